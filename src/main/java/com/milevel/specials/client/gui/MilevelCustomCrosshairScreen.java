/*
 * Edits a 15×15 on/off crosshair pattern, stored in MilevelSettings as a 225-character string of
 * '1' and '0', next to a column of buttons that change related settings. readPattern loads that
 * string into the cells array, mouse presses and drags set or clear cells, and save writes the
 * array back and calls MilevelConfigManager.saveNow. The layout fields gridX, gridY and cellSize
 * are computed in method_25426 and are shared by drawing, hit-testing and painting. Drawing runs
 * under PaperClientFixedGuiScale, and mouse coordinates are converted through the same helper
 * before grid tests.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import java.awt.Color;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MilevelCustomCrosshairScreen extends class_437 {
    /**
     * The stored pattern string must be exactly GRID * GRID (225) characters long, or readPattern
     * discards it.
     */
    private static final int GRID = 15;
    private final class_437 parent;
    /**
     * Row-major: the cell at column x, row y lives at y * GRID + x.
     */
    private final boolean[] cells = new boolean[GRID * GRID];
    private int gridX;
    private int gridY;
    private int cellSize;
    /**
     * Set by a press inside the grid and cleared on release, which also saves; erase keeps the
     * press's mode for the whole drag.
     */
    private boolean dragging;
    private boolean erase;

    public MilevelCustomCrosshairScreen(class_437 parent) {
        super(class_2561.method_43470("Custom Crosshair"));
        this.parent = parent;
        // Filling cells here means they hold a pattern even before any layout pass runs.
        readPattern();
    }

    @Override
    protected void method_25426() {
        this.method_37067();
        // Re-reading replaces any cell state not yet written back by save.
        readPattern();

        int panelW = 154;
        // Example: a height of 300 gives (300 - 96) / 15 = 13 and a width of 500 gives (500 - 154
        // - 70) / 15 = 18, so cellSize is min(13, 18) = 13, kept within 8..18.
        int maxCellByHeight = Math.max(8, (this.field_22790 - 96) / GRID);
        int maxCellByWidth = Math.max(8, (this.field_22789 - panelW - 70) / GRID);
        cellSize = Math.max(8, Math.min(18, Math.min(maxCellByHeight, maxCellByWidth)));

        int gridPixels = GRID * cellSize;
        // Centres grid and panel together; with width 500 and a 195-pixel grid, (500 - 195 - 154 -
        // 26) / 2 = 62.
        gridX = Math.max(18, (this.field_22789 - gridPixels - panelW - 26) / 2);
        gridY = Math.max(42, (this.field_22790 - gridPixels) / 2 - 6);

        int panelX = gridX + gridPixels + 24;
        int panelY = gridY;

        // When the panel would pass 8 pixels from the right edge, it is pinned 12 pixels from that
        // edge and the grid is moved left of it, never closer than 12 to the left edge.
        if (panelX + panelW > this.field_22789 - 8) {
            panelX = Math.max(12, this.field_22789 - panelW - 12);
            gridX = Math.max(12, panelX - gridPixels - 24);
        }

        addButton(panelX, panelY, panelW, "Enabled: " + onOff(enabled()), b -> {
            // Both flags are written because enabled() ORs them; setting only one would leave the
            // other still reading as on.
            boolean enable = !enabled();
            MilevelSettings.showCustomCrosshair = enable;
            MilevelSettings.customCrosshair = enable;
            b.method_25355(class_2561.method_43470("Enabled: " + onOff(enable)));
            save(false);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Pixel size: " + pixelSize(), b -> {
            int size = pixelSize() + 1;
            // Cycles 1 through 6 and back to 1; pixelSize clamps the stored value first, so a
            // stored 0 steps to 2.
            if (size > 6) size = 1;
            MilevelSettings.customCrosshairSize = size;
            b.method_25355(class_2561.method_43470("Pixel size: " + size));
            save(false);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Color", b -> {
            // The label shows no value; the change is only visible in the grid and preview colour.
            MilevelSettings.customCrosshairColor = nextColor(MilevelSettings.customCrosshairColor);
            save(false);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "RGB: " + onOff(MilevelSettings.customCrosshairRgb), b -> {
            MilevelSettings.customCrosshairRgb = !MilevelSettings.customCrosshairRgb;
            b.method_25355(class_2561.method_43470("RGB: " + onOff(MilevelSettings.customCrosshairRgb)));
            save(false);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Shadow: " + onOff(MilevelSettings.customCrosshairOutline), b -> {
            MilevelSettings.customCrosshairOutline = !MilevelSettings.customCrosshairOutline;
            b.method_25355(class_2561.method_43470("Shadow: " + onOff(MilevelSettings.customCrosshairOutline)));
            save(false);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Dot: " + onOff(MilevelSettings.customCrosshairDot), b -> {
            MilevelSettings.customCrosshairDot = !MilevelSettings.customCrosshairDot;
            b.method_25355(class_2561.method_43470("Dot: " + onOff(MilevelSettings.customCrosshairDot)));
            save(false);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Clear", b -> {
            // Clear and Default save with forceOn, so they also switch the crosshair on.
            clearPattern();
            save(true);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Default", b -> {
            defaultPattern();
            save(true);
        });
        panelY += 24;

        addButton(panelX, panelY, panelW, "Save", b -> save(true));
        panelY += 24;

        addButton(panelX, panelY, panelW, "Done", b -> method_25419());
    }

    private void addButton(int x, int y, int w, String label, class_4185.class_4241 action) {
        this.method_37063(class_4185.method_46430(class_2561.method_43470(label), action).method_46434(x, y, w, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn at the real size, before the fixed scale is pushed.
        PaperClientFixedGuiScale.drawFullBackground(context, this.field_22789, this.field_22790);
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);

        // Lay out against the virtual (fixed-scale) size while drawing, then restore.
        int paperClientOldWidth = this.field_22789;
        int paperClientOldHeight = this.field_22790;
        this.field_22789 = PaperClientFixedGuiScale.virtualWidth(this.field_22789);
        this.field_22790 = PaperClientFixedGuiScale.virtualHeight(this.field_22790);
        context.method_25303(this.field_22793, "Custom Crosshair", 12, 12, 0xFFFFFFFF);
        context.method_25303(this.field_22793, "Left click/drag = draw    Right click/drag = erase", 12, 27, 0xFFBAC2D0);

        int gridPixels = GRID * cellSize;
        context.method_25294(gridX - 4, gridY - 4, gridX + gridPixels + 4, gridY + gridPixels + 4, 0xFF2B3342);

        int color = currentColor();

        for (int y = 0; y < GRID; y++) {
            for (int x = 0; x < GRID; x++) {
                int px = gridX + x * cellSize;
                int py = gridY + y * cellSize;
                // Each cell's dark fill stops one pixel short on the right and bottom; lit cells
                // are inset by 2, so with cellSize 13 the colour spans px + 2 to px + 11 and the
                // border stays visible.
                context.method_25294(px, py, px + cellSize - 1, py + cellSize - 1, 0xFF111722);
                drawBorder(context, px, py, cellSize, cellSize, 0xFF2D3648);
                if (cells[index(x, y)]) {
                    context.method_25294(px + 2, py + 2, px + cellSize - 2, py + cellSize - 2, color);
                }
            }
        }

        int previewY = gridY + gridPixels + 14;
        // The preview is drawn only when 56 pixels still fit below the grid.
        if (previewY + 56 < this.field_22790) {
            context.method_25303(this.field_22793, "Live preview:", gridX, previewY, 0xFFFFFFFF);
            // The preview pixel is held to 2..4 whatever the stored size, keeping it small enough
            // to fit beside the label.
            drawPattern(context, gridX + 92, previewY - 10, Math.max(2, Math.min(4, pixelSize())), currentColor());
        }

        this.field_22789 = paperClientOldWidth;
        this.field_22790 = paperClientOldHeight;
        if (paperClientScaledGui) PaperClientFixedGuiScale.pop(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Buttons get the click first; the grid only sees presses they did not consume.
        if (super.method_25402(click, doubled)) return true;

        if (inGrid(PaperClientFixedGuiScale.mouseX(click.comp_4798()), PaperClientFixedGuiScale.mouseY(click.comp_4799()))) {
            dragging = true;
            // Button value 1 erases; any other button draws.
            erase = click.method_74245() == 1;
            paint(PaperClientFixedGuiScale.mouseX(click.comp_4798()), PaperClientFixedGuiScale.mouseY(click.comp_4799()), erase);
            return true;
        }

        return false;
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Every drag event paints while a stroke is active, even outside the grid; paint drops
        // positions that map off the grid.
        if (dragging) {
            paint(PaperClientFixedGuiScale.mouseX(click.comp_4798()), PaperClientFixedGuiScale.mouseY(click.comp_4799()), erase);
            return true;
        }

        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (dragging) {
            dragging = false;
            // Saving once per stroke, on release, rather than once per cell; forceOn turns the
            // crosshair on after drawing.
            save(true);
            return true;
        }

        return super.method_25406(click);
    }

    private boolean inGrid(double x, double y) {
        // Bounds are half-open, so the pixel at gridX + GRID * cellSize is already outside.
        return x >= gridX && y >= gridY && x < gridX + GRID * cellSize && y < gridY + GRID * cellSize;
    }

    private void paint(double mouseX, double mouseY, boolean eraseCell) {
        // The cast truncates; with cellSize 13, an offset of 40 pixels gives column 3.
        int x = (int) ((mouseX - gridX) / cellSize);
        int y = (int) ((mouseY - gridY) / cellSize);
        if (x < 0 || y < 0 || x >= GRID || y >= GRID) return;
        cells[index(x, y)] = !eraseCell;
    }

    private int index(int x, int y) {
        return y * GRID + x;
    }

    private void drawPattern(class_332 context, int x, int y, int pixel, int color) {
        int size = GRID * pixel;
        // Translucent backdrop extending 4 pixels beyond the pattern on each side.
        context.method_25294(x - 4, y - 4, x + size + 4, y + size + 4, 0xAA000000);

        for (int yy = 0; yy < GRID; yy++) {
            for (int xx = 0; xx < GRID; xx++) {
                if (cells[index(xx, yy)]) {
                    int px = x + xx * pixel;
                    int py = y + yy * pixel;
                    if (MilevelSettings.customCrosshairOutline) {
                        // The shadow is one pixel larger on each side and drawn before the fill,
                        // so only its rim shows.
                        context.method_25294(px - 1, py - 1, px + pixel + 1, py + pixel + 1, 0x99000000);
                    }
                    context.method_25294(px, py, px + pixel, py + pixel, color);
                }
            }
        }
    }

    private void readPattern() {
        String pattern = MilevelSettings.customCrosshairPattern;

        // A null or wrong-length string falls back to the default; any character other than '1'
        // reads as off.
        if (pattern == null || pattern.length() != GRID * GRID) {
            defaultPattern();
            return;
        }

        for (int i = 0; i < GRID * GRID; i++) {
            cells[i] = pattern.charAt(i) == '1';
        }
    }

    private void clearPattern() {
        for (int i = 0; i < cells.length; i++) {
            cells[i] = false;
        }
    }

    private void defaultPattern() {
        clearPattern();

        // Default is a plus: column 7 and row 7 lit over indices 2–6 and 8–12, leaving the centre
        // cell (7, 7) and a one-cell gap around it empty.
        for (int i = 2; i <= 6; i++) {
            cells[index(7, i)] = true;
        }

        for (int i = 8; i <= 12; i++) {
            cells[index(7, i)] = true;
        }

        for (int i = 2; i <= 6; i++) {
            cells[index(i, 7)] = true;
        }

        for (int i = 8; i <= 12; i++) {
            cells[index(i, 7)] = true;
        }
    }

    private void save(boolean forceOn) {
        // Written in the same row-major order readPattern reads, so a round trip keeps every cell
        // in place.
        StringBuilder sb = new StringBuilder(GRID * GRID);

        for (boolean cell : cells) {
            sb.append(cell ? '1' : '0');
        }

        MilevelSettings.customCrosshairPattern = sb.toString();

        if (forceOn) {
            MilevelSettings.showCustomCrosshair = true;
            MilevelSettings.customCrosshair = true;
        }

        // Any failure from saveNow is swallowed; the new values stay in MilevelSettings in memory.
        try {
            MilevelConfigManager.saveNow();
        } catch (Throwable ignored) {
        }
    }

    private int pixelSize() {
        return Math.max(1, Math.min(6, MilevelSettings.customCrosshairSize));
    }

    private boolean enabled() {
        // The crosshair counts as enabled when either flag is set.
        return MilevelSettings.showCustomCrosshair || MilevelSettings.customCrosshair;
    }

    private String onOff(boolean v) {
        return v ? "ON" : "OFF";
    }

    private int currentColor() {
        if (MilevelSettings.customCrosshairRgb) {
            // The hue repeats every 3000 ms; 1500 ms into a cycle gives hue 0.5; the alpha byte is
            // forced to opaque.
            float hue = (System.currentTimeMillis() % 3000L) / 3000.0f;
            return 0xFF000000 | (Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0x00FFFFFF);
        }

        return MilevelSettings.customCrosshairColor;
    }

    private int nextColor(int current) {
        int[] colors = {
                0xFFFFFFFF,
                0xFFFF5555,
                0xFF55FF55,
                0xFF55FFFF,
                0xFFFFFF55,
                0xFFFF55FF,
                0xFFFFAA55,
                0xFF000000
        };

        // Colours match by exact int including alpha, so a stored colour outside the list restarts
        // at white.
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == current) {
                return colors[(i + 1) % colors.length];
            }
        }

        return colors[0];
    }

    @Override
    public void method_25419() {
        // Saves without forcing the crosshair on, then hands control back to parent when
        // field_22787 is set.
        save(false);

        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private static void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        // Four one-pixel strips: top, bottom, left and right edges of the w × h box.
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }
}
