// Stand-in for Minecraft 1.21.10's ClientPlayerEntity (intermediary class_746): only what the mod and the stand-in game use.
package net.minecraft;

public class class_746 extends class_742 {
	public class_746(String name) {
		super(name);
	}
}
