// Stand-in for Minecraft 1.21.10's AbstractTexture (intermediary class_1044): only what the mod and the stand-in game use.
package net.minecraft;

public abstract class class_1044 {
}
