// Stand-in for Minecraft 1.21.10's GameOptions (intermediary class_315): only what the mod and the stand-in game use.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class class_315 {
	private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "movement"));
	private static final class_304.class_11900 GAMEPLAY = class_304.class_11900.method_74698(class_2960.method_60655("minecraft", "gameplay"));
	public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, MOVEMENT);
	public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, MOVEMENT);
	public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, MOVEMENT);
	public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, MOVEMENT);
	public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, MOVEMENT);
	public final class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, 340, MOVEMENT);
	/** attack and use: the left and right mouse buttons, bound to no key */
	public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1671, -1, GAMEPLAY);
	public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1671, -1, GAMEPLAY);
	/** hudHidden (F1) */
	public boolean field_1842;
	private class_5498 perspective = class_5498.field_26664;
	private class_5365 graphicsMode = class_5365.field_25428;
	/** Every value option by its name in options.txt. */
	public final Map<String, class_7172<?>> values = new LinkedHashMap<>();
	private final class_7172<Double> gamma = add("gamma", 0.5D, v -> v >= 0 && v <= 1);
	/**
	 * Only gamma has a range here, so these options accept any value, unlike the game, whose
	 * sliders refuse an out-of-range value and keep the old one.
	 */
	private final class_7172<Double> mouseSensitivity = add("mouseSensitivity", 0.5D);
	private final class_7172<Integer> viewDistance = add("renderDistance", 12);
	private final class_7172<Integer> simulationDistance = add("simulationDistance", 12);
	private final class_7172<Boolean> entityShadows = add("entityShadows", true);
	private final class_7172<Integer> maxFps = add("maxFps", 120);
	private final class_7172<Integer> guiScale = add("guiScale", 0);
	private final class_7172<Integer> fov = add("fov", 70);
	private final Path file;

	public class_315(Path runDirectory) {
		file = runDirectory.resolve("options.txt");
		try {
			if (Files.exists(file)) for (String line : Files.readAllLines(file)) {
				int colon = line.indexOf(':');
				if (colon > 0) set(line.substring(0, colon), line.substring(colon + 1));
			}
		} catch (IOException ignored) {
		}
	}

	private <T> class_7172<T> add(String name, T value) {
		return add(name, value, v -> true);
	}

	private <T> class_7172<T> add(String name, T value, Predicate<T> valid) {
		class_7172<T> option = new class_7172<>(value, valid);
		values.put(name, option);
		return option;
	}

	/** Sets an option from its text, as options.txt holds it. */
	@SuppressWarnings("unchecked")
	public void set(String name, String text) {
		if (name.equals("perspective")) perspective = class_5498.valueOf("field_" + new String[] {"26664", "26665", "26666"}[Integer.parseInt(text)]);
		if (name.equals("graphicsMode")) graphicsMode = class_5365.values()[Integer.parseInt(text)];
		class_7172<Object> option = (class_7172<Object>) values.get(name);
		if (option == null) return;
		Object old = option.method_41753();
		option.method_41748(old instanceof Double ? Double.parseDouble(text) : old instanceof Integer ? Integer.parseInt(text) : (Object) Boolean.parseBoolean(text));
	}

	public class_7172<Double> method_42473() { return gamma; }
	public class_7172<Double> method_42495() { return mouseSensitivity; }
	public class_7172<Integer> method_42503() { return viewDistance; }
	public class_7172<Integer> method_42510() { return simulationDistance; }
	public class_7172<Boolean> method_42435() { return entityShadows; }
	public class_7172<Integer> method_42524() { return maxFps; }
	public class_7172<Integer> method_42474() { return guiScale; }
	public class_7172<Integer> method_41808() { return fov; }

	public class_5498 method_31044() { return perspective; }
	public void method_31043(class_5498 perspective) { this.perspective = perspective; }
	public class_5365 graphicsMode() { return graphicsMode; }
	/** setGraphicsMode */
	public void method_75317(class_5365 mode) { this.graphicsMode = mode; }

	/** write: saves options.txt */
	public void method_1640() {
		StringBuilder sb = new StringBuilder();
		values.forEach((name, option) -> sb.append(name).append(':').append(option.method_41753()).append('\n'));
		sb.append("perspective:").append(perspective.ordinal()).append('\n');
		sb.append("graphicsMode:").append(graphicsMode.ordinal()).append('\n');
		try {
			Files.writeString(file, sb);
		} catch (IOException e) {
			System.err.println("Failed to save options: " + e);
		}
	}
}
