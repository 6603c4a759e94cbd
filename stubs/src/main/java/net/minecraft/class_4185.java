// Stand-in for Minecraft 1.21.10's ButtonWidget (intermediary class_4185): only what the mod and the stand-in game use.
package net.minecraft;

/**
 * A button built through its builder; unlike the game's, a click plays no sound and checks neither
 * visibility nor cursor position.
 */
public class class_4185 extends class_339 {
	private final class_4241 onPress;

	private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	/** builder */
	public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
		return new class_7840(message, onPress);
	}

	/** A left click on an active button runs its action. */
	@Override public boolean mouseClicked(class_11909 click) {
		if (!active || click.method_74245() != 0) return false;
		onPress.onPress(this);
		return true;
	}

	@Override public void render(class_332 context) {
		if (!visible) return;
		context.method_25294(x, y, x + width, y + height, active ? 0xFF6F6F6F : 0xFF2F2F2F);
		context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, active ? 0xFFFFFFFF : 0xFFA0A0A0);
	}

	/** ButtonWidget.PressAction */
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	/** ButtonWidget.Builder */
	public static class class_7840 {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x, y, width = 150, height = 20;

		private class_7840(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		/** dimensions */
		public class_7840 method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** build */
		public class_4185 method_46431() {
			return new class_4185(x, y, width, height, message, onPress);
		}
	}
}
