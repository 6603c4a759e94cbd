// Stand-in for Minecraft 1.21.10's Item (intermediary class_1792): only what the mod and the stand-in game use.
package net.minecraft;

public class class_1792 {
	private final String name;

	public class_1792(String name) {
		this.name = name;
	}

	@Override public String toString() { return name; }
}
