// Stand-in for Minecraft 1.21.10's Screen (intermediary class_437): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 title;
	public class_310 field_22787;
	public int field_22789;
	public int field_22790;
	public class_327 field_22793;
	public final List<class_339> widgets = new ArrayList<>();
	private class_339 focused;

	protected class_437(class_2561 title) {
		this.title = title;
	}

	/** Sizes the screen and lays it out anew. */
	public final void init(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		method_37067();
		method_25426();
	}

	/** init */
	protected void method_25426() {}

	/** render: draws the added widgets */
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_339 widget : widgets) widget.render(context);
	}

	/** close */
	public void method_25419() {
		field_22787.method_1507(null);
	}

	/** mouseClicked: to the widget under the cursor, which takes the focus. */
	public boolean method_25402(class_11909 click, boolean doubled) {
		for (class_339 widget : widgets) {
			if (widget.isMouseOver(click.comp_4798(), click.comp_4799())) {
				// Focus is taken before the widget answers; the game focuses only a widget that
				// handles the click.
				focused = widget;
				return widget.mouseClicked(click);
			}
		}
		focused = null;
		return false;
	}

	public boolean method_25403(class_11909 click, double offsetX, double offsetY) { return false; }

	public boolean method_25406(class_11909 click) { return false; }

	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }

	/** keyPressed: Escape closes, other keys go to the focused widget. */
	public boolean method_25404(class_11908 input) {
		if (input.comp_4795() == 256) {
			method_25419();
			return true;
		}
		return focused != null && focused.keyPressed(input);
	}

	/** charTyped */
	public boolean method_25400(class_11905 input) {
		return focused != null && focused.charTyped(input);
	}

	/** addDrawableChild */
	protected <T extends class_339> T method_37063(T widget) {
		widgets.add(widget);
		return widget;
	}

	/** clearChildren */
	protected void method_37067() {
		widgets.clear();
		focused = null;
	}

	public class_2561 title() { return title; }
}
