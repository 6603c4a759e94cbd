// Stand-in for Minecraft 1.21.10's HungerManager (intermediary class_1702): only what the mod and the stand-in game use.
package net.minecraft;

public class class_1702 {
	public int foodLevel = 20;

	/** getFoodLevel */
	public int method_7586() { return foodLevel; }
}
