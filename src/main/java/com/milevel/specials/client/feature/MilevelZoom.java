package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class MilevelZoom {
    private static boolean zooming = false;
    private static long lastSaveMs = 0L;

    private MilevelZoom() {
    }

    /**
     * Called every tick; zoom follows the key state, and the setting is saved once on release
     * instead of every tick.
     */
    public static void tick(class_310 client, class_304 zoomKey) {
        if (client == null || zoomKey == null) return;

        boolean pressed = MilevelSettings.zoom && zoomKey.method_1434();

        // Activate once when the zoom key is pressed.
        if (pressed && !zooming) {
            zooming = true;
        }

        // Save when the player lets go of the zoom key.
        if (!pressed && zooming) {
            zooming = false;
            MilevelConfigManager.saveNow();
        }
    }

    /**
     * Returns true to consume scroll while zooming, including zero-amount scroll, so it does not
     * also reach the game.
     */
    public static boolean handleScroll(class_310 client, double verticalAmount) {
        if (!zooming || client == null) return false;
        if (verticalAmount == 0.0) return true;

        int step = 3;

        // Optional fine control: hold the sneak key while scrolling.
        // Scroll up = closer / more zoom, scroll down = farther / less zoom.
        try {
            // Each link is null-checked, and any exception keeps the coarse step of 3.
            if (client.field_1690 != null
                    && client.field_1690.field_1832 != null
                    && client.field_1690.field_1832.method_1434()) {
                step = 1;
            }
        } catch (Exception ignored) {
        }

        // Scrolling up (positive amount) lowers the FOV, e.g. 30 minus 1.0*3 gives 27; the result
        // is kept within 1 to 110.
        int next = MilevelSettings.zoomFov - (int) Math.round(verticalAmount * step);

        // Allow deep zoom without changing normal in-game FOV.
        MilevelSettings.zoomFov = clamp(next, 1, 110);

        // Save at most every 250 ms while scrolling.
        saveThrottled();

        return true;
    }

    public static boolean isZooming() {
        return zooming;
    }

    public static float getZoomFov() {
        return clamp(MilevelSettings.zoomFov, 1, 110);
    }

    public static void setZoomFov(int fov) {
        MilevelSettings.zoomFov = clamp(fov, 1, 110);
        MilevelConfigManager.saveNow();
    }

    /**
     * Calls that come less than 250 ms after the last save are dropped, so the final scroll
     * position is written only by a later save such as the one on key release.
     */
    private static void saveThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastSaveMs < 250L) return;
        lastSaveMs = now;
        MilevelConfigManager.saveNow();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
