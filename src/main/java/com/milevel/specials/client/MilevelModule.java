/*
 * Fixed catalogue of the client's modules, each an immutable record pairing a short lookup key
 * with a display title, a category and a one-line description. ALL holds every entry in a set
 * order, and categories() supplies the category names a menu can filter by. The catalogue is pure
 * data: nothing here reads or changes any setting. Adding a module means adding a record to ALL
 * whose category string also appears in categories().
 */
package com.milevel.specials.client;

import java.util.List;

/**
 * Record equality compares all four strings. Every key in ALL is distinct, so key can serve as a
 * unique identifier.
 */
public record MilevelModule(String key, String title, String category, String description) {
	/**
	 * List.of gives an unmodifiable list that rejects null elements, and iteration follows the
	 * written order. The entries are grouped by category, except that custom_cape is Cosmetic even
	 * though it heads the HUD block.
	 */
	public static final List<MilevelModule> ALL = List.of(
		new MilevelModule("custom_cape", "Draw Custom Cape", "Cosmetic", "Draw and preview your local cape"),
		new MilevelModule("custom_crosshair", "Draw Custom Crosshair", "HUD", "Draw your own crosshair"),
		new MilevelModule("hud_master", "HUD", "HUD", "Main HUD display"),
		new MilevelModule("hud_edit", "HUD EDIT", "HUD", "Move and resize HUD elements"),
		new MilevelModule("fps", "FPS", "HUD", "Frames per second on screen"),
		new MilevelModule("ping", "Ping", "HUD", "Server latency on screen"),
		new MilevelModule("keys", "Keystrokes", "HUD", "WASD + SPACE + LMB/RMB"),
		new MilevelModule("coords", "Coordinates", "HUD", "XYZ position on screen"),
		new MilevelModule("armor", "Armor HUD", "HUD", "Armor status on HUD"),
		new MilevelModule("extra", "Extra HUD", "HUD", "Session, memory and extra data"),
		new MilevelModule("direction", "Direction", "HUD", "Facing direction"),
		new MilevelModule("speed", "Speed", "HUD", "Movement speed"),
		new MilevelModule("memory", "Memory", "HUD", "RAM usage"),
		new MilevelModule("clock", "Clock", "HUD", "Local time"),
		new MilevelModule("potions", "Potion HUD", "HUD", "Potion effects count"),
		new MilevelModule("light", "Light Level", "HUD", "Block light level"),
		new MilevelModule("day", "Day Counter", "HUD", "World day counter"),
		new MilevelModule("server", "Server Info", "HUD", "Current server address"),
		new MilevelModule("fpsgraph", "FPS Graph", "HUD", "Small FPS graph"),
		new MilevelModule("alerts", "Alerts", "HUD", "Warning alerts"),

		new MilevelModule("performance_all", "Performance++ ALL", "Performance", "Enable all safe performance options."),
		new MilevelModule("potato", "Potato Mode", "Performance", "Lower extra mod visuals for higher FPS."),
		new MilevelModule("pvp_perf", "PvP Performance", "Performance", "Cleaner local visuals for better FPS."),
		new MilevelModule("upscaling", "Upscaling", "Performance", "Render lower and upscale to the selected output resolution."),
		new MilevelModule("minimal_hud", "Minimal HUD", "Performance", "Reduce HUD elements."),
		new MilevelModule("hide_cosmetics", "Hide Cosmetics", "Performance", "Hide extra cosmetic visuals."),
		new MilevelModule("simple_particles", "Simple Particles", "Performance", "Reduce local particles."),

		new MilevelModule("crystal_optimizer", "Crystal Optimizer", "Optimizers", "Local render/performance optimizer."),
		new MilevelModule("shield_optimizer", "Shield Optimizer", "Optimizers", "Local render/performance optimizer."),
		new MilevelModule("anchor_optimizer", "Anchor Optimizer", "Optimizers", "Local render/performance optimizer."),
		new MilevelModule("hit_optimizer", "Hit Optimizer", "Optimizers", "Local render/performance optimizer."),
		new MilevelModule("eat_optimizer", "Eat Optimizer", "Optimizers", "Local render/performance optimizer."),

		new MilevelModule("fullbright", "Fullbright", "Visual", "Bright local view."),
		new MilevelModule("zoom", "Zoom", "Visual", "Hold C to zoom."),
		new MilevelModule("flat_entities", "Flat Players & Mobs", "Visual", "Make players and mobs flat 2D style."),

		new MilevelModule("freelook", "Free Look", "Mechanic", "Hold Left Alt to look around."),
		new MilevelModule("sprint", "Toggle Sprint", "Mechanic", "Keeps sprinting while moving."),
		new MilevelModule("sneak", "Toggle Sneak", "Mechanic", "Toggle sneak option."),

		new MilevelModule("waypoints", "Waypoints", "Waypoints", "Z menu and N quick add."),
		new MilevelModule("waypoint_icons", "Waypoint Icons", "Waypoints", "Show waypoint icons."),
		new MilevelModule("waypoint_glow", "Waypoint Glow", "Waypoints", "Glow particles when close."),
		new MilevelModule("waypoint_rgb", "Waypoint RGB", "Waypoints", "RGB waypoint icons.")
	);

	/**
	 * "All" comes first and is not the category of any entry in ALL, so an equality filter on it
	 * matches nothing. Each of the other seven names matches at least one entry, and together they
	 * cover every category used in ALL.
	 */
	public static List<String> categories() {
		return List.of("All", "HUD", "Performance", "Optimizers", "Visual", "Mechanic", "Waypoints", "Cosmetic");
	}
}
