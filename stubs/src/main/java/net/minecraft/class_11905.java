// Stand-in for Minecraft 1.21.10's CharInput (intermediary class_11905): only what the mod and the stand-in game use.
package net.minecraft;

public record class_11905(int comp_4793, int modifiers) {}
