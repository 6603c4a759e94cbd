// Stand-in for Minecraft 1.21.10's DrawContext, which here records what is drawn, at the GUI position the matrix puts it (intermediary class_332): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
	private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
	private final int width;
	private final int height;
	public final List<String> texts = new ArrayList<>();
	public final List<String> fills = new ArrayList<>();
	public final List<String> items = new ArrayList<>();

	public class_332(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** getMatrices */
	public Matrix3x2fStack method_51448() { return matrices; }
	/** getScaledWindowWidth, getScaledWindowHeight */
	public int method_51421() { return width; }
	public int method_51443() { return height; }

	private String at(float x, float y) {
		Vector2f p = matrices.transformPosition(x, y, new Vector2f());
		return String.format(Locale.ROOT, "%s,%s", num(p.x), num(p.y));
	}

	private static String num(float v) {
		return v == Math.round(v) ? String.valueOf(Math.round(v)) : String.format(Locale.ROOT, "%.1f", v);
	}

	/** fill; a colour with no alpha draws nothing, as in the game */
	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		if (color >>> 24 == 0) return;
		fills.add(String.format("fill %s to %s color %08X", at(Math.min(x1, x2), Math.min(y1, y2)), at(Math.max(x1, x2), Math.max(y1, y2)), color));
	}

	/** drawTextWithShadow */
	public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
		method_25303(renderer, text.getString(), x, y, color);
	}

	/** drawCenteredTextWithShadow: x is the centre */
	public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
		// Width is taken as 6 pixels a character; the game measures with the text renderer.
		method_25303(renderer, text.getString(), x - text.getString().length() * 3, y, color);
	}

	/** drawTextWithShadow; text drawn under a scaled matrix is listed with its scale */
	public void method_25303(class_327 renderer, String text, int x, int y, int color) {
		if (color >>> 24 == 0 || text == null) return;
		texts.add(String.format("text \"%s\" at %s color %08X", text, at(x, y), color) + (matrices.m00() == 1.0F ? "" : " scale " + num(matrices.m00())));
	}

	/** drawItem */
	public void method_51427(class_1799 stack, int x, int y) {
		if (!stack.method_7960()) items.add("item " + stack + " at " + at(x, y));
	}
}
