/*
 * Keeps a separate yaw and pitch while a key is held. tick starts the mode when freeLook is on,
 * the key is down and field_1755 is null, and saves the current yaw, pitch and perspective. It
 * restores that perspective once any of these conditions ends. addMouse moves only the stored yaw
 * and pitch, which callers read through getYaw and getPitch while isActive is true.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5498;

public final class MilevelFreeLook {
    private static boolean active = false;
    private static float yaw = 0.0f;
    private static float pitch = 0.0f;
    private static class_5498 previousPerspective = class_5498.field_26664;

    private MilevelFreeLook() {}

    public static void tick(class_310 client, class_304 key) {
        if (client == null || client.field_1724 == null || key == null) return;
        boolean down = key.method_1434();

        if (MilevelSettings.freeLook && down && !active && client.field_1755 == null) {
            active = true;
            yaw = client.field_1724.method_36454();
            pitch = client.field_1724.method_36455();
            previousPerspective = client.field_1690.method_31044();
            client.field_1690.method_31043(class_5498.field_26665);
        }

        // Set again on every tick while active, so any other change of perspective is overridden
        // until release.
        if (active && down && client.field_1755 == null) {
            client.field_1690.method_31043(class_5498.field_26665);
        }

        if (active && (!down || !MilevelSettings.freeLook || client.field_1755 != null)) {
            active = false;
            client.field_1690.method_31043(previousPerspective);
        }
    }

    public static boolean isActive() { return active; }
    public static float getYaw() { return yaw; }
    public static float getPitch() { return pitch; }

    public static void addMouse(double deltaX, double deltaY) {
        class_310 client = class_310.method_1551();
        double sensitivity = 0.5;
        if (client != null) sensitivity = client.field_1690.method_42495().method_41753();
        // Cubic curve: sensitivity 0.5 gives (0.5 * 0.6 + 0.2)^3 * 8 = 1.0, so a mouse move of 10
        // adds 1.0 to yaw.
        double factor = sensitivity * 0.6 + 0.2;
        factor = factor * factor * factor * 8.0;
        yaw += (float) (deltaX * factor * 0.1);
        pitch += (float) (deltaY * factor * 0.1);
        pitch = class_3532.method_15363(pitch, -89.0f, 89.0f);
    }
}
