/*
 * Writes potato values to field_1690 once each time potatoMode or pvpPerformanceMode becomes
 * active: render and simulation distance, max FPS, a boolean option set to false and a fixed
 * class_5365 value, then calls method_1640.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_310;
import net.minecraft.class_5365;

public final class MilevelPotatoMode {
    private static boolean applied = false;

    private MilevelPotatoMode() {}

    public static void tick(class_310 client) {
        if (client == null || client.field_1690 == null) return;
        // Clearing applied while both modes are off makes the next switch-on apply again.
        if (!MilevelSettings.potatoMode && !MilevelSettings.pvpPerformanceMode) {
            applied = false;
            return;
        }
        if (applied) return;
        client.field_1690.method_42503().method_41748(MilevelSettings.potatoRenderDistance);
        client.field_1690.method_42510().method_41748(MilevelSettings.potatoSimulationDistance);
        client.field_1690.method_42435().method_41748(false);
        client.field_1690.method_42524().method_41748(MilevelSettings.potatoMaxFps);
        client.field_1690.method_75317(class_5365.field_25427);
        client.field_1690.method_1640();
        applied = true;
    }
}
