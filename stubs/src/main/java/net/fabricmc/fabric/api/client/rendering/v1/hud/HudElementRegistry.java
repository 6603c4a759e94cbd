// Stand-in for Fabric API's HudElementRegistry: layers added last are drawn after the game's HUD.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;

public final class HudElementRegistry {
	public static final Map<class_2960, HudElement> LAST = new LinkedHashMap<>();

	private HudElementRegistry() {}

	public static void addLast(class_2960 id, HudElement element) {
		if (LAST.putIfAbsent(id, element) != null) throw new IllegalArgumentException("HUD element already registered: " + id);
	}
}
