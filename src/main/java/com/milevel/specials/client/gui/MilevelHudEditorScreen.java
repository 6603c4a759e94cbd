/*
 * Provides an in-game editor where each HUD element is shown as a placeholder box that can be
 * selected, dragged, resized with the mouse wheel and reset. Every change is written straight into
 * the static fields of MilevelSettings. The parallel ITEMS and LABELS arrays define the elements,
 * and the selected index into them ties together drawing, hit testing and the edit handlers.
 * Position, size and scale are never cached: getX, getY, getWidth, getHeight and getScale read the
 * settings on each call, so drawing and hit testing follow the latest values. Mouse coordinates
 * are mapped through PaperClientFixedGuiScale before use, and each finished edit calls
 * MilevelConfigManager.saveNow.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class MilevelHudEditorScreen extends class_437 {
    private final class_437 parent;
    /**
     * Index into ITEMS and LABELS for the element being edited. It starts at 0, the FPS entry, and
     * only changes on a left click that hits an element.
     */
    private int selected = 0;
    /**
     * True from a left press on an element until release or close; drag events move the element
     * only while it is set.
     */
    private boolean dragging = false;
    /**
     * Distance from the element's top-left corner to the press point, so a drag keeps the grab
     * point under the cursor instead of snapping the corner to it.
     */
    private int dragOffsetX = 0;
    private int dragOffsetY = 0;

    /**
     * Keys used by every switch below. The order matches LABELS entry by entry and sets the draw
     * order, with later entries drawn on top.
     */
    private static final String[] ITEMS = {"fps", "ping", "coords", "direction", "speed", "memory", "clock", "potions", "light", "day", "server", "graph", "keys", "armor", "extra"};
    private static final String[] LABELS = {"FPS", "Ping", "Coordinates", "Direction", "Speed", "Memory", "Clock", "Potions", "Light", "Day", "Server", "FPS Graph", "Keystrokes", "Armor HUD", "Extra HUD"};

    public MilevelHudEditorScreen(class_437 parent) {
        super(class_2561.method_43470("Special Client HUD Editor"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        method_37067();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn at the real screen size before the fixed-scale transform is
        // pushed, so it covers the whole window.
        PaperClientFixedGuiScale.drawFullBackground(context, this.field_22789, this.field_22790);
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);
        mouseX = PaperClientFixedGuiScale.mouseX(mouseX);
        mouseY = PaperClientFixedGuiScale.mouseY(mouseY);
        // The real size is saved here and written back after drawing, so super.method_25394 and
        // any code after this method see the real dimensions rather than the virtual ones.
        int paperClientOldWidth = this.field_22789;
        int paperClientOldHeight = this.field_22790;
        // Lay out against the virtual (fixed-scale) screen size while drawing
        this.field_22789 = PaperClientFixedGuiScale.virtualWidth(this.field_22789);
        this.field_22790 = PaperClientFixedGuiScale.virtualHeight(this.field_22790);
        mouseX = PaperClientFixedGuiScale.mouseX(mouseX);
        mouseY = PaperClientFixedGuiScale.mouseY(mouseY);
        context.method_27535(this.field_22793, class_2561.method_43470("HUD Editor - drag with mouse, mouse wheel changes size"), 10, 10, 0xFFFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470("Selected: " + LABELS[selected] + " | Right click reset | ESC save"), 10, 24, 0xFF55FFFF);

        // Items are drawn in array order, which matches hitItem's reverse search.
        for (int i = 0; i < ITEMS.length; i++) {
            drawItem(context, i);
        }
        this.field_22789 = paperClientOldWidth;
        this.field_22790 = paperClientOldHeight;
        // Popped only when push reported that it applied a transform.
        if (paperClientScaledGui) PaperClientFixedGuiScale.pop(context);

        super.method_25394(context, mouseX, mouseY, delta);
    }

    /**
     * Draws one element's placeholder: a backdrop 3 pixels larger than its box on every side,
     * highlighted with a white border and an arrow when selected, then a preview chosen by key.
     * Keys, armor and graph have fixed previews, and every other key shows its label scaled by its
     * setting.
     */
    private void drawItem(class_332 context, int index) {
        String key = ITEMS[index];
        int x = getX(key);
        int y = getY(key);
        int w = getWidth(key);
        int h = getHeight(key);
        boolean active = index == selected;

        context.method_25294(x - 3, y - 3, x + w + 3, y + h + 3, active ? 0xAA00AADD : 0x66000000);
        if (active) {
            drawBorder(context, x - 3, y - 3, w + 6, h + 6, 0xFFFFFFFF);
            // The arrow sits 28 pixels left of the box, centred vertically but at least 5 pixels
            // down; for a scale 2 label h is 36, so it is drawn at y + 18.
            drawSpectralArrow(context, x - 28, y + Math.max(5, h / 2));
        }

        if (key.equals("keys")) {
            drawKeysPreview(context, x, y);
        } else if (key.equals("armor")) {
            context.method_27535(this.field_22793, class_2561.method_43470("Armor HUD"), x, y, 0xFFFFFFFF);
            context.method_25294(x, y + 12, x + 76, y + 28, 0x66444444);
        } else if (key.equals("graph")) {
            context.method_27535(this.field_22793, class_2561.method_43470("FPS Graph"), x, y, 0xFFFFFFFF);
            context.method_25294(x, y + 12, x + 100, y + 17, 0xFF55FF55);
        } else {
            drawScaledText(context, LABELS[index], x, y, 0xFFFFFFFF, getScale(key));
        }
    }

    private void drawScaledText(class_332 context, String text, int x, int y, int color, int scale) {
        // Scale is clamped to 1..5, and at 1 the matrix work is skipped and the text is drawn
        // directly.
        int safe = Math.max(1, Math.min(scale, 5));
        if (safe == 1) {
            context.method_27535(this.field_22793, class_2561.method_43470(text), x, y, color);
            return;
        }

        context.method_51448().pushMatrix();
        // Translating before scaling makes the text's 0,0 land at x,y and grow right and down from
        // there, so a scale of 3 triples the glyphs without moving their anchor.
        context.method_51448().translate(x, y);
        context.method_51448().scale(safe, safe);
        context.method_27535(this.field_22793, class_2561.method_43470(text), 0, 0, color);
        context.method_51448().popMatrix();
    }

    /**
     * Lays out a WASD block, a space bar and two mouse buttons from the current key size and gap,
     * each raised to its minimum of 14 and 1. With size 20 and gap 2 the space bar is 64 wide at
     * baseY + 44, and each mouse key is (64 - 2) / 2 = 31 wide, with RMB starting at baseX + 33 so
     * both end flush with the space bar.
     */
    private void drawKeysPreview(class_332 context, int baseX, int baseY) {
        int size = Math.max(14, MilevelSettings.keySize);
        int gap = Math.max(1, MilevelSettings.keyGap);

        drawKey(context, "W", baseX + size + gap, baseY, size, size);
        drawKey(context, "A", baseX, baseY + size + gap, size, size);
        drawKey(context, "S", baseX + size + gap, baseY + size + gap, size, size);
        drawKey(context, "D", baseX + (size + gap) * 2, baseY + size + gap, size, size);

        int spaceY = baseY + (size + gap) * 2;
        int spaceW = (size * 3) + (gap * 2);
        drawKey(context, "SPACE", baseX, spaceY, spaceW, size);

        int mouseY = spaceY + size + gap;
        int mouseW = (spaceW - gap) / 2;
        drawKey(context, "LMB", baseX, mouseY, mouseW, size);
        drawKey(context, "RMB", baseX + mouseW + gap, mouseY, mouseW, size);
    }

    private void drawKey(class_332 context, String label, int x, int y, int w, int h) {
        context.method_25294(x, y, x + w, y + h, MilevelSettings.keysBgColor);
        // The label is centred horizontally on the key and placed (h - 8) / 2 pixels down, never
        // less than 3.
        context.method_27534(this.field_22793, class_2561.method_43470(label), x + (w / 2), y + Math.max(3, (h - 8) / 2), MilevelSettings.keysTextColor);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Raw click coordinates are mapped into the virtual space used while drawing, so hit tests
        // compare against the same values the boxes were drawn at.
        int mx = (int) PaperClientFixedGuiScale.mouseX(click.comp_4798());
        int my = (int) PaperClientFixedGuiScale.mouseY(click.comp_4799());
        // Button 0 on an element selects it and starts a drag; a miss falls through to the default
        // handler.
        if (click.method_74245() == 0) {
            int hit = hitItem(mx, my);
            if (hit >= 0) {
                selected = hit;
                dragging = true;
                dragOffsetX = mx - getX(ITEMS[selected]);
                dragOffsetY = my - getY(ITEMS[selected]);
                return true;
            }
        }
        // Button 1 resets the selected element, not the one under the cursor, and saves at once.
        if (click.method_74245() == 1) {
            resetSelected();
            MilevelConfigManager.saveNow();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        // Only a left-button drag that began on an element moves it.
        if (dragging && click.method_74245() == 0) {
            int mx = (int) PaperClientFixedGuiScale.mouseX(click.comp_4798());
            int my = (int) PaperClientFixedGuiScale.mouseY(click.comp_4799());
            // The position follows the cursor minus the grab offset and is floored at zero, so an
            // element cannot go past the left or top edge; there is no upper bound.
            setPosition(ITEMS[selected], Math.max(0, mx - dragOffsetX), Math.max(0, my - dragOffsetY));
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        // Saving happens once on release rather than on every drag step.
        if (dragging) {
            dragging = false;
            MilevelConfigManager.saveNow();
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Any positive vertical amount counts as one step up, and anything else, zero included, as
        // one step down. The selected element changes even when the cursor is elsewhere, and for
        // graph and armor nothing changes but a save still happens.
        changeScale(ITEMS[selected], verticalAmount > 0 ? 1 : -1);
        MilevelConfigManager.saveNow();
        return true;
    }

    // Searched from last to first so the topmost drawn item wins
    private int hitItem(int mx, int my) {
        for (int i = ITEMS.length - 1; i >= 0; i--) {
            String key = ITEMS[i];
            int x = getX(key);
            int y = getY(key);
            int w = getWidth(key);
            int h = getHeight(key);
            // The hit area extends 6 pixels beyond the element's box on every side, 3 more than
            // the drawn backdrop.
            if (mx >= x - 6 && mx <= x + w + 6 && my >= y - 6 && my <= y + h + 6) return i;
        }
        return -1;
    }

    private int getX(String key) {
        return switch (key) {
            case "fps" -> MilevelSettings.fpsX;
            case "ping" -> MilevelSettings.pingX;
            case "coords" -> MilevelSettings.coordsX;
            case "direction" -> MilevelSettings.directionX;
            case "speed" -> MilevelSettings.speedX;
            case "memory" -> MilevelSettings.memoryX;
            case "clock" -> MilevelSettings.clockX;
            case "potions" -> MilevelSettings.potionX;
            case "light" -> MilevelSettings.lightX;
            case "day" -> MilevelSettings.dayX;
            case "server" -> MilevelSettings.serverX;
            case "graph" -> MilevelSettings.graphX;
            case "keys" -> MilevelSettings.keysX;
            case "armor" -> MilevelSettings.armorX;
            case "extra" -> MilevelSettings.extraHudX;
            // Unknown keys fall back to 10; every entry in ITEMS has its own case.
            default -> 10;
        };
    }

    private int getY(String key) {
        return switch (key) {
            case "fps" -> MilevelSettings.fpsY;
            case "ping" -> MilevelSettings.pingY;
            case "coords" -> MilevelSettings.coordsY;
            case "direction" -> MilevelSettings.directionY;
            case "speed" -> MilevelSettings.speedY;
            case "memory" -> MilevelSettings.memoryY;
            case "clock" -> MilevelSettings.clockY;
            case "potions" -> MilevelSettings.potionY;
            case "light" -> MilevelSettings.lightY;
            case "day" -> MilevelSettings.dayY;
            case "server" -> MilevelSettings.serverY;
            case "graph" -> MilevelSettings.graphY;
            case "keys" -> MilevelSettings.keysY;
            case "armor" -> MilevelSettings.armorY;
            case "extra" -> MilevelSettings.extraHudY;
            default -> 10;
        };
    }

    private void setPosition(String key, int x, int y) {
        switch (key) {
            case "fps" -> { MilevelSettings.fpsX = x; MilevelSettings.fpsY = y; }
            case "ping" -> { MilevelSettings.pingX = x; MilevelSettings.pingY = y; }
            case "coords" -> { MilevelSettings.coordsX = x; MilevelSettings.coordsY = y; }
            case "direction" -> { MilevelSettings.directionX = x; MilevelSettings.directionY = y; }
            case "speed" -> { MilevelSettings.speedX = x; MilevelSettings.speedY = y; }
            case "memory" -> { MilevelSettings.memoryX = x; MilevelSettings.memoryY = y; }
            case "clock" -> { MilevelSettings.clockX = x; MilevelSettings.clockY = y; }
            case "potions" -> { MilevelSettings.potionX = x; MilevelSettings.potionY = y; }
            case "light" -> { MilevelSettings.lightX = x; MilevelSettings.lightY = y; }
            case "day" -> { MilevelSettings.dayX = x; MilevelSettings.dayY = y; }
            case "server" -> { MilevelSettings.serverX = x; MilevelSettings.serverY = y; }
            case "graph" -> { MilevelSettings.graphX = x; MilevelSettings.graphY = y; }
            case "keys" -> { MilevelSettings.keysX = x; MilevelSettings.keysY = y; }
            case "armor" -> { MilevelSettings.armorX = x; MilevelSettings.armorY = y; }
            case "extra" -> { MilevelSettings.extraHudX = x; MilevelSettings.extraHudY = y; }
        }
    }

    private int getWidth(String key) {
        // The keys preview spans three key widths and two gaps, matching drawKeysPreview: size 20
        // and gap 2 give 64.
        if (key.equals("keys")) return (Math.max(14, MilevelSettings.keySize) * 3) + (Math.max(1, MilevelSettings.keyGap) * 2);
        if (key.equals("armor")) return 80;
        if (key.equals("graph")) return 105;
        // Text elements are treated as 120 by 18 per scale step, so scale 2 gives a 240 by 36 box
        // regardless of the actual text length.
        return 120 * getScale(key);
    }

    private int getHeight(String key) {
        if (key.equals("keys")) {
            int size = Math.max(14, MilevelSettings.keySize);
            int gap = Math.max(1, MilevelSettings.keyGap);
            // Four rows of keys with three gaps between them, matching drawKeysPreview: size 20
            // and gap 2 give 86.
            return (size * 4) + (gap * 3);
        }
        if (key.equals("armor")) return 32;
        if (key.equals("graph")) return 20;
        return 18 * getScale(key);
    }

    private int getScale(String key) {
        return switch (key) {
            case "fps" -> MilevelSettings.fpsScale;
            case "ping" -> MilevelSettings.pingScale;
            case "coords" -> MilevelSettings.coordsScale;
            case "direction" -> MilevelSettings.directionScale;
            case "speed" -> MilevelSettings.speedScale;
            case "memory" -> MilevelSettings.memoryScale;
            case "clock" -> MilevelSettings.clockScale;
            case "potions" -> MilevelSettings.potionScale;
            case "light" -> MilevelSettings.lightScale;
            case "day" -> MilevelSettings.dayScale;
            case "server" -> MilevelSettings.serverScale;
            case "extra" -> MilevelSettings.extraHudScale;
            // Keys, graph and armor have no scale setting and always report 1.
            default -> 1;
        };
    }

    private void changeScale(String key, int delta) {
        if (key.equals("keys")) {
            // Key size moves by 2 per wheel step within 14..52 instead of using the 1..5 scale,
            // and the gap is left unchanged.
            MilevelSettings.keySize = clamp(MilevelSettings.keySize + (delta * 2), 14, 52);
            return;
        }
        // For graph and armor getScale gives 1 and no case below matches, so the computed value is
        // discarded.
        int value = clamp(getScale(key) + delta, 1, 5);
        switch (key) {
            case "fps" -> MilevelSettings.fpsScale = value;
            case "ping" -> MilevelSettings.pingScale = value;
            case "coords" -> MilevelSettings.coordsScale = value;
            case "direction" -> MilevelSettings.directionScale = value;
            case "speed" -> MilevelSettings.speedScale = value;
            case "memory" -> MilevelSettings.memoryScale = value;
            case "clock" -> MilevelSettings.clockScale = value;
            case "potions" -> MilevelSettings.potionScale = value;
            case "light" -> MilevelSettings.lightScale = value;
            case "day" -> MilevelSettings.dayScale = value;
            case "server" -> MilevelSettings.serverScale = value;
            case "extra" -> MilevelSettings.extraHudScale = value;
        }
    }

    /**
     * Restores only the selected element's default position; its scale or key size is left as it
     * is.
     */
    private void resetSelected() {
        String key = ITEMS[selected];
        switch (key) {
            case "fps" -> setPosition(key, 10, 10);
            case "ping" -> setPosition(key, 10, 22);
            case "coords" -> setPosition(key, 10, 34);
            case "direction" -> setPosition(key, 10, 46);
            case "speed" -> setPosition(key, 10, 58);
            case "memory" -> setPosition(key, 10, 70);
            case "clock" -> setPosition(key, 10, 82);
            case "potions" -> setPosition(key, 10, 94);
            case "light" -> setPosition(key, 10, 106);
            case "day" -> setPosition(key, 10, 118);
            case "server" -> setPosition(key, 10, 130);
            case "graph" -> setPosition(key, 10, 145);
            case "extra" -> setPosition(key, 10, 165);
            case "keys" -> setPosition(key, 12, 300);
            case "armor" -> setPosition(key, 280, 300);
        }
    }

    /**
     * Draws a fixed shape of six 2-pixel-high bars rising to the right, with two short bars at the
     * tip, placed relative to x and y.
     */
    private static void drawSpectralArrow(class_332 context, int x, int y) {
        context.method_25294(x + 0, y + 7, x + 8, y + 9, 0xFFFF40FF);
        context.method_25294(x + 5, y + 5, x + 13, y + 7, 0xFF40FFFF);
        context.method_25294(x + 9, y + 3, x + 17, y + 5, 0xFFFFFF40);
        context.method_25294(x + 14, y + 1, x + 22, y + 3, 0xFF40FFFF);
        context.method_25294(x + 18, y - 1, x + 24, y + 1, 0xFFFF40FF);
        context.method_25294(x + 18, y + 3, x + 24, y + 5, 0xFFFF40FF);
    }

    /**
     * Draws four 1-pixel edges inside the given rectangle, so the outline never extends past x + w
     * or y + h.
     */
    private static void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    private int clamp(int value, int min, int max) { return Math.max(min, Math.min(max, value)); }

    /**
     * Ends any drag, saves, and switches back to the screen that opened this editor when the
     * client field is set.
     */
    @Override
    public void method_25419() {
        dragging = false;
        MilevelConfigManager.saveNow();
        if (field_22787 != null) field_22787.method_1507(parent);
    }

}
