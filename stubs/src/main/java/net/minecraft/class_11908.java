// Stand-in for Minecraft 1.21.10's KeyInput (intermediary class_11908): only what the mod and the stand-in game use.
package net.minecraft;

public record class_11908(int comp_4795, int scancode, int modifiers) {}
