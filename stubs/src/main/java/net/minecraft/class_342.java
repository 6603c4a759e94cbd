// Stand-in for Minecraft 1.21.10's TextFieldWidget (intermediary class_342): only what the mod and the stand-in game use.
package net.minecraft;

public class class_342 extends class_339 {
	private String text = "";
	private boolean focused;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	/** setText: at most 32 characters, the default maximum */
	public void method_1852(String text) {
		this.text = text.length() > 32 ? text.substring(0, 32) : text;
	}

	/** getText */
	public String method_1882() { return text; }

	@Override public boolean mouseClicked(class_11909 click) {
		focused = true;
		return true;
	}

	@Override public boolean keyPressed(class_11908 input) {
		if (!focused || input.comp_4795() != 259 || text.isEmpty()) return false;
		text = text.substring(0, text.length() - 1);
		return true;
	}

	@Override public boolean charTyped(class_11905 input) {
		if (!focused) return false;
		// Appends at the end; the game inserts at the cursor.
		method_1852(text + Character.toString(input.comp_4793()));
		return true;
	}

	@Override public void render(class_332 context) {
		if (!visible) return;
		context.method_25294(x, y, x + width, y + height, 0xFF000000);
		context.method_25303(null, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
	}
}
