/*
 * Applies performance reactions each tick and offers presets that set MilevelSettings flags. tick
 * does nothing unless both scExtraMaster and scPerfMaster are on. It then forces the HUD and menu
 * budgets in battery or low-end mode, may request garbage collection under high memory, turns off
 * RGB effects when the frame rate drops, and shows a tip once. The timing fields persist between
 * ticks to space out the GC and lag actions.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class MilevelExtraPerformance {
    private static long lastGc = 0L;
    private static long lastLagAction = 0L;
    private static boolean showedTip = false;

    private MilevelExtraPerformance() {}

    public static void tick(class_310 client) {
        if (client == null || !MilevelSettings.scExtraMaster || !MilevelSettings.scPerfMaster) return;

        if (MilevelSettings.scPerfBatterySaver || MilevelSettings.scPerfLowEndMode) {
            // These are forced again every tick, so switching them off has no lasting effect while
            // either mode is on.
            MilevelSettings.scPerfHudBudget = true;
            MilevelSettings.scPerfMenuFpsSaver = true;
        }

        if (MilevelSettings.scPerfMemoryAutoGc) {
            int memory = memoryPercent();
            long now = System.currentTimeMillis();
            // Requests System.gc at most once every 45 s, and only at 88% or more of the maximum
            // heap.
            if (memory >= 88 && now - lastGc > 45000L) {
                System.gc();
                lastGc = now;
            }
        }

        if (MilevelSettings.scPerfDisableRgbOnLag || MilevelSettings.scPerfStableFpsGuard) {
            int fps = safeFps(client);
            long now = System.currentTimeMillis();
            // An fps of 0 means the read failed and is ignored. Below 45, the four RGB flags are
            // cleared at most every 10 s, and nothing here turns them back on.
            if (fps > 0 && fps < 45 && now - lastLagAction > 10_000L) {
                MilevelSettings.hudTextRgb = false;
                MilevelSettings.keystrokesRgb = false;
                MilevelSettings.waypointsRgb = false;
                MilevelSettings.scVisualRainbowAccent = false;
                lastLagAction = now;
            }
        }

        if (MilevelSettings.scQolShowTips && !showedTip && client.field_1724 != null) {
            // Set before sending so the tip appears only once, and only after field_1724 exists.
            showedTip = true;
            client.field_1724.method_7353(class_2561.method_43470("Special Client: Right Shift > Search + Extras"), false);
        }
    }

    public static void applyLightPreset() {
        // Does nothing unless one of the three modes is on. safePreset sets none of them, so its
        // call changes flags only if a mode was already on; maxFpsPreset sets two, so it always
        // applies.
        if (MilevelSettings.scPerfMaxFpsMode || MilevelSettings.scPerfLowEndMode || MilevelSettings.scPerfBatterySaver) {
            MilevelSettings.hudTextRgb = false;
            MilevelSettings.keystrokesRgb = false;
            MilevelSettings.waypointsRgb = false;
            MilevelSettings.scVisualRainbowAccent = false;
            MilevelSettings.scVisualSoftGlow = false;
            MilevelSettings.scPerfHudBudget = true;
            MilevelSettings.scPerfWaypointBudget = true;
            MilevelSettings.scPerfParticleBudget = true;
            MilevelSettings.scPerfHudFpsSaver = true;
            MilevelSettings.scPerfMenuFpsSaver = true;
        }
    }

    public static void safePreset() {
        MilevelSettings.scExtraMaster = true;
        MilevelSettings.scPerfMaster = true;
        MilevelSettings.scPerfSafeMode = true;
        MilevelSettings.scPerfHudBudget = true;
        MilevelSettings.scPerfWaypointBudget = true;
        MilevelSettings.scPerfMemoryAutoGc = true;
        MilevelSettings.scPerfDisableRgbOnLag = true;
        MilevelSettings.scExtraHudEnabled = true;
        MilevelSettings.scHudShowSession = true;
        MilevelSettings.scHudShowMemoryBar = true;
        MilevelSettings.scHudShowFpsBar = true;
        MilevelSettings.scQolShowTips = true;
        MilevelSettings.scGuiSmallScreenMode = true;
        MilevelSettings.scGuiWideSearchBar = true;
        applyLightPreset();
    }

    public static void maxFpsPreset() {
        MilevelSettings.scExtraMaster = true;
        MilevelSettings.scPerfMaster = true;
        MilevelSettings.scPerfMaxFpsMode = true;
        MilevelSettings.scPerfLowEndMode = true;
        MilevelSettings.scPerfHudBudget = true;
        MilevelSettings.scPerfWaypointBudget = true;
        MilevelSettings.scPerfParticleBudget = true;
        MilevelSettings.scPerfEntityBudget = true;
        MilevelSettings.scPerfMemoryAutoGc = true;
        MilevelSettings.scPerfDisableRgbOnLag = true;
        MilevelSettings.scPerfMenuFpsSaver = true;
        MilevelSettings.scPerfHudFpsSaver = true;
        MilevelSettings.scPerfWaypointFpsSaver = true;
        MilevelSettings.scVisualRainbowAccent = false;
        MilevelSettings.scVisualSoftGlow = false;
        MilevelSettings.scHudCards = false;
        MilevelSettings.scHudCompact = true;
        applyLightPreset();
    }

    private static int safeFps(class_310 client) {
        try { return client.method_47599(); } catch (Throwable ignored) { return 0; }
    }

    private static int memoryPercent() {
        Runtime rt = Runtime.getRuntime();
        // The floor of 1 avoids dividing by zero; 3700 MB used of 4096 MB gives 3700 * 100 / 4096
        // = 90, which is enough to trigger GC.
        long max = Math.max(1L, rt.maxMemory());
        long used = rt.totalMemory() - rt.freeMemory();
        return (int)Math.min(100L, Math.max(0L, used * 100L / max));
    }
}
