/*
 * Reapplies a low-end profile from tick. Every 2.5 seconds it copies perf flags onto other
 * MilevelSettings fields and onto the options object field_1690. Every 45 seconds it may request
 * garbage collection, and on each tick it can run a low-FPS guard. Settings are read and written
 * by public field name through reflection, so a missing field reads as false or as the given
 * default, and a write to it is dropped. Options are found by name hints and set through their
 * one-argument setValue, after converting the value.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Low-end PC helper. It applies performance-oriented settings and vanilla options, with a low-FPS guard.
 */
public final class MilevelPerformanceManager {
    /**
     * Starts at 0, so the first tick reapplies at once: any current time minus 0 exceeds 2500 ms.
     */
    private static long lastApply = 0L;
    private static long lastGc = 0L;
    private static long lastWarn = 0L;
    /**
     * Counts low-FPS ticks net of good ones: each low tick adds one and each other tick subtracts
     * one, never going below zero.
     */
    private static int lagTicks = 0;

    private MilevelPerformanceManager() {}

    public static void tick(class_310 client) {
        if (client == null) return;
        long now = System.currentTimeMillis();
        if (now - lastApply > 2500L) {
            lastApply = now;
            applyNow(client, false);
        }

        // The flag is checked first, so the 45-second timer only advances while auto GC is on.
        if (getBool("perfMemoryAutoGc") && now - lastGc > 45_000L) {
            lastGc = now;
            maybeGc(client);
        }

        if (getBool("perfAutoDetectLag")) autoLagGuard(client, now);
    }

    public static void applyNow(class_310 client, boolean notify) {
        // With perfEnabled false or missing, nothing is applied; the chat notice is sent only when
        // notify is true and field_1724 is set.
        if (client == null || !getBool("perfEnabled")) return;
        applyMilevelSettings();
        applyVanillaOptions(client);
        if (notify && client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("Performance++ applied"), false);
    }

    private static void applyMilevelSettings() {
        // This block runs before the single flags, which can only switch further HUD parts off; in
        // this class it is the only step that turns showMemoryHud on.
        if (getBool("perfMinimalHudAuto")) {
            setBool("showFpsGraph", false);
            setBool("showPotionHud", false);
            setBool("showMemoryHud", true);
            setBool("minimalHudMode", true);
        }
        if (getBool("perfHideFpsGraph")) setBool("showFpsGraph", false);
        if (getBool("perfHidePotionHud")) setBool("showPotionHud", false);
        if (getBool("perfHideArmorHud")) setBool("showArmorHud", false);
        if (getBool("perfHideWaypointGlow")) setBool("waypointGlow", false);
        if (getBool("perfReduceHudRgb")) setBool("hudTextRgb", false);
        if (getBool("perfReduceKeystrokesRgb")) setBool("keystrokesRgb", false);
        if (getBool("perfDisableAlertsDuringLag")) setBool("showAlerts", false);
        if (getBool("perfDisableCapeRendering")) setBool("localCape", false);
        if (getBool("perfDisableFlatEntities")) setBool("flatterEntities", false);
        if (getBool("perfDisableCustomCrosshairRgb")) setBool("customCrosshairRgb", false);
        if (getBool("perfDisableCustomCrosshairOutline")) setBool("customCrosshairOutline", false);
        if (getBool("perfSimpleParticles") || getBool("perfParticlesMinimal")) setBool("simpleParticlesMode", true);
        if (getBool("perfOptimizePotatoMode")) setBool("potatoMode", true);
        if (getBool("perfOptimizePvpMode")) setBool("pvpPerformanceMode", true);
        if (getBool("perfOptimizeCrystalVisuals")) setBool("crystalOptimizer", true);
        if (getBool("perfOptimizeAnchorVisuals")) setBool("anchorOptimizer", true);
        if (getBool("perfOptimizeShieldVisuals")) setBool("shieldOptimizer", true);
        if (getBool("perfOptimizeHitVisuals")) setBool("hitOptimizer", true);
        if (getBool("perfOptimizeEatingVisuals")) setBool("eatOptimizer", true);
    }

    private static void applyVanillaOptions(class_310 client) {
        Object options = client.field_1690;
        if (options == null) return;

        // The single hint max selects an option whose accessor or field name contains it; 260 is
        // used when perfMaxFps cannot be read.
        if (getBool("perfLimitFps")) setSimpleOptionByHint(options, "max", getInt("perfMaxFps", 260));
        // Names are tried in the given order, so MINIMAL wins over DECREASED when the enum has
        // both.
        if (getBool("perfParticlesMinimal")) setSimpleOptionEnumByHints(options, new String[]{"particle", "particles"}, new String[]{"MINIMAL", "DECREASED"});
        if (getBool("perfCloudsOff")) setSimpleOptionEnumByHints(options, new String[]{"cloud"}, new String[]{"OFF", "FALSE"});
        if (getBool("perfFastGraphics")) setSimpleOptionEnumByHints(options, new String[]{"graphics"}, new String[]{"FAST"});
        // Every hint must appear in the name, so the name has to contain both biome and blend.
        if (getBool("perfBiomeBlendZero")) setSimpleOptionNumberByHints(options, new String[]{"biome", "blend"}, 0);
        // The 0.5 is converted to the setter's parameter type, so an int-typed option receives 0.
        if (getBool("perfLowerEntityDistance")) setSimpleOptionNumberByHints(options, new String[]{"entity", "distance"}, 0.5D);
        if (getBool("perfVsyncOff")) setSimpleOptionBooleanByHints(options, new String[]{"vsync", "vSync"}, false);
        if (getBool("perfEntityShadowsOff")) setSimpleOptionBooleanByHints(options, new String[]{"entity", "shadow"}, false);
        if (getBool("perfLowerRenderDistance")) setSimpleOptionNumberByHints(options, new String[]{"view", "distance"}, getInt("perfRenderDistance", 6));
        if (getBool("perfLowerSimulationDistance")) setSimpleOptionNumberByHints(options, new String[]{"simulation", "distance"}, getInt("perfSimulationDistance", 4));
    }

    private static void autoLagGuard(class_310 client, long now) {
        // A reading of zero or less counts as not lagging and lets the counter fall.
        int fps = class_310.method_1551().method_47599();
        if (fps > 0 && fps < getInt("perfLagFpsThreshold", 45)) lagTicks++;
        else lagTicks = Math.max(0, lagTicks - 1);

        // Example with threshold 45: four ticks in a row at 30 FPS take lagTicks from 0 to 4,
        // which fires the guard and resets the counter to 0. Alternating 30 and 60 FPS goes 1, 0,
        // 1, 0 and never fires.
        if (lagTicks < 4) return;
        lagTicks = 0;

        if (getBool("perfAutoEnablePotato")) setBool("potatoMode", true);
        if (getBool("perfAutoDisableRgbOnLag")) {
            setBool("hudTextRgb", false);
            setBool("keystrokesRgb", false);
            setBool("waypointsRgb", false);
        }
        if (getBool("perfAutoReduceWaypointsOnLag")) setBool("waypointGlow", false);
        if (getBool("perfAutoReduceHudOnLag")) setBool("showFpsGraph", false);

        // The warning needs field_1724 set, at least 15 seconds since the last warning, and
        // perfAutoFpsWarn on; lastWarn only moves when a warning is sent.
        if (client.field_1724 != null && now - lastWarn > 15_000L && getBool("perfAutoFpsWarn")) {
            lastWarn = now;
            client.field_1724.method_7353(class_2561.method_43470("Performance++: low FPS guard applied"), false);
        }
    }

    private static void maybeGc(class_310 client) {
        Runtime rt = Runtime.getRuntime();
        // Heap in use is total minus free. With a max of 2048 MB and 1700 MB in use, the ratio is
        // about 0.83, which is above 0.82, so System.gc is requested. A max of zero or less
        // returns before the division.
        long used = rt.totalMemory() - rt.freeMemory();
        long max = rt.maxMemory();
        if (max <= 0L) return;
        double ratio = (double) used / (double) max;
        if (ratio > 0.82D) System.gc();
    }

    // Reflection-based SimpleOption setters that look options up by name hints.
    private static void setSimpleOptionByHint(Object options, String hint, Object value) {
        // The value goes to the number setter, so it must be a Number; anything else fails the
        // cast and the failure is swallowed.
        setSimpleOptionNumberByHints(options, new String[]{hint}, value);
    }

    private static void setSimpleOptionEnumByHints(Object options, String[] hints, String[] enumNames) {
        Object opt = findSimpleOption(options, hints);
        if (opt == null) return;
        try {
            Method setter = findSetValue(opt);
            if (setter == null) return;
            Class<?> type = setter.getParameterTypes()[0];
            if (!type.isEnum()) return;
            Object[] constants = type.getEnumConstants();
            // The outer loop runs over the wanted names, so preference follows enumNames rather
            // than the enum's own order; the first match is set and ends the method.
            for (String wanted : enumNames) {
                for (Object c : constants) {
                    if (((Enum<?>) c).name().equalsIgnoreCase(wanted)) { setter.invoke(opt, c); return; }
                }
            }
        } catch (Throwable ignored) {}
    }

    private static void setSimpleOptionBooleanByHints(Object options, String[] hints, boolean value) {
        Object opt = findSimpleOption(options, hints);
        if (opt == null) return;
        try {
            Method setter = findSetValue(opt);
            if (setter == null) return;
            Class<?> type = setter.getParameterTypes()[0];
            if (type == boolean.class || type == Boolean.class) setter.invoke(opt, value);
        } catch (Throwable ignored) {}
    }

    private static void setSimpleOptionNumberByHints(Object options, String[] hints, Object value) {
        Object opt = findSimpleOption(options, hints);
        if (opt == null) return;
        try {
            Method setter = findSetValue(opt);
            if (setter == null) return;
            Class<?> type = setter.getParameterTypes()[0];
            Object converted;
            // Converts the Number to the parameter's type; any other parameter type, such as an
            // enum, leaves the option unchanged.
            if (type == int.class || type == Integer.class) converted = ((Number) value).intValue();
            else if (type == double.class || type == Double.class) converted = ((Number) value).doubleValue();
            else if (type == float.class || type == Float.class) converted = ((Number) value).floatValue();
            else if (type == long.class || type == Long.class) converted = ((Number) value).longValue();
            else return;
            setter.invoke(opt, converted);
        } catch (Throwable ignored) {}
    }

    /**
     * Searches in two passes: public zero-argument methods first, then fields declared on the
     * options class itself. A candidate counts only if every lowercased hint appears in its
     * lowercased name and its value's class name contains simpleoption. Java does not fix the
     * reflection order, so the winner among several matches is not fixed either.
     */
    private static Object findSimpleOption(Object options, String[] hints) {
        String[] lower = new String[hints.length];
        for (int i = 0; i < hints.length; i++) lower[i] = hints[i].toLowerCase(Locale.ROOT);
        try {
            // Every matching zero-argument method is invoked; an exception from any of them ends
            // this pass and falls through to the field pass.
            for (Method m : options.getClass().getMethods()) {
                if (m.getParameterCount() != 0) continue;
                String n = m.getName().toLowerCase(Locale.ROOT);
                boolean ok = true;
                for (String h : lower) if (!n.contains(h)) ok = false;
                if (!ok) continue;
                Object val = m.invoke(options);
                if (val != null && val.getClass().getName().toLowerCase(Locale.ROOT).contains("simpleoption")) return val;
            }
        } catch (Throwable ignored) {}
        try {
            for (Field f : options.getClass().getDeclaredFields()) {
                String n = f.getName().toLowerCase(Locale.ROOT);
                boolean ok = true;
                for (String h : lower) if (!n.contains(h)) ok = false;
                if (!ok) continue;
                f.setAccessible(true);
                Object val = f.get(options);
                if (val != null && val.getClass().getName().toLowerCase(Locale.ROOT).contains("simpleoption")) return val;
            }
        } catch (Throwable ignored) {}
        return null;
    }

    private static Method findSetValue(Object opt) {
        for (Method m : opt.getClass().getMethods()) {
            // Takes the first one-argument setValue found, whatever its parameter type; at run time
            // its name is method_41748.
            if ((m.getName().equals("setValue") || m.getName().equals("method_41748")) && m.getParameterCount() == 1) return m;
        }
        return null;
    }

    /**
     * Reads a public static boolean; a missing or unreadable field gives false, so an absent perf
     * flag counts as off.
     */
    private static boolean getBool(String name) {
        try {
            Field f = MilevelSettings.class.getField(name);
            return f.getBoolean(null);
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static int getInt(String name, int def) {
        try {
            Field f = MilevelSettings.class.getField(name);
            return f.getInt(null);
        } catch (Throwable ignored) {
            return def;
        }
    }

    private static void setBool(String name, boolean value) {
        try {
            Field f = MilevelSettings.class.getField(name);
            f.setBoolean(null, value);
        } catch (Throwable ignored) {}
    }
}
