/*
 * Computes one factor, 2 divided by the window's scale factor. It uses it to scale a screen's
 * matrix through push and pop, which the caller pairs, to enlarge the screen size for layout and
 * to map mouse positions back. Every method that touches the drawing context ignores a null
 * context and swallows errors.
 */
package com.milevel.specials.client.gui;

import net.minecraft.class_310;
import net.minecraft.class_332;

/**
 * Makes Paper Client menus render at a fixed GUI scale regardless of Minecraft's
 * vanilla Video Settings GUI Scale value.
 */
public final class PaperClientFixedGuiScale {
    private static final float CLIENT_GUI_SCALE = 2.0F;

    private PaperClientFixedGuiScale() {
    }

    public static void drawFullBackground(class_332 context, int width, int height) {
        if (context == null) return;
        try {
            context.method_25294(0, 0, width, height, 0xF0070A12);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns true only when the matrix was pushed, so the caller pops only then.
     */
    public static boolean push(class_332 context) {
        if (context == null) return false;
        float fixedScale = renderScale();
        try {
            context.method_51448().pushMatrix();
            context.method_51448().scale(fixedScale, fixedScale);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void pop(class_332 context) {
        if (context == null) return;
        try {
            context.method_51448().popMatrix();
        } catch (Throwable ignored) {
        }
    }

    public static int virtualWidth(int realWidth) {
        // Never smaller than the real size: 480 gives 960 at factor 0.5 and stays 480 at factor 2.
        return Math.max(realWidth, Math.round(realWidth / renderScale()));
    }

    public static int virtualHeight(int realHeight) {
        return Math.max(realHeight, Math.round(realHeight / renderScale()));
    }

    public static int mouseX(int mouseX) {
        return Math.round(mouseX / renderScale());
    }

    public static int mouseY(int mouseY) {
        return Math.round(mouseY / renderScale());
    }

    public static double mouseX(double mouseX) {
        return mouseX / renderScale();
    }

    public static double mouseY(double mouseY) {
        return mouseY / renderScale();
    }

    /**
     * A window factor of 4 gives 0.5, and a factor of 1 gives 2. A missing window, a failure or a
     * non-positive factor counts as 1, and a result of 0.05 or less, from a factor of 40 or more,
     * becomes 1.
     */
    private static float renderScale() {
        float scaleFactor = 1.0F;
        try {
            class_310 client = class_310.method_1551();
            if (client != null && client.method_22683() != null) {
                scaleFactor = (float) client.method_22683().method_4495();
            }
        } catch (Throwable ignored) {
            scaleFactor = 1.0F;
        }
        if (scaleFactor <= 0.0F) scaleFactor = 1.0F;
        float fixedScale = CLIENT_GUI_SCALE / scaleFactor;
        if (fixedScale <= 0.05F) fixedScale = 1.0F;
        return fixedScale;
    }
}
