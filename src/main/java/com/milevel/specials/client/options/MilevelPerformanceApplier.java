/*
 * Copies option flags from MilevelOptionRegistry into the static MilevelSettings fields, either at
 * most once per second through tick or at once through applyNow. applyNow does nothing unless
 * perf_master or perf_max_fps is on. After that gate, each enabled option ID sets one or more
 * settings. Checks run in a fixed order, so a later check can overwrite a value an earlier one
 * set. syncOldNames is called once, after every field has been written.
 */
package com.milevel.specials.client.options;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_310;

/**
 * Copies enabled option flags into MilevelSettings. Options only ever force a setting one way;
 * turning an option off never restores the previous value.
 */
public final class MilevelPerformanceApplier {
    /**
     * Wall-clock milliseconds of the last throttled apply. It starts at 0, so the first tick call
     * with a normal clock always applies.
     */
    private static long lastTick = 0L;

    private MilevelPerformanceApplier() {}

    public static void tick(class_310 client) {
        long now = System.currentTimeMillis();
        // Throttles to one apply per 1000 ms. For example, with the last apply at 10000, a call at
        // 10700 gives 700 and is skipped, while a call at 11000 applies. If the clock goes
        // backwards the difference is negative, so calls are skipped until the gap reaches 1000
        // again.
        if (now - lastTick < 1000L) return;
        lastTick = now;
        applyNow(client);
    }

    public static void applyNow(class_310 client) {
        // With both gate flags off, no setting is touched, not even by options that are themselves
        // on.
        if (!MilevelOptionRegistry.get("perf_master") && !MilevelOptionRegistry.get("perf_max_fps")) return;

        // perf_max_fps both opens the gate and forces the same three modes as the low-end laptop
        // option.
        if (on("perf_low_end_laptop") || on("perf_max_fps")) {
            MilevelSettings.potatoMode = true;
            MilevelSettings.minimalHudMode = true;
            MilevelSettings.simpleParticlesMode = true;
        }
        if (on("perf_pvp_visual")) MilevelSettings.pvpPerformanceMode = true;

        // Either of the two IDs turns the HUD text RGB off, so some settings are driven by two
        // options.
        if (on("render_static_colors") || on("visual_disable_hud_rgb")) MilevelSettings.hudTextRgb = false;
        if (on("visual_disable_keystrokes_rgb")) MilevelSettings.keystrokesRgb = false;
        if (on("render_hide_custom_cape") || on("visual_disable_local_cape")) MilevelSettings.localCape = false;
        if (on("visual_disable_custom_crosshair")) MilevelSettings.showCustomCrosshair = false;
        if (on("visual_disable_damage_tint")) MilevelSettings.damageTint = false;
        if (on("visual_disable_hit_color")) MilevelSettings.hitColor = false;

        if (on("hud_hud_master")) MilevelSettings.showHud = true;
        // Minimal HUD turns off eight HUD parts at once. The single-part lines below only ever
        // write false, so their order against this block does not change the result.
        if (on("hud_minimal_hud")) {
            MilevelSettings.showMemoryHud = false;
            MilevelSettings.showClock = false;
            MilevelSettings.showPotionHud = false;
            MilevelSettings.showBiomeHud = false;
            MilevelSettings.showLightHud = false;
            MilevelSettings.showDayHud = false;
            MilevelSettings.showServerHud = false;
            MilevelSettings.showFpsGraph = false;
        }
        if (on("hud_disable_fps_graph")) MilevelSettings.showFpsGraph = false;
        if (on("hud_disable_memory_hud")) MilevelSettings.showMemoryHud = false;
        if (on("hud_disable_clock_hud")) MilevelSettings.showClock = false;
        if (on("hud_disable_biome_hud")) MilevelSettings.showBiomeHud = false;
        if (on("hud_disable_light_hud")) MilevelSettings.showLightHud = false;
        if (on("hud_disable_day_hud")) MilevelSettings.showDayHud = false;
        if (on("hud_disable_server_hud")) MilevelSettings.showServerHud = false;
        if (on("hud_disable_speed_hud")) MilevelSettings.showSpeedHud = false;
        if (on("hud_disable_potion_hud")) MilevelSettings.showPotionHud = false;
        if (on("hud_disable_armor_hud")) MilevelSettings.showArmorHud = false;
        if (on("hud_disable_keystrokes")) MilevelSettings.showKeystrokes = false;
        if (on("hud_disable_coordinates")) MilevelSettings.showCoordinates = false;
        if (on("hud_disable_direction_hud")) MilevelSettings.showDirectionHud = false;
        if (on("hud_hide_session_stats")) MilevelSettings.showSessionStats = false;
        if (on("hud_hide_item_counters")) MilevelSettings.showItemCounters = false;
        if (on("hud_hide_food_hud")) MilevelSettings.showFoodHud = false;
        if (on("hud_hide_durability_hud")) MilevelSettings.showDurabilityHud = false;
        if (on("hud_hide_attack_cooldown")) MilevelSettings.showAttackCooldownHud = false;
        if (on("hud_hide_perspective_indicator")) MilevelSettings.showPerspectiveIndicator = false;

        if (on("waypoints_waypoints_master")) MilevelSettings.showWaypoints = true;
        if (on("waypoints_waypoint_icons")) MilevelSettings.showWaypointIcons = true;
        if (on("waypoints_waypoint_glow")) MilevelSettings.waypointGlow = true;
        if (on("waypoints_no_rgb_waypoints")) MilevelSettings.waypointsRgb = false;
        if (on("waypoints_hide_hud_list")) MilevelSettings.showWaypointsHud = false;
        // Caps the value without raising it: 8 becomes 5, while 3 stays 3.
        if (on("waypoints_limit_visible_waypoints")) MilevelSettings.waypointsMaxHud = Math.min(MilevelSettings.waypointsMaxHud, 5);
        // The order of these four lines matters. The close-only cap of 7 is overwritten by any of
        // the fixed distances below. If several are on, the last one wins: close-only plus medium
        // gives 7, then 12. Long is checked last, so with it on the result is always 24.
        if (on("waypoints_glow_close_only")) MilevelSettings.waypointGlowDistance = Math.min(MilevelSettings.waypointGlowDistance, 7);
        if (on("waypoints_glow_distance_short")) MilevelSettings.waypointGlowDistance = 6;
        if (on("waypoints_glow_distance_medium")) MilevelSettings.waypointGlowDistance = 12;
        if (on("waypoints_glow_distance_long")) MilevelSettings.waypointGlowDistance = 24;
        // Raises the value to at least 60, never lowers it. renderIcons clamps the value to 10..85
        // when it is used.
        if (on("waypoints_wide_direction_assist")) MilevelSettings.waypointIconFov = Math.max(MilevelSettings.waypointIconFov, 60);

        if (on("optimizers_crystal_visual_optimizer")) MilevelSettings.crystalOptimizer = true;
        if (on("optimizers_shield_visual_optimizer")) MilevelSettings.shieldOptimizer = true;
        if (on("optimizers_anchor_visual_optimizer")) MilevelSettings.anchorOptimizer = true;
        if (on("optimizers_hit_visual_optimizer")) MilevelSettings.hitOptimizer = true;
        if (on("optimizers_eat_visual_optimizer")) MilevelSettings.eatOptimizer = true;

        if (on("visual_disable_potion_warning")) MilevelSettings.showPotionWarning = false;
        if (on("visual_disable_low_health_warning")) MilevelSettings.showLowHealthWarning = false;
        if (on("visual_disable_low_durability_warning")) MilevelSettings.showLowDurabilityWarning = false;
        if (on("visual_disable_totem_warning")) MilevelSettings.showTotemMissingWarning = false;

        // Runs only when the gate at the top passed, so that it sees the final value of every
        // field written above.
        MilevelSettings.syncOldNames();
    }

    /**
     * Shorthand so that each check reads the registry flag for one option ID.
     */
    private static boolean on(String id) {
        return MilevelOptionRegistry.get(id);
    }
}
