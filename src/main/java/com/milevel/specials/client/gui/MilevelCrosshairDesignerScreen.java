/*
 * Twelve buttons in three rows of four change the crosshair fields, and DONE returns to the parent
 * screen. Rendering draws a status line and a preview from the current settings inside the fixed
 * GUI scale push. It then lets the base class draw the buttons at real scale.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Editor for the custom crosshair. Every button writes MilevelSettings and saves the config right
 * away.
 */
public class MilevelCrosshairDesignerScreen extends class_437 {
    private final class_437 parent;
    /**
     * Local palette. colorIndex starts at 0 each time the screen is built, so the first COLOR
     * press sets the second entry whatever colour is already saved.
     */
    private final int[] colors = {0xFFFFFFFF, 0xFF55FFFF, 0xFF55FF55, 0xFFFFFF55, 0xFFFF5555, 0xFFFF55FF, 0xFFFFAA55};
    private int colorIndex = 0;

    public MilevelCrosshairDesignerScreen(class_437 parent) {
        super(class_2561.method_43470("Crosshair Designer"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The button block is at most 420 wide and keeps 10 units on each side. Its three rows
        // start 106 above the bottom and are 26 apart.
        int w = Math.min(this.field_22789 - 20, 420);
        int x = (this.field_22789 - w) / 2;
        int y = this.field_22790 - 106;
        // Four buttons share the width left after three 4-unit gaps: a width of 420 gives 102
        // each.
        int bw = (w - 12) / 4;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("ENABLE"), b -> { MilevelSettings.showCustomCrosshair = !MilevelSettings.showCustomCrosshair; save(); }).method_46434(x, y, bw, 20).method_46431());
        // Each +/- pair clamps its field: size to 2..40, gap to 0..20, thickness to 1..8.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("SIZE +"), b -> { MilevelSettings.crosshairSize = Math.min(40, MilevelSettings.crosshairSize + 1); save(); }).method_46434(x + bw + 4, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("SIZE -"), b -> { MilevelSettings.crosshairSize = Math.max(2, MilevelSettings.crosshairSize - 1); save(); }).method_46434(x + (bw + 4) * 2, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("COLOR"), b -> { colorIndex = (colorIndex + 1) % colors.length; MilevelSettings.crosshairColor = colors[colorIndex]; save(); }).method_46434(x + (bw + 4) * 3, y, bw, 20).method_46431());

        y += 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("GAP +"), b -> { MilevelSettings.crosshairGap = Math.min(20, MilevelSettings.crosshairGap + 1); save(); }).method_46434(x, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("GAP -"), b -> { MilevelSettings.crosshairGap = Math.max(0, MilevelSettings.crosshairGap - 1); save(); }).method_46434(x + bw + 4, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("DOT"), b -> { MilevelSettings.crosshairDot = !MilevelSettings.crosshairDot; save(); }).method_46434(x + (bw + 4) * 2, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("OUTLINE"), b -> { MilevelSettings.crosshairOutline = !MilevelSettings.crosshairOutline; save(); }).method_46434(x + (bw + 4) * 3, y, bw, 20).method_46431());

        y += 26;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("THICK +"), b -> { MilevelSettings.crosshairThickness = Math.min(8, MilevelSettings.crosshairThickness + 1); save(); }).method_46434(x, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("THICK -"), b -> { MilevelSettings.crosshairThickness = Math.max(1, MilevelSettings.crosshairThickness - 1); save(); }).method_46434(x + bw + 4, y, bw, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("RGB"), b -> { MilevelSettings.crosshairRgb = !MilevelSettings.crosshairRgb; save(); }).method_46434(x + (bw + 4) * 2, y, bw, 20).method_46431());
        // DONE changes no setting, so it does not save.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("DONE"), b -> this.method_25419()).method_46434(x + (bw + 4) * 3, y, bw, 20).method_46431());
    }

    private void save() {
        MilevelConfigManager.saveNow();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        PaperClientFixedGuiScale.drawFullBackground(context, this.field_22789, this.field_22790);
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);
        // The mouse stays in real coordinates: only super.method_25394 receives it, after the
        // matrix is popped.
        int paperClientOldWidth = this.field_22789;
        int paperClientOldHeight = this.field_22790;
            // The virtual size is held only while the header and preview draw, so drawPreview
            // centres on it. The real size returns before super draws the buttons.
            this.field_22789 = PaperClientFixedGuiScale.virtualWidth(this.field_22789);
            this.field_22790 = PaperClientFixedGuiScale.virtualHeight(this.field_22790);
        context.method_27535(this.field_22793, class_2561.method_43470("CROSSHAIR DESIGNER"), 12, 12, 0xFF55DDFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Enable: " + MilevelSettings.showCustomCrosshair + "  Size: " + MilevelSettings.crosshairSize + "  Gap: " + MilevelSettings.crosshairGap), 12, 30, 0xFFFFFFFF);
        this.drawPreview(context);
            this.field_22789 = paperClientOldWidth;
            this.field_22790 = paperClientOldHeight;
            if (paperClientScaledGui) PaperClientFixedGuiScale.pop(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawPreview(class_332 context) {
        // Centre of the current size, which is the virtual one during rendering.
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2;
        int size = MilevelSettings.crosshairSize;
        int gap = MilevelSettings.crosshairGap;
        int thick = MilevelSettings.crosshairThickness;
        int color = MilevelSettings.crosshairColor;
        // Arms run from gap to gap + size away from the centre, spanning from thick / 2 before the
        // axis to thick / 2 + 1 after it. Thickness 3 covers offsets -1..1, and thickness 4 covers
        // -2..2, five pixels.
        context.method_25294(cx - gap - size, cy - thick / 2, cx - gap, cy + thick / 2 + 1, color);
        context.method_25294(cx + gap, cy - thick / 2, cx + gap + size, cy + thick / 2 + 1, color);
        context.method_25294(cx - thick / 2, cy - gap - size, cx + thick / 2 + 1, cy - gap, color);
        context.method_25294(cx - thick / 2, cy + gap, cx + thick / 2 + 1, cy + gap + size, color);
        // The dot is a 3x3 square on the centre, drawn whatever the gap.
        if (MilevelSettings.crosshairDot) context.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, color);
    }

    @Override
    public void method_25419() {
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
