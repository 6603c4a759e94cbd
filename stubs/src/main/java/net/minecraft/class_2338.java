// Stand-in for Minecraft 1.21.10's BlockPos (intermediary class_2338): only what the mod and the stand-in game use.
package net.minecraft;

public record class_2338(int x, int y, int z) {}
