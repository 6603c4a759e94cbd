// Stand-in for Minecraft 1.21.10's KeyBinding (intermediary class_304): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	/** Every binding, the game's and the mods', as the Controls screen lists them. */
	public static final List<class_304> ALL = new ArrayList<>();
	public final String name;
	public final class_11900 category;
	public int boundKey;
	private boolean pressed;
	private int timesPressed;

	/**
	 * The type is ignored here; the game builds the bound key from type and code.
	 */
	public class_304(String name, class_3675.class_307 type, int code, class_11900 category) {
		this.name = name;
		this.boundKey = code;
		this.category = category;
		ALL.add(this);
	}

	/** isPressed: held now */
	public boolean method_1434() { return pressed; }

	/** wasPressed: true once for each press counted since the last call */
	public boolean method_1436() {
		if (timesPressed == 0) return false;
		timesPressed--;
		return true;
	}

	/** setPressed */
	public void method_23481(boolean pressed) { this.pressed = pressed; }

	/** A key went down or up: every binding on that key follows it, and a press is counted. */
	public static void onKey(int code, boolean down) {
		for (class_304 binding : ALL) {
			if (code == -1 || binding.boundKey != code) continue;
			binding.pressed = down;
			if (down) binding.timesPressed++;
		}
	}

	/** As the game does when a screen opens. */
	public static void unpressAll() {
		for (class_304 binding : ALL) binding.pressed = false;
	}

	/** KeyBinding.Category */
	public record class_11900(class_2960 id) {
		/** create */
		public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
	}
}
