/*
 * Holds a fixed, ordered catalog of on/off client options and keeps their current values in
 * memory, backed by a plain key=value text file. A static block registers every option with its
 * default. `loadOrCreate` reads the file once, then rewrites it in full. The UI-facing methods
 * read, filter, toggle or bulk-set values. Each change runs the same sequence: update the
 * in-memory map, call `save` (throttled and skipping unchanged content), then
 * `MilevelPerformanceApplier.applyNow`. All state is static and shared, and no method
 * synchronizes, so calls are expected to come from one thread.
 */
package com.milevel.specials.client.options;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_310;

/**
 * Not instantiable; every member is static, and the static block below fills the catalog when the
 * class is first used.
 */
public final class MilevelOptionRegistry {
    /**
     * Registration order in this list sets the order of `all()`, `filter`, `categories()` and the
     * lines in the saved file.
     */
    private static final List<Option> OPTIONS = new ArrayList<>();
    /**
     * Current value per option id, seeded with defaults by `add`. Only ids already present here
     * can ever be set, so the key set is fixed after the static block.
     */
    private static final Map<String, Boolean> VALUES = new LinkedHashMap<>();

    /**
     * Stays null until `ensurePath` gets a client with a non-null `field_1697`. While it is null,
     * `save` writes nothing.
     */
    private static Path filePath;
    /**
     * Set on every exit path of `loadOrCreate`, including failure, so the file is read at most
     * once per run.
     */
    private static boolean loaded = false;
    /**
     * Once set, every later `save` returns early, so in-memory changes are never written during
     * that run.
     */
    private static boolean loadFailed = false;
    /**
     * Time in milliseconds of the last save attempt that passed the throttle, whether or not it
     * wrote. It starts at 0, so the first non-forced save is never throttled.
     */
    private static long lastSave = 0L;
    /**
     * Exact text of the last successful write. Starting empty, it never matches built content
     * (which always has a header), so the first non-forced save always writes.
     */
    private static String lastSaved = "";

    private MilevelOptionRegistry() {
    }

    /**
     * Appends to the list and puts the default into the map. If one id were added twice, `OPTIONS`
     * would hold two entries while `VALUES` keeps a single key, so `totalCount` and the file's
     * line count would no longer match the map.
     */
    private static void add(Option option) {
        OPTIONS.add(option);
        VALUES.put(option.id, option.defaultValue);
    }

    static {
        // Each group's id prefix mirrors its category. The block registers 195 options in eleven
        // categories, all defaulting to false, so a fresh file starts with every option off.
        add(new Option("perf_master", "MASTER Performance Engine", "Core", "Main switch for all performance rules", false));
        add(new Option("perf_safe_mode", "Safe FPS Mode", "Core", "Conservative FPS settings that keep visuals stable", false));
        add(new Option("perf_max_fps", "Max FPS Mode", "Core", "Aggressive client-side performance preset", false));
        add(new Option("perf_low_end_laptop", "Low-end Laptop Mode", "Core", "Reduce non-essential client visuals", false));
        add(new Option("perf_battery_saver", "Battery Saver", "Core", "Reduce animated work and optional rendering", false));
        add(new Option("perf_pvp_visual", "PvP Visual Performance", "Core", "Cleaner HUD/visuals for smoother combat scenes", false));
        add(new Option("perf_auto_lag_guard", "Auto Lag Guard", "Core", "Automatically apply light mode when enabled", false));
        add(new Option("perf_ultra_stable", "Ultra Stable Frames", "Core", "Prefer steady frame times over effects", false));
        add(new Option("perf_fast_startup", "Fast Startup Mode", "Core", "Avoid extra startup client work", false));
        add(new Option("perf_fast_apply", "Fast Apply", "Core", "Apply settings quickly without reopening screens", false));

        // Render group: 25 options. Ids here and below must stay unique and stable, because they
        // are the file keys and the names presets refer to.
        add(new Option("render_reduce_particles", "Reduce Particles", "Render", "Reduce Particles option for Special Client", false));
        add(new Option("render_no_menu_blur", "No Menu Blur", "Render", "No Menu Blur option for Special Client", false));
        add(new Option("render_static_colors", "Static Colors", "Render", "Static Colors option for Special Client", false));
        add(new Option("render_disable_rgb_far", "Disable RGB Far", "Render", "Disable RGB Far option for Special Client", false));
        add(new Option("render_fast_waypoint_icons", "Fast Waypoint Icons", "Render", "Fast Waypoint Icons option for Special Client", false));
        add(new Option("render_cache_waypoint_direction", "Cache Waypoint Direction", "Render", "Cache Waypoint Direction option for Special Client", false));
        add(new Option("render_reduce_gradients", "Reduce Gradients", "Render", "Reduce Gradients option for Special Client", false));
        add(new Option("render_reduce_shadows", "Reduce Shadows", "Render", "Reduce Shadows option for Special Client", false));
        add(new Option("render_no_screen_particles", "No Screen Particles", "Render", "No Screen Particles option for Special Client", false));
        add(new Option("render_fast_crosshair", "Fast Crosshair", "Render", "Fast Crosshair option for Special Client", false));
        add(new Option("render_light_cape_preview", "Light Cape Preview", "Render", "Light Cape Preview option for Special Client", false));
        add(new Option("render_simple_flat_entities", "Simple Flat Entities", "Render", "Simple Flat Entities option for Special Client", false));
        add(new Option("render_limit_nameplates", "Limit Nameplates", "Render", "Limit Nameplates option for Special Client", false));
        add(new Option("render_no_background_noise", "No Background Noise", "Render", "No Background Noise option for Special Client", false));
        add(new Option("render_fast_text_draw", "Fast Text Draw", "Render", "Fast Text Draw option for Special Client", false));
        add(new Option("render_hide_decorative_lines", "Hide Decorative Lines", "Render", "Hide Decorative Lines option for Special Client", false));
        add(new Option("render_compact_cards", "Compact Cards", "Render", "Compact Cards option for Special Client", false));
        add(new Option("render_no_logo_animation", "No Logo Animation", "Render", "No Logo Animation option for Special Client", false));
        add(new Option("render_no_hover_glow", "No Hover Glow", "Render", "No Hover Glow option for Special Client", false));
        add(new Option("render_no_rounded_extras", "No Rounded Extras", "Render", "No Rounded Extras option for Special Client", false));
        add(new Option("render_matte_panels", "Matte Panels", "Render", "Matte Panels option for Special Client", false));
        add(new Option("render_simple_buttons", "Simple Buttons", "Render", "Simple Buttons option for Special Client", false));
        add(new Option("render_lower_panel_alpha", "Lower Panel Alpha", "Render", "Lower Panel Alpha option for Special Client", false));
        add(new Option("render_disable_fancy_borders", "Disable Fancy Borders", "Render", "Disable Fancy Borders option for Special Client", false));
        add(new Option("render_cheap_list_rendering", "Cheap List Rendering", "Render", "Cheap List Rendering option for Special Client", false));

        // HUD group: 25 options. The doubled prefix in ids such as `hud_hud_master` is part of the
        // key and must be kept as is to match existing files.
        add(new Option("hud_hud_master", "HUD Master", "HUD", "HUD Master option for Special Client", false));
        add(new Option("hud_minimal_hud", "Minimal HUD", "HUD", "Minimal HUD option for Special Client", false));
        add(new Option("hud_disable_fps_graph", "Disable FPS Graph", "HUD", "Disable FPS Graph option for Special Client", false));
        add(new Option("hud_disable_memory_hud", "Disable Memory HUD", "HUD", "Disable Memory HUD option for Special Client", false));
        add(new Option("hud_disable_clock_hud", "Disable Clock HUD", "HUD", "Disable Clock HUD option for Special Client", false));
        add(new Option("hud_disable_biome_hud", "Disable Biome HUD", "HUD", "Disable Biome HUD option for Special Client", false));
        add(new Option("hud_disable_light_hud", "Disable Light HUD", "HUD", "Disable Light HUD option for Special Client", false));
        add(new Option("hud_disable_day_hud", "Disable Day HUD", "HUD", "Disable Day HUD option for Special Client", false));
        add(new Option("hud_disable_server_hud", "Disable Server HUD", "HUD", "Disable Server HUD option for Special Client", false));
        add(new Option("hud_disable_speed_hud", "Disable Speed HUD", "HUD", "Disable Speed HUD option for Special Client", false));
        add(new Option("hud_disable_potion_hud", "Disable Potion HUD", "HUD", "Disable Potion HUD option for Special Client", false));
        add(new Option("hud_disable_armor_hud", "Disable Armor HUD", "HUD", "Disable Armor HUD option for Special Client", false));
        add(new Option("hud_disable_keystrokes", "Disable Keystrokes", "HUD", "Disable Keystrokes option for Special Client", false));
        add(new Option("hud_disable_coordinates", "Disable Coordinates", "HUD", "Disable Coordinates option for Special Client", false));
        add(new Option("hud_disable_direction_hud", "Disable Direction HUD", "HUD", "Disable Direction HUD option for Special Client", false));
        add(new Option("hud_cache_hud_text", "Cache HUD Text", "HUD", "Cache HUD Text option for Special Client", false));
        add(new Option("hud_hud_budget_mode", "HUD Budget Mode", "HUD", "HUD Budget Mode option for Special Client", false));
        add(new Option("hud_low_refresh_hud", "Low Refresh HUD", "HUD", "Low Refresh HUD option for Special Client", false));
        add(new Option("hud_hide_session_stats", "Hide Session Stats", "HUD", "Hide Session Stats option for Special Client", false));
        add(new Option("hud_hide_item_counters", "Hide Item Counters", "HUD", "Hide Item Counters option for Special Client", false));
        add(new Option("hud_hide_food_hud", "Hide Food HUD", "HUD", "Hide Food HUD option for Special Client", false));
        add(new Option("hud_hide_durability_hud", "Hide Durability HUD", "HUD", "Hide Durability HUD option for Special Client", false));
        add(new Option("hud_hide_attack_cooldown", "Hide Attack Cooldown", "HUD", "Hide Attack Cooldown option for Special Client", false));
        add(new Option("hud_hide_perspective_indicator", "Hide Perspective Indicator", "HUD", "Hide Perspective Indicator option for Special Client", false));
        add(new Option("hud_low_warning_rate", "Low Warning Rate", "HUD", "Low Warning Rate option for Special Client", false));

        // Waypoints group: 20 options. Entries like the short, medium and long glow distances are
        // separate flags; nothing here makes them exclusive.
        add(new Option("waypoints_waypoints_master", "Waypoints Master", "Waypoints", "Waypoints Master option for Special Client", false));
        add(new Option("waypoints_waypoint_icons", "Waypoint Icons", "Waypoints", "Waypoint Icons option for Special Client", false));
        add(new Option("waypoints_waypoint_glow", "Waypoint Glow", "Waypoints", "Waypoint Glow option for Special Client", false));
        add(new Option("waypoints_lightweight_waypoints", "Lightweight Waypoints", "Waypoints", "Lightweight Waypoints option for Special Client", false));
        add(new Option("waypoints_reduce_waypoint_particles", "Reduce Waypoint Particles", "Waypoints", "Reduce Waypoint Particles option for Special Client", false));
        add(new Option("waypoints_glow_close_only", "Glow Close Only", "Waypoints", "Glow Close Only option for Special Client", false));
        add(new Option("waypoints_direction_cache", "Direction Cache", "Waypoints", "Direction Cache option for Special Client", false));
        add(new Option("waypoints_hide_hud_list", "Hide HUD List", "Waypoints", "Hide HUD List option for Special Client", false));
        add(new Option("waypoints_simple_icons", "Simple Icons", "Waypoints", "Simple Icons option for Special Client", false));
        add(new Option("waypoints_limit_visible_waypoints", "Limit Visible Waypoints", "Waypoints", "Limit Visible Waypoints option for Special Client", false));
        add(new Option("waypoints_no_rgb_waypoints", "No RGB Waypoints", "Waypoints", "No RGB Waypoints option for Special Client", false));
        add(new Option("waypoints_low_update_rate", "Low Update Rate", "Waypoints", "Low Update Rate option for Special Client", false));
        add(new Option("waypoints_wide_direction_assist", "Wide Direction Assist", "Waypoints", "Wide Direction Assist option for Special Client", false));
        add(new Option("waypoints_small_icons", "Small Icons", "Waypoints", "Small Icons option for Special Client", false));
        add(new Option("waypoints_big_icons", "Big Icons", "Waypoints", "Big Icons option for Special Client", false));
        add(new Option("waypoints_hide_distance_over_500m", "Hide Distance Over 500m", "Waypoints", "Hide Distance Over 500m option for Special Client", false));
        add(new Option("waypoints_hide_distance_over_1000m", "Hide Distance Over 1000m", "Waypoints", "Hide Distance Over 1000m option for Special Client", false));
        add(new Option("waypoints_glow_distance_short", "Glow Distance Short", "Waypoints", "Glow Distance Short option for Special Client", false));
        add(new Option("waypoints_glow_distance_medium", "Glow Distance Medium", "Waypoints", "Glow Distance Medium option for Special Client", false));
        add(new Option("waypoints_glow_distance_long", "Glow Distance Long", "Waypoints", "Glow Distance Long option for Special Client", false));

        add(new Option("visual_disable_hud_rgb", "Disable HUD RGB", "Visual", "Disable HUD RGB option for Special Client", false));
        add(new Option("visual_disable_keystrokes_rgb", "Disable Keystrokes RGB", "Visual", "Disable Keystrokes RGB option for Special Client", false));
        add(new Option("visual_disable_damage_tint", "Disable Damage Tint", "Visual", "Disable Damage Tint option for Special Client", false));
        add(new Option("visual_disable_hit_color", "Disable Hit Color", "Visual", "Disable Hit Color option for Special Client", false));
        add(new Option("visual_disable_local_cape", "Disable Local Cape", "Visual", "Disable Local Cape option for Special Client", false));
        add(new Option("visual_disable_custom_crosshair", "Disable Custom Crosshair", "Visual", "Disable Custom Crosshair option for Special Client", false));
        add(new Option("visual_simple_crosshair", "Simple Crosshair", "Visual", "Simple Crosshair option for Special Client", false));
        add(new Option("visual_small_crosshair", "Small Crosshair", "Visual", "Small Crosshair option for Special Client", false));
        add(new Option("visual_big_crosshair", "Big Crosshair", "Visual", "Big Crosshair option for Special Client", false));
        add(new Option("visual_crosshair_dot", "Crosshair Dot", "Visual", "Crosshair Dot option for Special Client", false));
        add(new Option("visual_crosshair_outline", "Crosshair Outline", "Visual", "Crosshair Outline option for Special Client", false));
        add(new Option("visual_fullbright_helper", "Fullbright Helper", "Visual", "Fullbright Helper option for Special Client", false));
        add(new Option("visual_low_fire_visual", "Low Fire Visual", "Visual", "Low Fire Visual option for Special Client", false));
        add(new Option("visual_clear_view_visual", "Clear View Visual", "Visual", "Clear View Visual option for Special Client", false));
        add(new Option("visual_hide_cosmetic_extras", "Hide Cosmetic Extras", "Visual", "Hide Cosmetic Extras option for Special Client", false));
        add(new Option("visual_disable_potion_warning", "Disable Potion Warning", "Visual", "Disable Potion Warning option for Special Client", false));
        add(new Option("visual_disable_low_health_warning", "Disable Low Health Warning", "Visual", "Disable Low Health Warning option for Special Client", false));
        add(new Option("visual_disable_low_durability_warning", "Disable Low Durability Warning", "Visual", "Disable Low Durability Warning option for Special Client", false));
        add(new Option("visual_disable_totem_warning", "Disable Totem Warning", "Visual", "Disable Totem Warning option for Special Client", false));
        add(new Option("visual_simple_alerts", "Simple Alerts", "Visual", "Simple Alerts option for Special Client", false));

        add(new Option("optimizers_crystal_visual_optimizer", "Crystal Visual Optimizer", "Optimizers", "Crystal Visual Optimizer option for Special Client", false));
        add(new Option("optimizers_shield_visual_optimizer", "Shield Visual Optimizer", "Optimizers", "Shield Visual Optimizer option for Special Client", false));
        add(new Option("optimizers_anchor_visual_optimizer", "Anchor Visual Optimizer", "Optimizers", "Anchor Visual Optimizer option for Special Client", false));
        add(new Option("optimizers_hit_visual_optimizer", "Hit Visual Optimizer", "Optimizers", "Hit Visual Optimizer option for Special Client", false));
        add(new Option("optimizers_eat_visual_optimizer", "Eat Visual Optimizer", "Optimizers", "Eat Visual Optimizer option for Special Client", false));
        add(new Option("optimizers_particle_optimizer", "Particle Optimizer", "Optimizers", "Particle Optimizer option for Special Client", false));
        add(new Option("optimizers_hud_optimizer", "HUD Optimizer", "Optimizers", "HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_waypoint_optimizer", "Waypoint Optimizer", "Optimizers", "Waypoint Optimizer option for Special Client", false));
        add(new Option("optimizers_menu_optimizer", "Menu Optimizer", "Optimizers", "Menu Optimizer option for Special Client", false));
        add(new Option("optimizers_cape_optimizer", "Cape Optimizer", "Optimizers", "Cape Optimizer option for Special Client", false));
        add(new Option("optimizers_crosshair_optimizer", "Crosshair Optimizer", "Optimizers", "Crosshair Optimizer option for Special Client", false));
        add(new Option("optimizers_alert_optimizer", "Alert Optimizer", "Optimizers", "Alert Optimizer option for Special Client", false));
        add(new Option("optimizers_armor_hud_optimizer", "Armor HUD Optimizer", "Optimizers", "Armor HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_memory_hud_optimizer", "Memory HUD Optimizer", "Optimizers", "Memory HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_ping_hud_optimizer", "Ping HUD Optimizer", "Optimizers", "Ping HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_fps_hud_optimizer", "FPS HUD Optimizer", "Optimizers", "FPS HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_biome_hud_optimizer", "Biome HUD Optimizer", "Optimizers", "Biome HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_light_hud_optimizer", "Light HUD Optimizer", "Optimizers", "Light HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_server_hud_optimizer", "Server HUD Optimizer", "Optimizers", "Server HUD Optimizer option for Special Client", false));
        add(new Option("optimizers_potion_hud_optimizer", "Potion HUD Optimizer", "Optimizers", "Potion HUD Optimizer option for Special Client", false));

        add(new Option("memory_low_ram_mode", "Low RAM Mode", "Memory", "Low RAM Mode option for Special Client", false));
        add(new Option("memory_light_config_save", "Light Config Save", "Memory", "Light Config Save option for Special Client", false));
        add(new Option("memory_safe_file_io", "Safe File IO", "Memory", "Safe File IO option for Special Client", false));
        add(new Option("memory_cache_settings", "Cache Settings", "Memory", "Cache Settings option for Special Client", false));
        add(new Option("memory_cache_colors", "Cache Colors", "Memory", "Cache Colors option for Special Client", false));
        add(new Option("memory_cache_labels", "Cache Labels", "Memory", "Cache Labels option for Special Client", false));
        add(new Option("memory_clear_caches_on_disconnect", "Clear Caches On Disconnect", "Memory", "Clear Caches On Disconnect option for Special Client", false));
        add(new Option("memory_slow_save_interval", "Slow Save Interval", "Memory", "Slow Save Interval option for Special Client", false));
        add(new Option("memory_no_debug_logs", "No Debug Logs", "Memory", "No Debug Logs option for Special Client", false));
        add(new Option("memory_less_string_building", "Less String Building", "Memory", "Less String Building option for Special Client", false));
        add(new Option("memory_small_lists", "Small Lists", "Memory", "Small Lists option for Special Client", false));
        add(new Option("memory_compact_option_storage", "Compact Option Storage", "Memory", "Compact Option Storage option for Special Client", false));
        add(new Option("memory_lazy_load_waypoints", "Lazy Load Waypoints", "Memory", "Lazy Load Waypoints option for Special Client", false));
        add(new Option("memory_lazy_load_cape", "Lazy Load Cape", "Memory", "Lazy Load Cape option for Special Client", false));
        add(new Option("memory_lazy_load_crosshair", "Lazy Load Crosshair", "Memory", "Lazy Load Crosshair option for Special Client", false));
        add(new Option("memory_avoid_rebuild_spam", "Avoid Rebuild Spam", "Memory", "Avoid Rebuild Spam option for Special Client", false));
        add(new Option("memory_avoid_screen_rebuild", "Avoid Screen Rebuild", "Memory", "Avoid Screen Rebuild option for Special Client", false));
        add(new Option("memory_avoid_hud_rebuild", "Avoid HUD Rebuild", "Memory", "Avoid HUD Rebuild option for Special Client", false));
        add(new Option("memory_avoid_menu_rebuild", "Avoid Menu Rebuild", "Memory", "Avoid Menu Rebuild option for Special Client", false));
        add(new Option("memory_avoid_waypoint_rebuild", "Avoid Waypoint Rebuild", "Memory", "Avoid Waypoint Rebuild option for Special Client", false));

        // Safety options are stored and toggled like any other flag; this class gives them no
        // special handling.
        add(new Option("safety_visual_only_mode", "Visual Only Mode", "Safety", "Visual Only Mode option for Special Client", false));
        add(new Option("safety_no_combat_automation", "No Combat Automation", "Safety", "No Combat Automation option for Special Client", false));
        add(new Option("safety_no_macro_features", "No Macro Features", "Safety", "No Macro Features option for Special Client", false));
        add(new Option("safety_no_aim_features", "No Aim Features", "Safety", "No Aim Features option for Special Client", false));
        add(new Option("safety_no_xray_features", "No Xray Features", "Safety", "No Xray Features option for Special Client", false));
        add(new Option("safety_no_packet_spam", "No Packet Spam", "Safety", "No Packet Spam option for Special Client", false));
        add(new Option("safety_no_custom_packets", "No Custom Packets", "Safety", "No Custom Packets option for Special Client", false));
        add(new Option("safety_keep_vanilla_mechanics", "Keep Vanilla Mechanics", "Safety", "Keep Vanilla Mechanics option for Special Client", false));
        add(new Option("safety_no_server_advantage", "No Server Advantage", "Safety", "No Server Advantage option for Special Client", false));
        add(new Option("safety_no_hidden_modules", "No Hidden Modules", "Safety", "No Hidden Modules option for Special Client", false));

        add(new Option("animation_disable_menu_fade", "Disable Menu Fade", "Animation", "Disable Menu Fade option for Special Client", false));
        add(new Option("animation_disable_hud_pulse", "Disable HUD Pulse", "Animation", "Disable HUD Pulse option for Special Client", false));
        add(new Option("animation_disable_rgb_wave", "Disable RGB Wave", "Animation", "Disable RGB Wave option for Special Client", false));
        add(new Option("animation_disable_button_hover", "Disable Button Hover", "Animation", "Disable Button Hover option for Special Client", false));
        add(new Option("animation_disable_logo_glow", "Disable Logo Glow", "Animation", "Disable Logo Glow option for Special Client", false));
        add(new Option("animation_reduce_waypoint_pulse", "Reduce Waypoint Pulse", "Animation", "Reduce Waypoint Pulse option for Special Client", false));
        add(new Option("animation_reduce_crosshair_animation", "Reduce Crosshair Animation", "Animation", "Reduce Crosshair Animation option for Special Client", false));
        add(new Option("animation_reduce_cape_preview", "Reduce Cape Preview", "Animation", "Reduce Cape Preview option for Special Client", false));
        add(new Option("animation_static_cards", "Static Cards", "Animation", "Static Cards option for Special Client", false));
        add(new Option("animation_static_toggles", "Static Toggles", "Animation", "Static Toggles option for Special Client", false));
        add(new Option("animation_no_animated_background", "No Animated Background", "Animation", "No Animated Background option for Special Client", false));
        add(new Option("animation_no_animated_title", "No Animated Title", "Animation", "No Animated Title option for Special Client", false));
        add(new Option("animation_no_alert_pulse", "No Alert Pulse", "Animation", "No Alert Pulse option for Special Client", false));
        add(new Option("animation_no_icon_bounce", "No Icon Bounce", "Animation", "No Icon Bounce option for Special Client", false));
        add(new Option("animation_no_scroll_smooth", "No Scroll Smooth", "Animation", "No Scroll Smooth option for Special Client", false));
        add(new Option("animation_simple_open_animation", "Simple Open Animation", "Animation", "Simple Open Animation option for Special Client", false));
        add(new Option("animation_simple_close_animation", "Simple Close Animation", "Animation", "Simple Close Animation option for Special Client", false));
        add(new Option("animation_simple_color_animation", "Simple Color Animation", "Animation", "Simple Color Animation option for Special Client", false));
        add(new Option("animation_no_module_pulse", "No Module Pulse", "Animation", "No Module Pulse option for Special Client", false));
        add(new Option("animation_no_category_pulse", "No Category Pulse", "Animation", "No Category Pulse option for Special Client", false));

        add(new Option("network_cache_ping_text", "Cache Ping Text", "Network", "Cache Ping Text option for Special Client", false));
        add(new Option("network_slow_ping_update", "Slow Ping Update", "Network", "Slow Ping Update option for Special Client", false));
        add(new Option("network_light_server_hud", "Light Server HUD", "Network", "Light Server HUD option for Special Client", false));
        add(new Option("network_no_online_skin_fetch", "No Online Skin Fetch", "Network", "No Online Skin Fetch option for Special Client", false));
        add(new Option("network_local_only_cosmetics", "Local Only Cosmetics", "Network", "Local Only Cosmetics option for Special Client", false));
        add(new Option("network_no_server_brand_spam", "No Server Brand Spam", "Network", "No Server Brand Spam option for Special Client", false));
        add(new Option("network_disconnect_cleanup", "Disconnect Cleanup", "Network", "Disconnect Cleanup option for Special Client", false));
        add(new Option("network_no_packet_logging", "No Packet Logging", "Network", "No Packet Logging option for Special Client", false));
        add(new Option("network_no_extra_queries", "No Extra Queries", "Network", "No Extra Queries option for Special Client", false));
        add(new Option("network_no_remote_cosmetics", "No Remote Cosmetics", "Network", "No Remote Cosmetics option for Special Client", false));

        add(new Option("quality_no_overlap_gui", "No-overlap GUI", "Quality", "No-overlap GUI option for Special Client", false));
        add(new Option("quality_search_enabled", "Search Enabled", "Quality", "Search Enabled option for Special Client", false));
        add(new Option("quality_show_descriptions", "Show Descriptions", "Quality", "Show Descriptions option for Special Client", false));
        add(new Option("quality_show_categories", "Show Categories", "Quality", "Show Categories option for Special Client", false));
        add(new Option("quality_big_toggles", "Big Toggles", "Quality", "Big Toggles option for Special Client", false));
        add(new Option("quality_high_contrast", "High Contrast", "Quality", "High Contrast option for Special Client", false));
        add(new Option("quality_clean_fonts", "Clean Fonts", "Quality", "Clean Fonts option for Special Client", false));
        add(new Option("quality_compact_layout", "Compact Layout", "Quality", "Compact Layout option for Special Client", false));
        add(new Option("quality_large_layout", "Large Layout", "Quality", "Large Layout option for Special Client", false));
        add(new Option("quality_smooth_scroll", "Smooth Scroll", "Quality", "Smooth Scroll option for Special Client", false));
        add(new Option("quality_better_spacing", "Better Spacing", "Quality", "Better Spacing option for Special Client", false));
        add(new Option("quality_stable_buttons", "Stable Buttons", "Quality", "Stable Buttons option for Special Client", false));
        add(new Option("quality_readable_cards", "Readable Cards", "Quality", "Readable Cards option for Special Client", false));
        add(new Option("quality_readable_hud", "Readable HUD", "Quality", "Readable HUD option for Special Client", false));
        add(new Option("quality_readable_waypoints", "Readable Waypoints", "Quality", "Readable Waypoints option for Special Client", false));
    }

    /**
     * Runs once. If a file exists, each usable line is parsed as key=value and written over the
     * default. A forced save then rewrites the file in canonical form, so comments, unknown keys
     * and odd spacing are dropped and missing keys are added with their current values.
     */
    public static void loadOrCreate(class_310 client) {
        if (loaded) return;
        ensurePath(client);
        // Without a path, defaults stay in effect and loading is not retried. A later `save` with
        // a usable client can still resolve the path and write the current values.
        if (filePath == null) {
            loaded = true;
            return;
        }
        try {
            // A missing file is not an error: parsing is skipped and the forced save below creates
            // it.
            if (Files.exists(filePath)) {
                List<String> lines = Files.readAllLines(filePath, StandardCharsets.UTF_8);
                for (String line : lines) {
                    String trimmed = line.trim();
                    // Blank lines and lines starting with `#` are skipped, which matches the
                    // header lines `buildContent` writes.
                    if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                    int idx = trimmed.indexOf('=');
                    // Covers both a line with no `=` (`idx` is -1) and one starting with `=`
                    // (empty key). For example, `=true` is ignored.
                    if (idx <= 0) continue;
                    // Both sides are trimmed, so `  hud_minimal_hud = TRUE ` gives key
                    // `hud_minimal_hud` and value `TRUE`.
                    String key = trimmed.substring(0, idx).trim();
                    String value = trimmed.substring(idx + 1).trim();
                    // Unknown keys are ignored, and the rewrite below removes them from the file.
                    // A repeated key keeps its last value.
                    if (VALUES.containsKey(key)) {
                        // `parseBoolean` is true only for `true` in any letter case. Values such
                        // as `1`, `yes` or an empty string become false rather than failing.
                        VALUES.put(key, Boolean.parseBoolean(value));
                    }
                }
            }
            // The forced save bypasses both the throttle and the unchanged-content check, so the
            // canonical rewrite always happens after a successful read.
            loaded = true;
            save(client, true);
        } catch (Exception ignored) {
            loaded = true;
            // Nothing is saved over a file that could not be read.
            loadFailed = true;
        }
    }

    /**
     * Read-only view over the live list, not a copy. Callers see the same order and cannot add or
     * remove options through it.
     */
    public static List<Option> all() {
        return Collections.unmodifiableList(OPTIONS);
    }

    /**
     * The set drops duplicates and keeps first-seen order, giving `All`, `Core`, `Render`, `HUD`,
     * and so on: twelve entries with the eleven registered categories. `All` comes first, and the
     * filtering methods treat it as no category filter.
     */
    public static List<String> categories() {
        Set<String> set = new LinkedHashSet<>();
        set.add("All");
        for (Option option : OPTIONS) set.add(option.category);
        return new ArrayList<>(set);
    }

    /**
     * Category match is exact and case-sensitive. The query is trimmed, lowercased and matched as
     * a substring of id, name, category and description joined by spaces. A null query means no
     * text filter, and a null category means `All`.
     */
    public static List<Option> filter(String category, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        String c = category == null ? "All" : category;
        List<Option> result = new ArrayList<>();
        for (Option option : OPTIONS) {
            if (!"All".equals(c) && !option.category.equals(c)) continue;
            if (!q.isEmpty()) {
                // Because the fields are joined with spaces, a query can span two of them. For
                // example, `core main` matches `perf_master`, whose text contains `... Core Main
                // switch ...`.
                String hay = (option.id + " " + option.name + " " + option.category + " " + option.description).toLowerCase(Locale.ROOT);
                if (!hay.contains(q)) continue;
            }
            result.add(option);
        }
        return result;
    }

    /**
     * Unknown ids and missing values read as false, so callers never get null.
     */
    public static boolean get(String id) {
        Boolean value = VALUES.get(id);
        return value != null && value.booleanValue();
    }

    /**
     * Unknown ids are silently ignored, which keeps the map's key set equal to the registered ids.
     */
    public static void set(String id, boolean value) {
        if (VALUES.containsKey(id)) VALUES.put(id, value);
    }

    /**
     * Flips the value, saves without forcing, then applies. If two toggles land within 250 ms, the
     * second save is throttled and the file keeps the earlier state until a later save runs.
     */
    public static void toggle(String id, class_310 client) {
        set(id, !get(id));
        save(client, false);
        MilevelPerformanceApplier.applyNow(client);
    }

    /**
     * Counts true values in the map. With unique ids this ranges from 0 to `totalCount()`.
     */
    public static int enabledCount() {
        int count = 0;
        for (boolean value : VALUES.values()) if (value) count++;
        return count;
    }

    /**
     * Counts registered entries, 195 for the static block above, regardless of current values.
     */
    public static int totalCount() {
        return OPTIONS.size();
    }

    /**
     * `All` sets every option. A category name that matches nothing changes no value but still
     * saves and calls the applier.
     */
    public static void setCategory(String category, boolean value, class_310 client) {
        for (Option option : OPTIONS) {
            if (!"All".equals(category) && !option.category.equals(category)) continue;
            set(option.id, value);
        }
        save(client, false);
        MilevelPerformanceApplier.applyNow(client);
    }

    /**
     * Resets every option to false first, so the result does not depend on what was on before.
     * Then it turns on the listed ids, skipping any id not registered, and saves and applies once.
     */
    public static void safePreset(class_310 client) {
        for (Option option : OPTIONS) set(option.id, false);
        String[] ids = {
                "perf_master", "perf_safe_mode", "hud_hud_budget_mode", "render_reduce_screen_animations",
                "visual_disable_hud_rgb", "memory_light_config_save", "memory_safe_file_io",
                "safety_visual_only_mode", "safety_no_packet_spam", "safety_keep_vanilla_mechanics",
                "quality_no_overlap_gui", "quality_search_enabled", "quality_show_descriptions", "quality_show_categories"
        };
        // `set` ignores ids missing from `VALUES`, so only registered entries in this list end up
        // on.
        for (String id : ids) set(id, true);
        save(client, false);
        MilevelPerformanceApplier.applyNow(client);
    }

    /**
     * Same pattern as `safePreset`: clear all, enable the listed ids, then save and apply. The
     * result is a fixed state whatever was on before.
     */
    public static void maxFpsPreset(class_310 client) {
        for (Option option : OPTIONS) set(option.id, false);
        String[] ids = {
                "perf_master", "perf_max_fps", "perf_low_end_laptop", "perf_auto_lag_guard", "perf_ultra_stable",
                "render_reduce_particles", "render_static_colors", "render_reduce_gradients", "render_reduce_shadows",
                "render_no_screen_particles", "render_fast_waypoint_icons", "render_reduce_screen_animations",
                "hud_minimal_hud", "hud_disable_fps_graph", "hud_disable_memory_hud", "hud_disable_clock_hud",
                "hud_disable_biome_hud", "hud_disable_light_hud", "hud_disable_day_hud", "hud_disable_server_hud",
                "hud_disable_speed_hud", "hud_disable_potion_hud", "hud_hud_budget_mode", "hud_low_refresh_hud",
                "waypoints_lightweight_waypoints", "waypoints_reduce_waypoint_particles", "waypoints_glow_close_only",
                "waypoints_no_rgb_waypoints", "waypoints_low_update_rate", "visual_disable_hud_rgb", "visual_disable_keystrokes_rgb",
                "visual_disable_local_cape", "memory_low_ram_mode", "memory_light_config_save", "memory_safe_file_io",
                "memory_avoid_rebuild_spam", "animation_static_cards", "animation_disable_rgb_wave",
                "safety_visual_only_mode", "safety_no_packet_spam", "quality_no_overlap_gui",
                "quality_compact_layout", "quality_search_enabled"
        };
        // As in `safePreset`, only ids that `add` registered take effect here.
        for (String id : ids) set(id, true);
        save(client, false);
        MilevelPerformanceApplier.applyNow(client);
    }

    /**
     * `force` skips both the 250 ms throttle and the unchanged-content check. For example, a
     * non-forced call at t=1000 after `lastSave`=900 returns at once, since 100 < 250. It never
     * writes when the path is unknown or loading failed.
     */
    public static void save(class_310 client, boolean force) {
        ensurePath(client);
        if (filePath == null || loadFailed) return;
        long now = System.currentTimeMillis();
        // Throttle non-forced saves to at most one every 250 ms
        if (!force && now - lastSave < 250L) return;
        // The timestamp is taken before building or writing, so a skipped or failed write still
        // restarts the 250 ms window.
        lastSave = now;
        try {
            String content = buildContent();
            // Skips identical content only while the file still exists, so a deleted file is
            // recreated on the next save even if nothing changed.
            if (!force && content.equals(lastSaved) && Files.exists(filePath)) return;
            // Creates the file or replaces its whole content. An `IOException` is swallowed below,
            // leaving `lastSaved` unchanged so the next save retries.
            Files.writeString(filePath, content, StandardCharsets.UTF_8);
            // Updated only after a successful write, so the unchanged check always compares
            // against what is actually on disk from this run.
            lastSaved = content;
        } catch (IOException ignored) {
        }
    }

    /**
     * Writes two header comments and a blank line, then one `id=value` line per option in
     * registration order, such as `perf_master=false`. Values come through `get`, so the text
     * always reflects `VALUES`.
     */
    private static String buildContent() {
        // The line separator is platform-specific. The loader trims each line, so files written on
        // one system still parse on another.
        String nl = System.lineSeparator();
        StringBuilder sb = new StringBuilder();
        sb.append("# Special Client 150+ Options").append(nl);
        sb.append("# true = ON, false = OFF").append(nl).append(nl);
        for (Option option : OPTIONS) {
            sb.append(option.id).append("=").append(get(option.id)).append(nl);
        }
        return sb.toString();
    }

    /**
     * Caches the first path it resolves and never changes it afterward. A null client or a null
     * `field_1697` leaves `filePath` null, and the lookup is retried on the next call.
     */
    private static void ensurePath(class_310 client) {
        if (filePath != null) return;
        if (client != null && client.field_1697 != null) {
            filePath = client.field_1697.toPath().resolve("special_client_150_options.txt");
            return;
        }
    }

    /**
     * Immutable description of one option. `id` is the map and file key, `category` drives
     * grouping and filtering, and `defaultValue` seeds `VALUES` when the option is added.
     */
    public static final class Option {
        public final String id;
        public final String name;
        public final String category;
        public final String description;
        public final boolean defaultValue;
        public Option(String id, String name, String category, String description, boolean defaultValue) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.description = description;
            this.defaultValue = defaultValue;
        }
    }
}
