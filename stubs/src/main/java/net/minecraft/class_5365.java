// Stand-in for Minecraft 1.21.10's GraphicsMode (intermediary class_5365): only what the mod and the stand-in game use.
package net.minecraft;

public enum class_5365 {
	field_25427, field_25428, field_25429;

	@Override public String toString() {
		return new String[] {"fast", "fancy", "fabulous"}[ordinal()];
	}
}
