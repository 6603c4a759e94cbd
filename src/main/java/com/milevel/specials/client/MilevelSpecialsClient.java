/*
 * Client entry point that sets up key bindings, configuration and per-tick behaviour.
 * onInitializeClient registers every binding in one shared category, loads the config, runs the
 * upscaling startup check, and registers the HUD, alerts, crosshair and waypoint parts. Only then
 * does it hook one end-of-tick callback, which runs autosave, the feature ticks, the GUI scale
 * guard, a one-time shortcut message and finally handleKeys. Key handling mostly flips static
 * flags in MilevelSettings, then writes the config at once and echoes the new state through
 * saveAndMessage.
 */
package com.milevel.specials.client;

import com.milevel.specials.MilevelSpecialsMod;
import com.milevel.specials.client.config.MilevelConfigManager;
import com.milevel.specials.client.feature.MilevelFlatEntities;
import com.milevel.specials.client.feature.MilevelFreeLook;
import com.milevel.specials.client.feature.MilevelFullbright;
import com.milevel.specials.client.feature.MilevelMovementTweaks;
import com.milevel.specials.client.feature.MilevelPerformanceProfile;
import com.milevel.specials.client.feature.MilevelPotatoMode;
import com.milevel.specials.client.feature.MilevelUpscalingBridge;
import com.milevel.specials.client.feature.MilevelZoom;
import com.milevel.specials.client.gui.MilevelHudEditorScreen;
import com.milevel.specials.client.gui.MilevelMainScreen;
import com.milevel.specials.client.gui.MilevelPerformanceMenuScreen;
import com.milevel.specials.client.gui.PaperClientGuiScaleGuard;
import com.milevel.specials.client.hud.MilevelAlerts;
import com.milevel.specials.client.hud.MilevelCustomCrosshairHud;
import com.milevel.specials.client.hud.MilevelHud;
import com.milevel.specials.client.waypoints.MilevelWaypoints;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class MilevelSpecialsClient implements ClientModInitializer {
	/**
	 * Created at class load, before onInitializeClient runs, from an identifier with namespace
	 * MOD_ID and path paper_client. Every binding below is grouped under it.
	 */
	public static final class_304.class_11900 PAPER_CLIENT_CATEGORY = class_304.class_11900.method_74698(
		class_2960.method_60655(MilevelSpecialsMod.MOD_ID, "paper_client")
	);

	/**
	 * Public so code outside this class can reach these bindings. Like the private ones below,
	 * they stay null until onInitializeClient assigns them.
	 */
	public static class_304 openMenuKey;
	public static class_304 freeLookKey;
	public static class_304 zoomKey;

	private static class_304 performanceMenuKey;
	private static class_304 performanceToggleKey;
	private static class_304 flatEntitiesKey;

	private static class_304 hudEditorKey;
	private static class_304 toggleHudKey;
	private static class_304 toggleFpsKey;
	private static class_304 togglePingKey;
	private static class_304 toggleCoordsKey;
	private static class_304 toggleKeystrokesKey;
	private static class_304 toggleArmorKey;
	private static class_304 toggleWaypointIconsKey;
	private static class_304 toggleFullbrightKey;
	private static class_304 toggleSprintKey;
	private static class_304 toggleSneakKey;
	private static class_304 togglePotatoKey;
	private static class_304 togglePvpPerformanceKey;

	/**
	 * Static and never reset here, so the shortcut message is sent at most once per game process,
	 * not once per world joined.
	 */
	private static boolean messageShown = false;

	@Override
	public void onInitializeClient() {
		class_304.class_11900 category = PAPER_CLIENT_CATEGORY;

		openMenuKey = register("Open Paper Client Menu", GLFW.GLFW_KEY_RIGHT_SHIFT, category);
		performanceMenuKey = register("Open Performance++ Menu", GLFW.GLFW_KEY_F10, category);
		performanceToggleKey = register("Toggle Performance++ ALL", -1, category);
		freeLookKey = register("Hold Free Look", GLFW.GLFW_KEY_LEFT_ALT, category);
		zoomKey = register("Hold Zoom", GLFW.GLFW_KEY_C, category);
		flatEntitiesKey = register("Toggle Flat Players & Mobs", GLFW.GLFW_KEY_F7, category);

		// -1 leaves the binding unbound by default
		hudEditorKey = register("Open HUD Editor", -1, category);
		toggleHudKey = register("Toggle HUD", -1, category);
		toggleFpsKey = register("Toggle FPS HUD", -1, category);
		togglePingKey = register("Toggle Ping HUD", -1, category);
		toggleCoordsKey = register("Toggle Coordinates HUD", -1, category);
		toggleKeystrokesKey = register("Toggle Keystrokes HUD", -1, category);
		toggleArmorKey = register("Toggle Armor HUD", -1, category);
		toggleWaypointIconsKey = register("Toggle Waypoint Icons", -1, category);
		toggleFullbrightKey = register("Toggle Fullbright", -1, category);
		toggleSprintKey = register("Toggle Sprint", -1, category);
		toggleSneakKey = register("Toggle Sneak", -1, category);
		togglePotatoKey = register("Toggle Potato Mode", -1, category);
		togglePvpPerformanceKey = register("Toggle PvP Performance", -1, category);

		// Runs after the bindings are registered and before the HUD parts and the tick callback
		// are set up. As a result, the first tickAutoSave and every feature tick run after
		// loadOrCreate has finished.
		MilevelConfigManager.loadOrCreate();
		MilevelUpscalingBridge.startupSafety();

		MilevelHud.register();
		MilevelAlerts.register();
		MilevelCustomCrosshairHud.register();
		MilevelWaypoints.init();

		// Order within a tick matters. The feature ticks read freeLookKey and zoomKey themselves,
		// and handleKeys runs last, so a flag flipped by a key press is first seen by the feature
		// ticks on the following tick.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			MilevelConfigManager.tickAutoSave();

			MilevelFreeLook.tick(client, freeLookKey);
			MilevelZoom.tick(client, zoomKey);
			MilevelFullbright.tick(client);
			MilevelPotatoMode.tick(client);
			MilevelMovementTweaks.tick(client);
			PaperClientGuiScaleGuard.tickGlobal();

			showShortcutMessage(client);
			handleKeys(client);
		});

		MilevelSpecialsMod.LOGGER.info("Paper Client 1.3.0 Client loaded.");
	}

	/**
	 * Builds a binding from the name, a default key code (-1 for none) and the category, then
	 * registers it through Fabric's KeyBindingHelper. The caller stores the binding that helper
	 * returns.
	 */
	private static class_304 register(String name, int defaultKey, class_304.class_11900 category) {
		return KeyBindingHelper.registerKeyBinding(new class_304(
			name,
			class_3675.class_307.field_1668,
			defaultKey,
			category
		));
	}

	/**
	 * Waits until client.field_1724 is non-null, then sends four fixed lines. The flag is set
	 * before sending, so a failure while sending still prevents a retry on later ticks.
	 */
	private static void showShortcutMessage(class_310 client) {
		if (messageShown || client == null || client.field_1724 == null) return;
		messageShown = true;
		client.field_1724.method_7353(class_2561.method_43470("Paper Client shortcuts:"), false);
		client.field_1724.method_7353(class_2561.method_43470("Right Shift = Menu | F10 = Performance++ Menu | Left Alt = Free Look | C = Zoom"), false);
		client.field_1724.method_7353(class_2561.method_43470("Z = Waypoints Menu | N = Add Waypoint | F7 = Flat Entities"), false);
		client.field_1724.method_7353(class_2561.method_43470("More keys can be changed in Minecraft Controls / Key Binds"), false);
	}

	/**
	 * Each binding is drained in a while loop, so every press queued since the last tick is
	 * handled. Example: pressing Toggle FPS twice within one tick flips showFps twice, ending
	 * where it started, and saves and messages twice.
	 */
	private static void handleKeys(class_310 client) {
		if (client == null) return;

		while (openMenuKey.method_1436()) client.method_1507(new MilevelMainScreen(client.field_1755));
		while (performanceMenuKey.method_1436()) client.method_1507(new MilevelPerformanceMenuScreen(client.field_1755));
		while (performanceToggleKey.method_1436()) togglePerformanceAll(client);
		while (flatEntitiesKey.method_1436()) MilevelFlatEntities.toggle(client);

		while (hudEditorKey.method_1436()) client.method_1507(new MilevelHudEditorScreen(client.field_1755));

		// Every toggle below follows one pattern: invert a MilevelSettings field, then pass the
		// new value to saveAndMessage, so both the saved config and the chat line show the state
		// after the flip.
		while (toggleHudKey.method_1436()) {
			MilevelSettings.showHud = !MilevelSettings.showHud;
			saveAndMessage(client, "HUD", MilevelSettings.showHud);
		}

		while (toggleFpsKey.method_1436()) {
			MilevelSettings.showFps = !MilevelSettings.showFps;
			saveAndMessage(client, "FPS HUD", MilevelSettings.showFps);
		}

		while (togglePingKey.method_1436()) {
			MilevelSettings.showPing = !MilevelSettings.showPing;
			saveAndMessage(client, "Ping HUD", MilevelSettings.showPing);
		}

		while (toggleCoordsKey.method_1436()) {
			MilevelSettings.showCoordinates = !MilevelSettings.showCoordinates;
			saveAndMessage(client, "Coordinates HUD", MilevelSettings.showCoordinates);
		}

		while (toggleKeystrokesKey.method_1436()) {
			MilevelSettings.showKeystrokes = !MilevelSettings.showKeystrokes;
			saveAndMessage(client, "Keystrokes HUD", MilevelSettings.showKeystrokes);
		}

		while (toggleArmorKey.method_1436()) {
			MilevelSettings.showArmorHud = !MilevelSettings.showArmorHud;
			saveAndMessage(client, "Armor HUD", MilevelSettings.showArmorHud);
		}

		// This toggle goes through toggleWaypointIcons and areWaypointIconsEnabled rather than a
		// bare field, so the message reports whatever that getter returns.
		while (toggleWaypointIconsKey.method_1436()) {
			MilevelSettings.toggleWaypointIcons();
			saveAndMessage(client, "Waypoint Icons", MilevelSettings.areWaypointIconsEnabled());
		}

		while (toggleFullbrightKey.method_1436()) {
			MilevelSettings.fullbright = !MilevelSettings.fullbright;
			saveAndMessage(client, "Fullbright", MilevelSettings.fullbright);
		}

		while (toggleSprintKey.method_1436()) {
			MilevelSettings.toggleSprint = !MilevelSettings.toggleSprint;
			saveAndMessage(client, "Toggle Sprint", MilevelSettings.toggleSprint);
		}

		while (toggleSneakKey.method_1436()) {
			MilevelSettings.toggleSneak = !MilevelSettings.toggleSneak;
			saveAndMessage(client, "Toggle Sneak", MilevelSettings.toggleSneak);
		}

		while (togglePotatoKey.method_1436()) {
			MilevelSettings.potatoMode = !MilevelSettings.potatoMode;
			saveAndMessage(client, "Potato Mode", MilevelSettings.potatoMode);
		}

		while (togglePvpPerformanceKey.method_1436()) {
			MilevelSettings.pvpPerformanceMode = !MilevelSettings.pvpPerformanceMode;
			saveAndMessage(client, "PvP Performance", MilevelSettings.pvpPerformanceMode);
		}
	}

	/**
	 * Accepts a null client. toggleAll changes the state and returns it first; only the message is
	 * skipped when there is no client or player.
	 */
	public static void togglePerformanceAll(class_310 client) {
		boolean next = MilevelPerformanceProfile.toggleAll();
		if (client != null && client.field_1724 != null) {
			client.field_1724.method_7353(class_2561.method_43470("Performance++ ALL: " + (next ? "ON" : "OFF")), false);
		}
	}

	private static void saveAndMessage(class_310 client, String name, boolean enabled) {
		// Any Throwable from syncOldNames, Errors included, is swallowed so that saveNow below
		// still runs.
		try {
			MilevelSettings.syncOldNames();
		} catch (Throwable ignored) {
		}
		// Writes immediately rather than waiting for tickAutoSave, then reports a line such as
		// "FPS HUD: OFF" when a player exists.
		MilevelConfigManager.saveNow();
		if (client != null && client.field_1724 != null) {
			client.field_1724.method_7353(class_2561.method_43470(name + ": " + (enabled ? "ON" : "OFF")), false);
		}
	}
}
