/*
 * Lets the user paint a 10 by 16 grid of ARGB pixels with the mouse and save it as the cape. The
 * constructor loads the saved grid into pixels. Rendering and clicks both rebuild the button areas
 * from the current virtual size, so the layout follows the window. A press on a button runs its
 * action; otherwise a press inside the grid paints, and a left press starts a drag that lasts
 * until release. SAVE hands pixels to MilevelCapeManager and stores the config, and DONE returns
 * to the parent screen.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;
import com.milevel.specials.client.feature.MilevelCapeManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class MilevelCapeDesignerScreen extends class_437 {
    private static final int GRID_W = 10;
    private static final int GRID_H = 16;
    private final class_437 parent;
    /**
     * Row-major: cell (x, y) lives at y * GRID_W + x. A value of 0 marks an empty cell, which is
     * drawn as a grey placeholder.
     */
    private final int[] pixels = new int[GRID_W * GRID_H];
    /**
     * Palette cycled by COLOR. The last entry is 0, so picking it paints the same value that
     * erasing writes.
     */
    private final int[] colors = {0xFF00C8FF, 0xFF66FFFF, 0xFF0066FF, 0xFF000000, 0xFFFFFFFF, 0xFFFF3333, 0xFF55FF55, 0xFFFFFF55, 0xFFFF55FF, 0x00000000};
    private final List<Area> areas = new ArrayList<>();
    private int colorIndex = 0;
    private int brushSize = 1;
    /**
     * True only between a left press that hit the grid and the next release; drags paint only
     * while it is set.
     */
    private boolean drawing = false;
    private boolean eraseMode = false;

    public MilevelCapeDesignerScreen(class_437 parent) {
        super(class_2561.method_43470("Cape Draw"));
        this.parent = parent;
        int[] saved = MilevelCapeManager.readVisibleCapeGrid();
        // Copies at most 160 values. A shorter saved array leaves the remaining cells at 0.
        System.arraycopy(saved, 0, pixels, 0, Math.min(saved.length, pixels.length));
    }

    /**
     * Gives 2 divided by the window's scale factor, so content drawn at this scale appears as at
     * GUI scale 2: a factor of 4 gives 0.5 and a factor of 1 gives 2. A missing client or a
     * non-positive factor counts as 2, giving 1.
     */
    private double fixedScale() {
        class_310 client = class_310.method_1551();
        double actual = client == null ? 2.0 : client.method_22683().method_4495();
        if (actual <= 0.0) actual = 2.0;
        return 2.0 / actual;
    }

    /**
     * Screen width in the unscaled units that renderFixed draws in, never below 360: a width of
     * 480 at scale 0.5 gives 960.
     */
    private int virtualWidth() {
        return Math.max(360, (int) Math.round(field_22789 / fixedScale()));
    }

    private int virtualHeight() {
        return Math.max(240, (int) Math.round(field_22790 / fixedScale()));
    }

    /**
     * Fits the 16 rows into the height left after 120 units for the header and buttons, clamped to
     * 18..34: a height of 600 gives 480 / 16 = 30, and a height of 240 gives 7, raised to 18.
     */
    private int cellSize() {
        return Math.max(18, Math.min(34, (virtualHeight() - 120) / GRID_H));
    }

    /**
     * Centres the grid horizontally, keeping it at least 18 units from the left edge.
     */
    private int gridX() {
        return Math.max(18, (virtualWidth() - GRID_W * cellSize()) / 2);
    }

    private int gridY() {
        return 54;
    }

    private void rebuildAreas() {
        areas.clear();
        int y = virtualHeight() - 54;
        // Buttons sit 54 units above the bottom, in a 570-wide strip that is centred when there is
        // room and otherwise starts 12 from the left.
        int x = Math.max(12, (virtualWidth() - 570) / 2);
        // Where DONE at the right edge would reach SAVE, CLEAR to DONE go on a second row below,
        // from x, so no button covers another or leaves the screen.
        boolean wrap = virtualWidth() - 84 < x + 550;
        // x - 282 cancels the +282 offsets below, so wrapped buttons start again at x. At width
        // 800, x is 115 and DONE at 716 clears 665, so nothing wraps; at width 600, x is 15 and
        // 516 < 565, so the row wraps.
        int x2 = wrap ? x - 282 : x;
        int y2 = wrap ? y + 30 : y;
        addArea(x, y, 80, 24, "COLOR", () -> colorIndex = (colorIndex + 1) % colors.length);
        // Cycles 1, 2, 3, which paintAt turns into 1x1, 3x3 and 5x5 squares.
        addArea(x + 86, y, 90, 24, "BRUSH", () -> brushSize = brushSize >= 3 ? 1 : brushSize + 1);
        addArea(x + 182, y, 94, 24, "ERASE", () -> eraseMode = !eraseMode);
        addArea(x2 + 282, y2, 80, 24, "CLEAR", () -> fill(0));
        addArea(x2 + 368, y2, 80, 24, "FILL", () -> fill(colors[colorIndex]));
        addArea(x2 + 454, y2, 90, 24, "SAVE", this::save);
        addArea(wrap ? x2 + 550 : virtualWidth() - 84, y2, 72, 24, "DONE", this::method_25419);
    }

    private void addArea(int x, int y, int w, int h, String label, Runnable action) {
        areas.add(new Area(x, y, w, h, label, action));
    }

    private void fill(int color) {
        for (int i = 0; i < pixels.length; i++) pixels[i] = color;
    }

    private void save() {
        MilevelCapeManager.saveCapeGrid(pixels, GRID_W, GRID_H);
        MilevelSettings.localCape = true;
        MilevelConfigManager.saveNow();
        MilevelCapeManager.getCapeAsset();
    }

    private boolean paintAt(double mx, double my, boolean erase) {
        int cell = cellSize();
        // Math.floor rather than an int cast: a point 10 units left of the grid with cell 30 gives
        // -0.33, which floors to -1 and misses, while a cast would yield column 0.
        int gx = (int) Math.floor((mx - gridX()) / cell);
        int gy = (int) Math.floor((my - gridY()) / cell);
        // Returning false tells the click and drag handlers that nothing was painted.
        if (gx < 0 || gx >= GRID_W || gy < 0 || gy >= GRID_H) return false;
        int radius = brushSize - 1;
        int color = erase ? 0 : colors[colorIndex];
        for (int yy = gy - radius; yy <= gy + radius; yy++) {
            for (int xx = gx - radius; xx <= gx + radius; xx++) {
                // Brush squares are clipped at the grid edges instead of wrapping onto the next
                // row.
                if (xx >= 0 && xx < GRID_W && yy >= 0 && yy < GRID_H) pixels[yy * GRID_W + xx] = color;
            }
        }
        return true;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double s = fixedScale();
        // The point is divided by the push factor and then by s, the two scalings the render path
        // applies before drawing.
        double mx = PaperClientFixedGuiScale.mouseX(click.comp_4798()) / s;
        double my = PaperClientFixedGuiScale.mouseY(click.comp_4799()) / s;
        // Rebuilt here because the layout depends on the current window size, which may have
        // changed since the last frame.
        rebuildAreas();
        // Buttons take priority over the grid; the first area that contains the point handles it.
        for (Area area : areas) {
            if (area.contains(mx, my)) {
                area.action.run();
                return true;
            }
        }
        // Value 0 paints with the current mode and is the only value that starts a drag; value 1
        // always erases a single stroke. Any other value goes to the base class.
        if (click.method_74245() == 0 || click.method_74245() == 1) {
            boolean erase = click.method_74245() == 1 || eraseMode;
            boolean hit = paintAt(mx, my, erase);
            drawing = hit && click.method_74245() == 0;
            return hit;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (drawing) {
            double s = fixedScale();
            // Drags use eraseMode rather than the pressed value, since only value 0 sets drawing.
            return paintAt(PaperClientFixedGuiScale.mouseX(click.comp_4798()) / s, PaperClientFixedGuiScale.mouseY(click.comp_4799()) / s, eraseMode);
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Cleared on any release, so a drag cannot go on after the press ends.
        drawing = false;
        return super.method_25406(click);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        PaperClientFixedGuiScale.drawFullBackground(context, this.field_22789, this.field_22790);
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);
        mouseX = PaperClientFixedGuiScale.mouseX(mouseX);
        mouseY = PaperClientFixedGuiScale.mouseY(mouseY);
        // The size fields hold the virtual size for this frame so that virtualWidth and
        // virtualHeight see it. They are restored before the matrix is popped.
        int paperClientOldWidth = this.field_22789;
        int paperClientOldHeight = this.field_22790;
            this.field_22789 = PaperClientFixedGuiScale.virtualWidth(this.field_22789);
            this.field_22790 = PaperClientFixedGuiScale.virtualHeight(this.field_22790);
        double s = fixedScale();
        int vmx = (int) Math.round(mouseX / s);
        int vmy = (int) Math.round(mouseY / s);
        rebuildAreas();
        context.method_51448().pushMatrix();
        context.method_51448().scale((float) s, (float) s);
        renderFixed(context, vmx, vmy);
        context.method_51448().popMatrix();
            this.field_22789 = paperClientOldWidth;
            this.field_22790 = paperClientOldHeight;
            if (paperClientScaledGui) PaperClientFixedGuiScale.pop(context);
    }

    private void renderFixed(class_332 context, int mouseX, int mouseY) {
        int vw = virtualWidth();
        int vh = virtualHeight();
        context.method_25294(0, 0, vw, vh, 0xF0060710);
        context.method_27535(this.field_22793, class_2561.method_43470("CAPE DRAW - fixed GUI scale x2"), 12, 12, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Visible cape surface is 10x16. What you draw here is what appears on the cape."), 12, 26, 0xFFAAAAAA);
        context.method_27535(this.field_22793, class_2561.method_43470("Left drag = draw | Right click = erase | SAVE enables local cape"), 12, 39, 0xFF55DDFF);

        int cell = cellSize();
        int ox = gridX();
        int oy = gridY();
        context.method_25294(ox - 4, oy - 4, ox + GRID_W * cell + 4, oy + GRID_H * cell + 4, 0xAA000000);
        for (int y = 0; y < GRID_H; y++) {
            for (int x = 0; x < GRID_W; x++) {
                int sx = ox + x * cell;
                int sy = oy + y * cell;
                int color = pixels[y * GRID_W + x];
                // Each cell is drawn one unit short and then given dark top and left edges, which
                // form the grid lines.
                context.method_25294(sx, sy, sx + cell - 1, sy + cell - 1, color == 0 ? 0x44333333 : color);
                context.method_25294(sx, sy, sx + cell, sy + 1, 0x99000000);
                context.method_25294(sx, sy, sx + 1, sy + cell, 0x99000000);
            }
        }
        // Floored as in paintAt, so positions just left of or above the grid map to no cell.
        int px = Math.floorDiv(mouseX - ox, cell);
        int py = Math.floorDiv(mouseY - oy, cell);
        if (px >= 0 && px < GRID_W && py >= 0 && py < GRID_H) {
            int sx = ox + px * cell;
            int sy = oy + py * cell;
            // Four 2-unit bars outline the hovered cell.
            context.method_25294(sx, sy, sx + cell, sy + 2, 0xFFFFFFFF);
            context.method_25294(sx, sy + cell - 2, sx + cell, sy + cell, 0xFFFFFFFF);
            context.method_25294(sx, sy, sx + 2, sy + cell, 0xFFFFFFFF);
            context.method_25294(sx + cell - 2, sy, sx + cell, sy + cell, 0xFFFFFFFF);
        }

        int previewX = ox + GRID_W * cell + 28;
        int previewY = oy;
        // Half the cell size, clamped to 6..12: cell 30 gives 15, drawn at 12.
        int previewScale = Math.max(6, Math.min(12, cell / 2));
        context.method_27535(this.field_22793, class_2561.method_43470("Preview"), previewX, previewY, 0xFFFFFFFF);
        for (int y = 0; y < GRID_H; y++) {
            for (int x = 0; x < GRID_W; x++) {
                int color = pixels[y * GRID_W + x];
                int sx = previewX + x * previewScale;
                int sy = previewY + 16 + y * previewScale;
                context.method_25294(sx, sy, sx + previewScale, sy + previewScale, color == 0 ? 0x44333333 : color);
            }
        }
        // A transparent selection would print invisible text, so its label is drawn in white.
        context.method_27535(this.field_22793, class_2561.method_43470("Color: " + String.format("0x%08X", colors[colorIndex])), previewX, previewY + 16 + GRID_H * previewScale + 10, colors[colorIndex] == 0 ? 0xFFFFFFFF : colors[colorIndex]);
        context.method_27535(this.field_22793, class_2561.method_43470("Brush: " + brushSize + " | Erase: " + (eraseMode ? "ON" : "OFF")), previewX, previewY + 16 + GRID_H * previewScale + 24, 0xFFAAAAAA);

        for (Area area : areas) {
            int bg = area.contains(mouseX, mouseY) ? 0xFF33445F : 0xFF1B2233;
            context.method_25294(area.x, area.y, area.x + area.w, area.y + area.h, bg);
            context.method_25294(area.x, area.y, area.x + area.w, area.y + 1, 0xFF55FFFF);
            // Only the BRUSH and ERASE labels show live state; the others print as stored.
            String label = switch (area.label) {
                case "COLOR" -> "COLOR";
                case "BRUSH" -> "BRUSH " + brushSize;
                case "ERASE" -> "ERASE " + (eraseMode ? "ON" : "OFF");
                default -> area.label;
            };
            context.method_27534(this.field_22793, class_2561.method_43470(label), area.x + area.w / 2, area.y + 7, 0xFFFFFFFF);
        }
    }

    @Override
    public void method_25419() {
        // Reopens the parent only when the client field is set; otherwise nothing happens.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    private record Area(int x, int y, int w, int h, String label, Runnable action) {
        boolean contains(double mx, double my) {
            // Edges are inclusive, so an area w wide accepts w + 1 positions. rebuildAreas keeps
            // neighbouring buttons at least 6 units apart, so no point falls in two areas.
            return mx >= x && mx <= x + w && my >= y && my <= y + h;
        }
    }
}
