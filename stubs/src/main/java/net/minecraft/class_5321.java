// Stand-in for Minecraft 1.21.10's RegistryKey (intermediary class_5321): only what the mod and the stand-in game use.
package net.minecraft;

public record class_5321(class_2960 value) {
	/** getValue */
	public class_2960 method_29177() { return value; }
}
