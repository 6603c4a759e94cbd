package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_310;

public final class MilevelMovementTweaks {
    private static boolean sneakHeld = false;

    private MilevelMovementTweaks() {}

    public static void tick(class_310 client) {
        // Does nothing while a screen is open, so input in menus is not altered.
        if (client == null || client.field_1724 == null || client.field_1690 == null || client.field_1755 != null) return;

        if (MilevelSettings.toggleSprint && client.field_1690.field_1894.method_1434()) {
            client.field_1724.method_5728(true);
        }

        if (MilevelSettings.toggleSneak) {
            // Holds sneak every tick while the setting is on; turning the setting off releases it
            // once, only if it was this that held it.
            if (!client.field_1690.field_1832.method_1434()) sneakHeld = true;
            client.field_1690.field_1832.method_23481(true);
        } else if (sneakHeld) {
            sneakHeld = false;
            client.field_1690.field_1832.method_23481(false);
        }
    }
}
