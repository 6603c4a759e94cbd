// Stand-in for Minecraft 1.21.10's CameraRenderState (intermediary class_12075): only what the mod and the stand-in game use.
package net.minecraft;

public class class_12075 {
}
