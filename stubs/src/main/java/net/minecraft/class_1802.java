// Stand-in for Minecraft 1.21.10's Items (intermediary class_1802): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
	private static final Map<String, class_1792> BY_NAME = new HashMap<>();
	public static final class_1792 field_8162 = byName("air");
	public static final class_1792 field_8288 = byName("totem_of_undying");

	private class_1802() {}

	/** The stand-in's registry lookup: one Item per name. */
	public static class_1792 byName(String name) {
		return BY_NAME.computeIfAbsent(name, class_1792::new);
	}
}
