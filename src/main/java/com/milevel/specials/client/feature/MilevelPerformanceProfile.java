/*
 * Switches a bundle of MilevelSettings flags together and answers whether cheaper rendering should
 * be used. setAll writes one value to every listed flag and to perfOpt001 through perfOpt150,
 * applies fixed reduced values only when enabling, then calls syncOldNames and saves the config,
 * in that order. The query methods let performanceAll override the single flags. All fields are
 * reached by public name through reflection, and failures are ignored.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import java.lang.reflect.Field;

/**
 * One-click performance profile.
 *
 * When enabled, it turns on the optimizer modes and reduces heavy visual systems:
 * - RGB waypoints / RGB capes
 * - heavy waypoint glow
 * - particles/cosmetics/extra HUD elements
 */
public final class MilevelPerformanceProfile {
    private MilevelPerformanceProfile() {}

    public static boolean isAllEnabled() {
        return getBool("performanceAll", false);
    }

    public static boolean toggleAll() {
        // Reads the current performanceAll, so if that field is missing it reads false and every
        // toggle enables.
        boolean next = !isAllEnabled();
        setAll(next);
        return next;
    }

    public static void setAll(boolean enabled) {
        setBool("performanceAll", enabled);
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
        setBool("minimalHudMode", enabled);
        for (int i = 1; i <= 150; i++) {
            // %03d pads to three digits: i = 7 gives perfOpt007 and i = 150 gives perfOpt150.
            setBool(String.format("perfOpt%03d", i), enabled);
        }
        // Disabling leaves the values written by applyOptimizedValues as they are; only the flags
        // above are turned off.
        if (enabled) applyOptimizedValues();
        try {
            // A failure here is swallowed, so saveNow still runs.
            MilevelSettings.syncOldNames();
        } catch (Throwable ignored) {
        }
        MilevelConfigManager.saveNow();
    }

    public static void applyOptimizedValues() {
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
        setBool("performanceReduceParticles", true);
        setBool("performanceReduceHudCost", true);
        setBool("performanceReduceCosmetics", true);
        setBool("performanceReduceWaypointCost", true);
    }

    public static boolean reduceHudCost() {
        return isAllEnabled() || getBool("performanceReduceHudCost", false);
    }

    public static boolean reduceParticles() {
        // Any one of the three flags is enough; isAllEnabled is checked first.
        return isAllEnabled() || getBool("performanceReduceParticles", false) || getBool("simpleParticlesMode", false);
    }

    public static boolean reduceCosmetics() {
        return isAllEnabled() || getBool("performanceReduceCosmetics", false) || getBool("hideCosmeticsMode", false);
    }

    public static boolean reduceWaypoints() {
        return isAllEnabled() || getBool("performanceReduceWaypointCost", false);
    }

    public static boolean allowWaypointRgb() {
        // Waypoint reduction overrides the user's waypointsRgb setting.
        if (reduceWaypoints()) return false;
        return getBool("waypointsRgb", false);
    }

    public static boolean allowWaypointGlow() {
        if (reduceWaypoints()) return false;
        return getBool("waypointGlow", false);
    }

    public static int waypointHudLimit(int normalLimit) {
        // With waypoint reduction on, the limit is 3 whatever is passed; otherwise it is at least
        // 1, so 0 becomes 1.
        if (reduceWaypoints()) return 3;
        return Math.max(1, normalLimit);
    }

    public static int waypointMaxDistance(int normalDistance) {
        // Reduction caps at 256 even when the normal value is larger, so 1000 gives 256; otherwise
        // values under 64 are raised, so 10 gives 64.
        if (reduceWaypoints()) return 256;
        return Math.max(64, normalDistance);
    }

    private static boolean getBool(String name, boolean fallback) {
        try {
            Field f = MilevelSettings.class.getField(name);
            return f.getBoolean(null);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static void setBool(String name, boolean value) {
        try {
            Field f = MilevelSettings.class.getField(name);
            f.setBoolean(null, value);
        } catch (Exception ignored) {
        }
    }

    private static void setInt(String name, int value) {
        try {
            Field f = MilevelSettings.class.getField(name);
            f.setInt(null, value);
        } catch (Exception ignored) {
        }
    }
}
