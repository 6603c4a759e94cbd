/*
 * Draws a stack of centred warning lines on the HUD each frame. The lambda added in register
 * checks the MilevelSettings toggles, runs each check in a fixed order and passes the label and a
 * running row counter to drawAlert. Rows are given only to alerts that fire, so the rows have no
 * gaps. drawAlert places each row below MilevelSettings.alertY and uses either the fixed colour or
 * a hue from rgb that changes over time.
 */
package com.milevel.specials.client.hud;

import com.milevel.specials.client.MilevelSettings;

import java.awt.Color;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class MilevelAlerts {
    private static final class_2960 ALERTS_ID = class_2960.method_60655("milevel_specials_mod", "alerts");

    private MilevelAlerts() {
    }

    public static void register() {
        HudElementRegistry.addLast(ALERTS_ID, (context, tickCounter) -> {
            class_310 client = class_310.method_1551();

            if (client == null || client.field_1724 == null || client.field_1690.field_1842) return;
            if (!MilevelSettings.showAlerts) return;

            // row goes up only after an alert is drawn, so if only the first and third checks
            // fire, they use rows 0 and 1.
            int row = 0;

            // The limit is inclusive, so a value of exactly 8 raises the alert.
            if (MilevelSettings.showLowHealthWarning && client.field_1724.method_6032() <= 8F) {
                drawAlert(context, client, "LOW HEALTH", row++);
            }

            if (MilevelSettings.showLowDurabilityWarning && hasLowDurability(client)) {
                drawAlert(context, client, "LOW DURABILITY", row++);
            }

            if (MilevelSettings.showTotemMissingWarning && !hasTotem(client)) {
                drawAlert(context, client, "NO TOTEM", row++);
            }

            // Three or more entries in the method_6026 collection raise the alert, and the text
            // shows the count.
            if (MilevelSettings.showPotionWarning && client.field_1724.method_6026().size() >= 3) {
                drawAlert(context, client, "MANY EFFECTS: " + client.field_1724.method_6026().size(), row++);
            }
        });
    }

    private static void drawAlert(class_332 context, class_310 client, String text, int row) {
        int x = context.method_51421() / 2;
        // Rows are 14 pixels apart, so with alertY at 40 the third row (row 2) is drawn at y 68.
        int y = MilevelSettings.alertY + row * 14;
        int color = MilevelSettings.alertRgb ? rgb(row) : MilevelSettings.alertColor;
        context.method_27534(client.field_1772, class_2561.method_43470(text), x, y, color);
    }

    private static int rgb(int offset) {
        // The hue goes through one full cycle every 3000 ms, and each row is shifted by 250 ms, so
        // row 1 runs a twelfth of a cycle ahead of row 0. Only the colour bits of HSBtoRGB are
        // kept, and alpha is set to fully opaque.
        float hue = ((System.currentTimeMillis() + offset * 250L) % 3000L) / 3000F;
        return 0xFF000000 | (Color.HSBtoRGB(hue, 0.9F, 1F) & 0x00FFFFFF);
    }

    private static boolean hasLowDurability(class_310 client) {
        class_1304[] slots = {
                class_1304.field_6173,
                class_1304.field_6171,
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };

        for (class_1304 slot : slots) {
            class_1799 stack = client.field_1724.method_6118(slot);

            // Empty stacks, and stacks for which method_7963 is false, are skipped before any
            // arithmetic.
            if (stack.method_7960() || !stack.method_7963()) continue;

            int max = stack.method_7936();
            int remaining = max - stack.method_7919();

            // An item counts as low once at most 15% of its maximum is left: with max 100 and 86
            // used, 14 remains, which is under 15, so the method returns true at the first such
            // slot. The max > 0 test stops a zero maximum from matching.
            if (max > 0 && remaining <= max * 0.15F) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasTotem(class_310 client) {
        // Scans each index of the method_31548 container and stops at the first non-empty stack
        // that matches class_1802.field_8288.
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);

            if (!stack.method_7960() && stack.method_31574(class_1802.field_8288)) {
                return true;
            }
        }

        return false;
    }
}
