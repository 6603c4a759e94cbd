/*
 * Gives render code one place to ask how much to draw. Most answers come from
 * MilevelPerformanceProfile, fed with limits from MilevelSettings, while enabled also accepts
 * performanceRenderOptimizer on its own.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

public final class MilevelRenderOptimizer {
    private MilevelRenderOptimizer() {}

    public static boolean enabled() {
        return MilevelSettings.performanceRenderOptimizer || MilevelPerformanceProfile.isAllEnabled();
    }

    public static boolean allowWaypointRgb() {
        return MilevelPerformanceProfile.allowWaypointRgb();
    }

    public static boolean allowWaypointGlow() {
        return MilevelPerformanceProfile.allowWaypointGlow();
    }

    public static int maxWaypointHudItems() {
        return MilevelPerformanceProfile.waypointHudLimit(MilevelSettings.waypointsMaxHud);
    }

    public static boolean shouldSkipFarWaypoint(double distSq) {
        int max = MilevelPerformanceProfile.waypointMaxDistance(MilevelSettings.performanceWaypointMaxDistance);
        // Compares squared distances, so no square root is taken: with a limit of 256 the bound is
        // 65536, so a distSq of 70000 is skipped. Multiplying as doubles keeps a large limit such
        // as 50000 from overflowing int.
        return distSq > (double) max * (double) max;
    }

    public static boolean shouldDrawHeavyWaypointEffects() {
        return allowWaypointGlow();
    }

    public static boolean shouldReduceParticles() {
        return MilevelPerformanceProfile.reduceParticles();
    }

    public static boolean shouldReduceHudCost() {
        return MilevelPerformanceProfile.reduceHudCost();
    }

    public static boolean shouldReduceCosmetics() {
        return MilevelPerformanceProfile.reduceCosmetics();
    }

    public static int hudUpdateIntervalTicks() {
        // The interval is 5 ticks while HUD cost is reduced, otherwise 1 tick.
        return shouldReduceHudCost() ? 5 : 1;
    }

    public static boolean allowHudRgb() {
        // Either reduction turns RGB off regardless of hudRgb, which reads false when that field
        // is missing.
        if (MilevelPerformanceProfile.reduceHudCost() || MilevelPerformanceProfile.reduceCosmetics()) return false;
        return getSetting("hudRgb", false);
    }

    public static boolean allowKeystrokesRgb() {
        if (MilevelPerformanceProfile.reduceHudCost() || MilevelPerformanceProfile.reduceCosmetics()) return false;
        return getSetting("keystrokesRgb", false);
    }

    private static boolean getSetting(String fieldName, boolean fallback) {
        try {
            return MilevelSettings.class.getField(fieldName).getBoolean(null);
        } catch (Exception ignored) {
            return fallback;
        }
    }
}
