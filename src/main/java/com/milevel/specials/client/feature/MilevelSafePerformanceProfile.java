package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import java.lang.reflect.Field;

/**
 * ALL optimizer in Paper Client.
 *
 * The individual optimizer switches remain normal features. ALL simply turns on
 * the FPS/render/particle/cape related switches and applies one lightweight
 * waypoint profile: cull far waypoints, disable glow/RGB and limit HUD icons.
 */
public final class MilevelSafePerformanceProfile {
    private MilevelSafePerformanceProfile() {
    }

    /**
     * Reads the ALL flag reflectively; if the field is missing or not a boolean, ALL counts as
     * off.
     */
    public static boolean isAllEnabled() {
        return getBool("performanceAll", false);
    }

    public static boolean toggle() {
        boolean next = !isAllEnabled();
        setAll(next);
        return next;
    }

    /**
     * Writes each switch by field name; a name that does not exist on MilevelSettings is skipped
     * silently, so a typo here fails without any error.
     */
    public static void setAll(boolean enabled) {
        setBool("performanceAll", enabled);

        // Main optimizer switches.
        setBool("performanceRenderOptimizer", enabled);
        setBool("potatoMode", enabled);
        setBool("pvpPerformanceMode", enabled);
        setBool("simpleParticlesMode", enabled);
        setBool("hideCosmeticsMode", enabled);
        setBool("crystalOptimizer", enabled);
        setBool("shieldOptimizer", enabled);
        setBool("anchorOptimizer", enabled);
        setBool("hitOptimizer", enabled);
        setBool("eatOptimizer", enabled);

        // Only turning ALL on forces these HUD, cape and waypoint values; turning it off leaves
        // them as set and does not restore earlier values.
        if (enabled) {
            // Make the safe profile visibly lighter without touching the user's waypoint data.
            setBool("showFpsGraph", false);
            setBool("showExtraHud", false);
            setBool("showAlerts", false);
            setBool("waypointsRgb", false);
            setBool("waypointGlow", false);
            setBool("localCape", false);
            setBool("rgbCape", false);
            setBool("capeParticles", false);
            setInt("waypointsMaxHud", 3);
            setInt("performanceWaypointHudLimit", 3);
            setInt("performanceWaypointMaxDistance", 256);
            setInt("waypointGlowDistance", 4);
            setBool("performanceCullFarWaypoints", true);
        } else {
            // The render optimizer was already set false above when disabling, so this write
            // repeats that value.
            setBool("performanceRenderOptimizer", false);
        }

        // The numbered switches perfOpt001..perfOpt150 follow the ALL state.
        for (int i = 1; i <= 150; i++) {
            // Formats with three-digit zero padding, e.g. i = 7 gives "perfOpt007", i = 150 gives
            // "perfOpt150".
            setBool(String.format("perfOpt%03d", i), enabled);
        }

        // Runs after every field write so the old-name sync sees the final state; any failure is
        // swallowed so the save below still runs.
        try {
            MilevelSettings.syncOldNames();
        } catch (Throwable ignored) {
        }
        MilevelConfigManager.saveNow();
    }

    public static boolean shouldUseLowCostWaypointIcons() {
        return isAllEnabled();
    }

    public static boolean shouldDisableWaypointRgb() {
        return isAllEnabled();
    }

    public static boolean shouldDisableWaypointGlow() {
        return isAllEnabled();
    }

    /**
     * While ALL is on, the caller's limit is ignored; otherwise the result is at least 1, e.g. 0
     * becomes 1.
     */
    public static int waypointHudLimit(int normalLimit) {
        if (isAllEnabled()) return 3;
        return Math.max(1, normalLimit);
    }

    /**
     * Outside ALL the distance has a floor of 64, e.g. 10 becomes 64; under ALL it is always 256.
     */
    public static int waypointMaxDistance(int normalDistance) {
        if (isAllEnabled()) return 256;
        return Math.max(64, normalDistance);
    }

    private static boolean getBool(String name, boolean fallback) {
        try {
            Field field = MilevelSettings.class.getField(name);
            return field.getBoolean(null);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    /**
     * Setter failures (missing field, wrong type) are ignored, leaving the field unchanged.
     */
    private static void setBool(String name, boolean value) {
        try {
            Field field = MilevelSettings.class.getField(name);
            field.setBoolean(null, value);
        } catch (Exception ignored) {
        }
    }

    private static void setInt(String name, int value) {
        try {
            Field field = MilevelSettings.class.getField(name);
            field.setInt(null, value);
        } catch (Exception ignored) {
        }
    }
}
