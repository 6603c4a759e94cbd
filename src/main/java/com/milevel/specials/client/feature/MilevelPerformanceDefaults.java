/*
 * Pushes fixed performance values into MilevelSettings. tick counts its own calls and runs apply
 * on each of the first 80 calls and once more on call 200. apply writes each value through setBool
 * or setInt, which look the field up by its declared name.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import java.lang.reflect.Field;

/**
 * Forces a fixed set of performance defaults into MilevelSettings by field name; unknown or
 * differently typed fields are skipped.
 */
public final class MilevelPerformanceDefaults {
    private static int ticks = 0;

    private MilevelPerformanceDefaults() {}

    public static void tick() {
        ticks++;
        // Example: calls 1 to 80 apply, calls 81 to 199 return, call 200 applies, and every later
        // call returns.
        if (ticks > 80 && ticks != 200) return;
        apply();
    }

    public static void apply() {
        setBool("emergencyPerformanceFix", false);
        setBool("waypointGlow", false);
        setBool("performanceDisableWaypointGlow", true);
        setBool("hudTextRgb", false);
        setBool("keystrokesRgb", false);
        setBool("waypointsRgb", false);
        setBool("customCrosshairRgb", false);
        setBool("performanceDisableRgbOnLowFps", true);
        setBool("flatterEntities", false);
        setBool("scPerfMemoryAutoGc", false);
        setBool("scPerfParticleBudget", true);
        setBool("scPerfWaypointBudget", true);
        setBool("scPerfEntityBudget", true);
        setBool("scPerfSafeMode", true);
        setInt("performanceMaxWaypointIcons", 12);
        setInt("performanceWaypointMinMs", 180);
        setInt("waypointGlowDistance", 4);
    }

    private static void setBool(String name, boolean value) {
        try {
            Field f = MilevelSettings.class.getDeclaredField(name);
            f.setAccessible(true);
            // The field is written with a null receiver, so only a static field can take the
            // value; a failed write is swallowed just like a missing field.
            if (f.getType() == boolean.class) f.setBoolean(null, value);
        } catch (Throwable ignored) {}
    }

    private static void setInt(String name, int value) {
        try {
            Field f = MilevelSettings.class.getDeclaredField(name);
            f.setAccessible(true);
            if (f.getType() == int.class) f.setInt(null, value);
        } catch (Throwable ignored) {}
    }
}
