/*
 * Draws a user-defined crosshair on a 15-by-15 grid centred on the scaled window.
 * MilevelSettings.customCrosshairPattern gives one character per cell in row-major order, and each
 * '1' becomes a filled square whose side is the cell size. An optional outline and a centre dot
 * are layered around that fill. The registered flag makes register add the element only once, and
 * render reads the settings again on every frame.
 */
package com.milevel.specials.client.hud;

import com.milevel.specials.client.MilevelSettings;

import java.awt.Color;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class MilevelCustomCrosshairHud {
    private static final class_2960 ID = class_2960.method_60655("milevel_specials_mod", "custom_crosshair_exact");

    private static final int GRID = 15;
    private static boolean registered = false;

    private MilevelCustomCrosshairHud() {
    }

    public static void register() {
        if (registered) return;
        registered = true;

        HudElementRegistry.addLast(ID, (context, tickCounter) -> render(context));
    }

    private static void render(class_332 context) {
        class_310 client = class_310.method_1551();

        if (client == null || client.field_1724 == null || client.field_1690.field_1842) return;
        // Either of the two settings flags is enough to show the crosshair.
        if (!MilevelSettings.showCustomCrosshair && !MilevelSettings.customCrosshair) return;

        String pattern = MilevelSettings.customCrosshairPattern;
        // A pattern of any length other than 225 draws nothing, which keeps every charAt index
        // below in bounds.
        if (pattern == null || pattern.length() != GRID * GRID) return;

        // Cell size is clamped to 1..6. With a size of 4 the grid is 60 pixels wide and starts 30
        // pixels left of and above the centre.
        int pixel = Math.max(1, Math.min(6, MilevelSettings.customCrosshairSize));
        int full = GRID * pixel;

        int centerX = client.method_22683().method_4486() / 2;
        int centerY = client.method_22683().method_4502() / 2;

        int startX = centerX - full / 2;
        int startY = centerY - full / 2;

        // The colour is computed once per frame, so the outline-free fill and the dot share one
        // hue.
        int color = color();

        if (MilevelSettings.customCrosshairOutline) {
            // Every 1-pixel border is drawn before any fill, so the fills cover the borders
            // between neighbouring cells and only the border around the shape stays visible.
            for (int idx = 0; idx < GRID * GRID; idx++) {
                if (pattern.charAt(idx) != '1') continue;
                int px = startX + idx % GRID * pixel;
                int py = startY + idx / GRID * pixel;
                context.method_25294(px - 1, py - 1, px + pixel + 1, py + pixel + 1, 0x99000000);
            }
        }

        for (int y = 0; y < GRID; y++) {
            for (int x = 0; x < GRID; x++) {
                int idx = y * GRID + x;
                if (pattern.charAt(idx) != '1') continue;

                int px = startX + x * pixel;
                int py = startY + y * pixel;

                context.method_25294(px, py, px + pixel, py + pixel, color);
            }
        }

        if (MilevelSettings.customCrosshairDot) {
            int d = Math.max(1, pixel);
            // The dot is one cell across and is shifted back by half its size so that it covers
            // the centre. d is at least 1 because pixel already is.
            context.method_25294(centerX - d / 2, centerY - d / 2, centerX - d / 2 + d, centerY - d / 2 + d, color);
        }
    }

    private static int color() {
        if (MilevelSettings.customCrosshairRgb) {
            // The hue completes one cycle every 3000 ms. Only the colour bits of HSBtoRGB are
            // kept, and alpha is set to full.
            float hue = (System.currentTimeMillis() % 3000L) / 3000F;
            return 0xFF000000 | (Color.HSBtoRGB(hue, 0.85F, 1F) & 0x00FFFFFF);
        }

        return MilevelSettings.customCrosshairColor;
    }
}
