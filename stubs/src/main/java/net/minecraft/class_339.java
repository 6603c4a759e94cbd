// Stand-in for Minecraft 1.21.10's ClickableWidget (intermediary class_339): only what the mod and the stand-in game use.
package net.minecraft;

/**
 * Widget base; unlike the game, isMouseOver ignores active, so an inactive widget still counts as
 * hovered.
 */
public abstract class class_339 {
	public int x, y, width, height;
	protected class_2561 message;
	public boolean visible = true;
	public boolean active = true;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public boolean isMouseOver(double mouseX, double mouseY) {
		return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public boolean mouseClicked(class_11909 click) { return false; }

	public boolean keyPressed(class_11908 input) { return false; }

	public boolean charTyped(class_11905 input) { return false; }

	/** setMessage, getMessage */
	public void method_25355(class_2561 message) { this.message = message; }
	public class_2561 method_25369() { return message; }

	public abstract void render(class_332 context);
}
