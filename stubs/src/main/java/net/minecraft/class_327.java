// Stand-in for Minecraft 1.21.10's TextRenderer (intermediary class_327): the mod only hands it on to DrawContext, which lays text out at 6 pixels a glyph.
package net.minecraft;

public class class_327 {
}
