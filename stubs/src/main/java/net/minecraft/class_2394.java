// Stand-in for Minecraft 1.21.10's ParticleEffect (intermediary class_2394): only what the mod and the stand-in game use.
package net.minecraft;

public record class_2394(String name) {}
