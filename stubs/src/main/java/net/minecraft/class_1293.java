// Stand-in for Minecraft 1.21.10's StatusEffectInstance (intermediary class_1293): only what the mod and the stand-in game use.
package net.minecraft;

public record class_1293(String effect) {}
