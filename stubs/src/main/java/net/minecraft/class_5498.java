// Stand-in for Minecraft 1.21.10's Perspective (intermediary class_5498): only what the mod and the stand-in game use.
package net.minecraft;

public enum class_5498 {
	field_26664, field_26665, field_26666;

	@Override public String toString() {
		return new String[] {"first_person", "third_person_back", "third_person_front"}[ordinal()];
	}
}
