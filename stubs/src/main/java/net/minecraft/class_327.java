// Stand-in for Minecraft 1.21.10's TextRenderer (every glyph 6 pixels wide, 9 high) (intermediary class_327): only what the mod and the stand-in game use.
package net.minecraft;

public class class_327 {
	/** fontHeight */
	public final int field_2000 = 9;

	/** getWidth */
	public int method_1727(String text) { return text.length() * 6; }
}
