/*
 * Polled through tickGlobal, it recognises screens by two package prefixes. It remembers the GUI
 * Scale value once, when such a screen first appears, forces 2 while one stays open, and restores
 * the remembered value when none is open. active and oldScale carry this state between calls, and
 * -1 means no value is remembered.
 */
package com.milevel.specials.client.gui;

import net.minecraft.class_310;
import net.minecraft.class_437;

/**
 * Temporarily changes Minecraft's GUI Scale option while a Paper Client screen is open.
 * When no Paper Client screen is open, it restores the user's original scale.
 */
public final class PaperClientGuiScaleGuard {
    private static boolean active = false;
    private static int oldScale = -1;
    private static long lastCheck = 0L;

    private PaperClientGuiScaleGuard() {
    }

    public static void tickGlobal() {
        class_310 client = class_310.method_1551();
        if (client == null) return;
        long now = System.currentTimeMillis();
        // Works at most once per 250 ms, so a change of screen may be noticed up to that late.
        if (now - lastCheck < 250L) return;
        lastCheck = now;
        boolean paperScreen = isPaperClientScreen(client.field_1755);
        if (paperScreen) {
            if (!active) {
                // Read only on entry, so the value forced below is never recorded as the user's
                // own.
                oldScale = getGuiScale(client);
                active = true;
            }
            if (getGuiScale(client) != 2) setGuiScale(client, 2);
        } else if (active) {
            if (oldScale >= 0) setGuiScale(client, oldScale);
            oldScale = -1;
            active = false;
        }
    }

    private static boolean isPaperClientScreen(class_437 screen) {
        if (screen == null) return false;
        String name = screen.getClass().getName();
        // Matches by runtime class name, so any subclass in these packages also counts.
        return name.startsWith("com.milevel.specials.client.gui.")
                || name.startsWith("com.milevel.specials.client.waypoints.");
    }

    /**
     * Any failure or non-numeric value reports 2, which also makes tickGlobal skip setting it.
     */
    private static int getGuiScale(class_310 client) {
        try {
            Object value = client.field_1690.method_42474().method_41753();
            if (value instanceof Number n) return n.intValue();
        } catch (Throwable ignored) {
        }
        return 2;
    }

    private static void setGuiScale(class_310 client, int value) {
        try {
            client.field_1690.method_42474().method_41748(value);
        } catch (Throwable ignored) {
            // If the value cannot be set, the follow-up call on the client is skipped.
            return;
        }
        try {
            client.method_15993();
        } catch (Throwable ignored) {
        }
    }
}
