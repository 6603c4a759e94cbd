/*
 * Toggles the flatterEntities flag with a notice and turns flatEntitiesThickness into a scale
 * factor.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class MilevelFlatEntities {
    private MilevelFlatEntities() {}

    public static void toggle(class_310 client) {
        MilevelSettings.flatterEntities = !MilevelSettings.flatterEntities;
        if (client != null && client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("Flat Players & Mobs: " + (MilevelSettings.flatterEntities ? "ON" : "OFF")), false);
        }
    }

    public static float thicknessScale() {
        // Clamped to 1..25, then divided by 100: 40 gives 0.25, 0 gives 0.01 and 10 gives 0.10.
        int value = Math.max(1, Math.min(25, MilevelSettings.flatEntitiesThickness));
        return value / 100.0f;
    }
}
