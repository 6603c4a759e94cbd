// Stand-in for the Minecraft client's main loop: calls the mods' entrypoints as Fabric does, then
// plays the game from typed commands and prints what the game would show. The commands are listed
// in the README.
package standin;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_12075;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_4587;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_8685;
import net.minecraft.class_922;

public final class Game implements Consumer<String> {
	private static final Map<String, Integer> KEYS = new HashMap<>();
	private final class_310 client;
	private final class_922 livingRenderer = new class_922();
	private long lastTick;

	static {
		for (char c = 'A'; c <= 'Z'; c++) KEYS.put(String.valueOf(c), (int) c);
		for (char c = '0'; c <= '9'; c++) KEYS.put(String.valueOf(c), (int) c);
		for (int i = 1; i <= 12; i++) KEYS.put("F" + i, 289 + i);
		String[] names = {"SPACE", "ESCAPE", "ENTER", "TAB", "BACKSPACE", "RIGHT", "LEFT", "DOWN", "UP", "LEFT_SHIFT", "LEFT_CONTROL", "LEFT_ALT", "RIGHT_SHIFT", "RIGHT_CONTROL", "RIGHT_ALT"};
		int[] codes = {32, 256, 257, 258, 259, 262, 263, 264, 265, 340, 341, 342, 344, 345, 346};
		for (int i = 0; i < names.length; i++) KEYS.put(names[i], codes[i]);
	}

	public Game(Path runDir, int width, int height) throws Exception {
		client = new class_310(runDir.toFile(), width, height);
		FabricLoader.setup(runDir, Game.class.getClassLoader());
		System.out.println("Game started in " + runDir + " (" + width + "x" + height + "), mods: "
			+ FabricLoader.getInstance().mods().stream().map(m -> m.get("id").getAsString()).toList());
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	@Override
	public void accept(String line) {
		String[] a = line.trim().split("\\s+");
		try {
			run(a[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(a, 1, a.length), line.trim());
		} catch (RuntimeException e) {
			System.out.println("error: " + e);
			e.printStackTrace(System.out);
		}
	}

	private void run(String command, String[] a, String line) {
		switch (command) {
			case "join" -> join(a);
			case "leave" -> {
				client.field_1724 = null;
				client.field_1687 = null;
				client.serverEntry = null;
				client.networkHandler = null;
				client.method_1507(null);
				System.out.println("Left the world");
			}
			case "tick" -> {
				for (int i = a.length > 0 ? Integer.parseInt(a[0]) : 1; i > 0; i--) tick();
			}
			case "press" -> {
				key(a[0], true);
				key(a[0], false);
				tick();
			}
			case "hold" -> key(a[0], true);
			case "release" -> key(a[0], false);
			case "bind" -> bind(a[0], line.substring(line.indexOf(a[0], 4) + a[0].length()).trim());
			case "controls" -> {
				for (class_304 b : class_304.ALL) System.out.println(b.category.id() + " | " + b.name + " = " + keyName(b.boundKey));
				System.out.println(class_304.ALL.size() + " key bindings");
			}
			case "mouse" -> {
				client.field_1729.addDelta(Double.parseDouble(a[0]), Double.parseDouble(a[1]));
				client.field_1729.method_1606(0.0D);
			}
			case "click" -> {
				mouseButton(a, true);
				mouseButton(a, false);
			}
			case "down" -> mouseButton(a, true);
			case "up" -> mouseButton(a, false);
			case "drag" -> {
				double x = Double.parseDouble(a[0]), y = Double.parseDouble(a[1]);
				double dx = x - client.field_1729.x, dy = y - client.field_1729.y;
				client.field_1729.x = x;
				client.field_1729.y = y;
				if (client.field_1755 != null) client.field_1755.method_25403(new class_11909(x, y, button(a)), dx, dy);
			}
			case "scroll" -> {
				if (a.length > 2) {
					client.field_1729.x = Double.parseDouble(a[1]);
					client.field_1729.y = Double.parseDouble(a[2]);
				}
				client.field_1729.method_1598(0L, 0.0D, Double.parseDouble(a[0]));
			}
			case "type" -> {
				if (client.field_1755 != null) line.substring(5).codePoints().forEach(cp -> client.field_1755.method_25400(new class_11905(cp, 0)));
			}
			case "set" -> set(a[0].toLowerCase(Locale.ROOT), Arrays.copyOfRange(a, 1, a.length), line);
			case "spawn" -> {
				class_1309 mob = new class_1309(a[0]);
				client.field_1687.entities.add(mob);
				System.out.println("Spawned " + a[0]);
			}
			case "render" -> render(a.length > 0 && a[0].equals("full"));
			case "screen" -> screen();
			case "option" -> System.out.println(a[0] + " = " + option(a[0]));
			case "options" -> {
				for (String name : List.of("gamma", "mouseSensitivity", "renderDistance", "simulationDistance", "entityShadows", "maxFps", "guiScale", "fov", "perspective", "graphicsMode", "hudHidden")) {
					System.out.println(name + " = " + option(name));
				}
			}
			case "player" -> player();
			case "world" -> world();
			default -> System.out.println("Unknown command: " + command + " (see the README for the commands)");
		}
	}

	private void join(String[] a) {
		client.field_1687 = new class_638();
		client.field_1724 = new class_746("Player");
		client.field_1724.y = 64.0D;
		client.field_1687.entities.add(client.field_1724);
		if (a.length > 0 && !a[0].equals("singleplayer")) client.serverEntry = new class_642(a[0]);
		// in singleplayer too the client is connected, to the integrated server, with no delay
		client.networkHandler = new class_634();
		// The latency shown in the player list is a fixed value: the given number, else 0 in
		// singleplayer and 50 on a server. The game takes it from the server instead.
		client.networkHandler.playerList.put(client.field_1724.method_5667(), new class_640(a.length > 1 ? Integer.parseInt(a[1]) : client.serverEntry == null ? 0 : 50));
		client.method_1507(null);
		System.out.println("Joined " + (client.serverEntry == null ? "a singleplayer world" : "server " + client.serverEntry.field_3761));
	}

	/** One client tick at 20 ticks a second: the player and world move on, then END_CLIENT_TICK runs. */
	private void tick() {
		long wait = lastTick + 50L - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastTick = System.currentTimeMillis();
		class_746 player = client.field_1724;
		if (player != null) {
			if (!client.field_1690.field_1894.method_1434()) player.sprinting = false;
			player.sneaking = client.field_1690.field_1832.method_1434();
			client.field_1687.timeOfDay++;
		}
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
	}

	private static int keyCode(String key) {
		Integer code = KEYS.get(key.toUpperCase(Locale.ROOT));
		return code != null ? code : Integer.parseInt(key);
	}

	private static String keyName(int code) {
		return KEYS.entrySet().stream().filter(e -> e.getValue() == code).map(Map.Entry::getKey).findFirst().orElse(code == -1 ? "(unbound)" : String.valueOf(code));
	}

	/** As the game's keyboard handler: with a screen open the screen takes the press, else the key bindings (and F1). */
	private void key(String key, boolean down) {
		int code = keyCode(key);
		if (down && client.field_1755 != null) {
			client.field_1755.method_25404(new class_11908(code, 0, 0));
			return;
		}
		if (down && code == 290) client.field_1690.field_1842 = !client.field_1690.field_1842;
		class_304.onKey(code, down);
	}

	private void bind(String key, String name) {
		for (class_304 binding : class_304.ALL) {
			if (binding.name.equalsIgnoreCase(name)) {
				binding.boundKey = key.equalsIgnoreCase("none") ? -1 : keyCode(key);
				System.out.println("Bound " + binding.name + " to " + keyName(binding.boundKey));
				return;
			}
		}
		System.out.println("No key binding named " + name);
	}

	private static int button(String[] a) {
		return a.length > 2 && a[2].equalsIgnoreCase("right") ? 1 : 0;
	}

	/** A mouse button at GUI x,y: to the open screen, else attack (left) or use (right). */
	private void mouseButton(String[] a, boolean down) {
		double x = Double.parseDouble(a[0]), y = Double.parseDouble(a[1]);
		client.field_1729.x = x;
		client.field_1729.y = y;
		class_11909 click = new class_11909(x, y, button(a));
		if (client.field_1755 != null) {
			// The double-click flag is always false here, while the game sets it for a second
			// click in quick succession.
			if (down) client.field_1755.method_25402(click, false);
			else client.field_1755.method_25406(click);
		} else {
			(click.method_74245() == 0 ? client.field_1690.field_1886 : client.field_1690.field_1904).method_23481(down);
		}
	}

	private void set(String what, String[] a, String line) {
		class_746 p = client.field_1724;
		switch (what) {
			case "pos" -> {
				p.x = Double.parseDouble(a[0]);
				p.y = Double.parseDouble(a[1]);
				p.z = Double.parseDouble(a[2]);
			}
			case "look" -> {
				p.yaw = Float.parseFloat(a[0]);
				p.pitch = Float.parseFloat(a[1]);
			}
			case "velocity" -> p.velocity = new class_243(Double.parseDouble(a[0]), Double.parseDouble(a[1]), Double.parseDouble(a[2]));
			case "health" -> p.health = Float.parseFloat(a[0]);
			case "food" -> p.hunger.foodLevel = Integer.parseInt(a[0]);
			case "effects" -> {
				p.effects.clear();
				for (String effect : a) p.effects.add(new class_1293(effect));
			}
			case "item" -> {
				// set item <head|chest|legs|feet|mainhand|offhand|0..35> <item|empty> [damage/max]
				String[] dmg = a.length > 2 ? a[2].split("/") : new String[] {"0", "0"};
				class_1799 stack = a[1].equals("empty") ? class_1799.field_8037 : new class_1799(class_1802.byName(a[1]), Integer.parseInt(dmg[0]), Integer.parseInt(dmg[1]));
				if (a[0].matches("\\d+")) p.inventory.main[Integer.parseInt(a[0])] = stack;
				else if (a[0].equals("mainhand")) p.inventory.main[p.inventory.selectedSlot] = stack;
				else p.equipment.put(Arrays.stream(class_1304.values()).filter(s -> s.toString().equals(a[0])).findFirst().orElseThrow(), stack);
			}
			case "time" -> client.field_1687.timeOfDay = Long.parseLong(a[0]);
			case "light" -> client.field_1687.lightLevel = Integer.parseInt(a[0]);
			case "dimension" -> {
				String[] id = (a[0].contains(":") ? a[0] : "minecraft:" + a[0]).split(":");
				client.field_1687.dimension = class_2960.method_60655(id[0], id[1]);
			}
			case "fps" -> client.currentFps = Integer.parseInt(a[0]);
			case "guiscale" -> {
				// As the Video Settings screen does: the option changes, then the resolution.
				client.field_1690.method_42474().method_41748(Integer.parseInt(a[0]));
				client.method_15993();
			}
			case "option" -> client.field_1690.set(a[0], a[1]);
			default -> {
				System.out.println("Unknown setting: " + what);
				return;
			}
		}
		System.out.println("Set " + line.substring(4).trim());
	}

	private String option(String name) {
		return switch (name) {
			case "perspective" -> client.field_1690.method_31044().toString();
			case "graphicsMode" -> client.field_1690.graphicsMode().toString();
			case "hudHidden" -> String.valueOf(client.field_1690.field_1842);
			default -> {
				var option = client.field_1690.values.get(name);
				yield option == null ? "(no such option)" : String.valueOf(option.method_41753());
			}
		};
	}

	/** A frame: mouse, camera, field of view and the living entities, then the open screen or the HUD. */
	private void render(boolean full) {
		int w = client.window.method_4486(), h = client.window.method_4502();
		class_332 context = new class_332(w, h);
		System.out.println("--- frame " + w + "x" + h + " (GUI scale " + (int) client.window.method_4495() + "), "
			+ (client.field_1755 != null ? "screen " + client.field_1755.getClass().getSimpleName() : client.field_1687 != null ? "HUD" : "no world"));
		if (client.field_1687 != null) {
			class_746 player = client.field_1724;
			client.field_1729.method_1606(0.0D);
			client.gameRenderer.camera.update(player);
			class_4587 matrices = new class_4587();
			class_11659 queue = new class_11659();
			for (class_1309 entity : client.field_1687.entities) {
				livingRenderer.method_4054(new class_10042(entity.name), matrices, queue, new class_12075());
			}
			class_8685 skin = player.method_52814();
			System.out.println(String.format(Locale.ROOT, "view: %s, camera yaw %.1f pitch %.1f, player yaw %.1f pitch %.1f, fov %.1f",
				client.field_1690.method_31044(), client.gameRenderer.camera.method_19330(), client.gameRenderer.camera.method_19329(),
				player.yaw, player.pitch, client.gameRenderer.fov()));
			System.out.println("entities: " + String.join(", ", queue.submitted) + (matrices.depth() == 1 ? "; matrix stack balanced" : "; MATRIX STACK UNBALANCED: depth " + matrices.depth()));
			System.out.println("cape: " + (skin.comp_1627() == null ? "none" : skin.comp_1627().comp_3627() + " " + client.method_1531().textures.get(skin.comp_1627().comp_3627())));
		}
		if (client.field_1755 != null) {
			// The frame's tick delta is fixed at 1 here, unlike the game, which passes the partial
			// tick of the current frame.
			client.field_1755.method_25394(context, (int) client.field_1729.x, (int) client.field_1729.y, 1.0F);
		} else if (client.field_1687 != null) {
			// HUD callbacks and elements get a null tick counter here, whereas Fabric passes the
			// game's render tick counter.
			HudRenderCallback.EVENT.invoker().onHudRender(context, null);
			for (HudElement element : HudElementRegistry.LAST.values()) element.render(context, null);
		}
		context.texts.forEach(System.out::println);
		if (full) context.fills.forEach(System.out::println);
		context.items.forEach(System.out::println);
		System.out.println(context.texts.size() + " texts, " + context.fills.size() + " fills, " + context.items.size() + " items");
	}

	private void screen() {
		if (client.field_1755 == null) {
			System.out.println("No screen open");
			return;
		}
		System.out.println("Screen " + client.field_1755.getClass().getName() + " \"" + client.field_1755.title().getString() + "\" " + client.field_1755.field_22789 + "x" + client.field_1755.field_22790);
		for (class_339 widget : client.field_1755.widgets) {
			System.out.println("  " + widget.getClass().getSimpleName() + " \"" + widget.method_25369().getString() + "\" at " + widget.x + "," + widget.y + " " + widget.width + "x" + widget.height + (widget.visible ? "" : " hidden"));
		}
	}

	private void player() {
		class_746 p = client.field_1724;
		if (p == null) {
			System.out.println("No player");
			return;
		}
		System.out.println(String.format(Locale.ROOT, "player at %.2f %.2f %.2f, yaw %.1f pitch %.1f, health %.1f, food %d, sprinting %s, sneaking %s, hotbar slot %d, effects %s",
			p.x, p.y, p.z, p.yaw, p.pitch, p.health, p.hunger.foodLevel, p.sprinting, p.sneaking, p.inventory.selectedSlot, p.effects.stream().map(class_1293::effect).toList()));
		for (class_1304 slot : class_1304.values()) System.out.println("  " + slot + ": " + p.method_6118(slot));
	}

	private void world() {
		class_638 world = client.field_1687;
		if (world == null) {
			System.out.println("No world");
			return;
		}
		System.out.println("world " + world.dimension + ", time " + world.timeOfDay + ", light " + world.lightLevel
			+ (client.serverEntry == null ? ", singleplayer" : ", server " + client.serverEntry.field_3761) + ", " + world.particles.size() + " particles");
		world.particles.stream().skip(Math.max(0, world.particles.size() - 5)).forEach(p -> System.out.println("  particle " + p));
	}
}
