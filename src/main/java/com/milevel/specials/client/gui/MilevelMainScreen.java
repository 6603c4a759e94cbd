/*
 * Shows a full-screen menu of MilevelModule entries: a sidebar of categories, a search box, and a
 * scrolling grid of cards that either flip a boolean in MilevelSettings or open another screen.
 * Drawing happens in a virtual coordinate space from PaperClientFixedGuiScale; method_25394
 * converts the mouse position and briefly swaps field_22789 and field_22790 for their virtual
 * values, while maxScroll and the input handlers convert on their own. The search text, selected
 * category and scroll offset are shared state read by filteredModules, drawCards, moduleAt and
 * maxScroll, so each sees the same filtered list and grid. Every toggle, and closing the screen,
 * saves through MilevelConfigManager.saveNow.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelModule;
import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class MilevelMainScreen extends class_437 {
    private static final int SIDEBAR_W = 306;
    private static final int CARD_W = 356;
    private static final int CARD_H = 108;
    private static final int GAP_X = 20;
    private static final int GAP_Y = 20;
    private final class_437 parent;
    /**
     * "All" is the one category value that matches every module in filteredModules; any other
     * value must equal a module's category() exactly.
     */
    private String selectedCategory = "All";
    private String searchText = "";
    /**
     * Set only by a click inside the search box and cleared by a click elsewhere or by escape;
     * while set, typed characters and backspace edit searchText instead of reaching the
     * superclass.
     */
    private boolean searchFocused = false;
    /**
     * Scroll distance in virtual pixels, subtracted from the first card row's y. The scroll
     * handler clamps it to 0..maxScroll(), and any change to the query or category resets it to 0.
     */
    private int scrollOffset = 0;
    /**
     * All four stay 0 until method_25426 runs, so hit tests made before then see a zero-sized
     * search box.
     */
    private int searchX, searchY, searchW, searchH;
    public MilevelMainScreen(class_437 parent) {
        super(class_2561.method_43470("Special Client"));
        this.parent = parent;
    }

    protected void method_25426() {
        searchX = 344;
        searchY = 98;
        // The width comes from field_22789 as it stands when this runs, with a floor of 250. For
        // example, a value of 1280 gives 1280 - 344 - 38 = 898.
        searchW = Math.max(250, field_22789 - searchX - 38);
        searchH = 54;
    }

    private List<MilevelModule> filteredModules() {
        // Matching ignores case and surrounding spaces in the query. An empty or all-space query
        // accepts every module in the chosen category.
        String q = searchText.trim().toLowerCase(Locale.ROOT);
        List<MilevelModule> list = new ArrayList<>();
        for (MilevelModule module : MilevelModule.ALL) {
            boolean categoryOk = selectedCategory.equals("All") || selectedCategory.equals(module.category());
            // A module passes if the query appears anywhere in its title, key, description or
            // category name. The result keeps the order of MilevelModule.ALL, and that order fixes
            // each card's grid slot.
            boolean searchOk = q.isEmpty() || module.title().toLowerCase(Locale.ROOT).contains(q) || module.key().toLowerCase(Locale.ROOT).contains(q) || module.description().toLowerCase(Locale.ROOT).contains(q) || module.category().toLowerCase(Locale.ROOT).contains(q);
            if (categoryOk && searchOk) list.add(module);
        }
        return list;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        PaperClientFixedGuiScale.drawFullBackground(context, field_22789, field_22790);
        // The width and height for the background are read before the swap below, so the
        // background covers the real screen and not the virtual one.
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);
        mouseX = PaperClientFixedGuiScale.mouseX(mouseX);
        mouseY = PaperClientFixedGuiScale.mouseY(mouseY);
        int paperClientOldWidth = field_22789;
        int paperClientOldHeight = field_22790;
        // Every helper called below reads field_22789 and field_22790 directly, so they lay out in
        // virtual size only while this swap is in place. Both fields are restored before pop and
        // the super call.
        field_22789 = PaperClientFixedGuiScale.virtualWidth(field_22789);
        field_22790 = PaperClientFixedGuiScale.virtualHeight(field_22790);
        context.method_25294(0, 0, SIDEBAR_W, field_22790, 0xFF05070C);
        drawSidebar(context, mouseX, mouseY);
        drawContent(context, mouseX, mouseY);
        field_22789 = paperClientOldWidth;
        field_22790 = paperClientOldHeight;
        // pop runs only when push reported that it changed the context, which keeps the two calls
        // paired.
        if (paperClientScaledGui) PaperClientFixedGuiScale.pop(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawSidebar(class_332 context, int mouseX, int mouseY) {
        context.method_27535(field_22793, class_2561.method_43470("Special Client"), 32, 28, 0xFFFFFFFF);
        int y = 98;
        for (String category : MilevelModule.categories()) {
            boolean selected = selectedCategory.equals(category);
            // Each category row is 38 pixels tall, starting at y 98 and stepping 52, so the second
            // row spans 150..188. method_25402 repeats these numbers for its hit test, so both
            // must change together.
            boolean hover = mouseX >= 32 && mouseX <= 276 && mouseY >= y && mouseY <= y + 38;
            int bg = selected ? 0xFF1B2433 : hover ? 0xFF161D2A : 0xFF111722;
            int border = selected ? 0xFF5BFF8A : 0xFF30384A;
            context.method_25294(32, y, 276, y + 38, bg);
            drawBorder(context, 32, y, 244, 38, border);
            // x 154 is the midpoint of the 32..276 row.
            context.method_27534(field_22793, class_2561.method_43470(category), 154, y + 14, selected ? 0xFFFFFFFF : 0xFFE6E6E6);
            if (selected) drawSpectralArrow(context, 4, y + 14);
            y += 52;
        }
    }

    private void drawContent(class_332 context, int mouseX, int mouseY) {
        context.method_27535(field_22793, class_2561.method_43470("Old GUI"), searchX, 56, 0xFFFFFFFF);
        int searchBg = searchFocused ? 0xFF111A27 : 0xFF0C111A;
        context.method_25294(searchX, searchY, searchX + searchW, searchY + searchH, searchBg);
        drawBorder(context, searchX, searchY, searchW, searchH, searchFocused ? 0xFF5BFF8A : 0xFF475064);
        // The "Search..." placeholder appears only when the box is empty and unfocused, but the
        // grey text colour is used whenever the box is empty.
        String displayText = searchText.isEmpty() && !searchFocused ? "Search..." : searchText;
        context.method_27535(field_22793, class_2561.method_43470(displayText), searchX + 14, searchY + 19, searchText.isEmpty() ? 0xFF999999 : 0xFFFFFFFF);
        context.method_27535(field_22793, class_2561.method_43470("Category: " + selectedCategory), searchX, searchY + searchH + 10, 0xFFAAAAAA);
        drawCards(context, mouseX, mouseY);
    }

    private void drawCards(class_332 context, int mouseX, int mouseY) {
        int startX = searchX;
        // With the fixed search box this is 98 + 54 + 42 = 194, less the scroll offset.
        int startY = searchY + searchH + 42 - scrollOffset;
        int availableW = Math.max(CARD_W, field_22789 - startX - 30);
        // Each column takes a card plus a gap, 376 pixels. A virtual width of 1280 gives
        // availableW 906 and 906 / 376 = 2 columns, and there is always at least one.
        int columns = Math.max(1, availableW / (CARD_W + GAP_X));
        List<MilevelModule> modules = filteredModules();
        for (int i = 0; i < modules.size(); i++) {
            MilevelModule module = modules.get(i);
            int col = i % columns;
            int row = i / columns;
            int x = startX + col * (CARD_W + GAP_X);
            int y = startY + row * (CARD_H + GAP_Y);
            // A card is skipped once its bottom edge rises above y 182, just under the category
            // label, or its top falls within 10 pixels of the bottom. No clipping is used, so a
            // card that passes this test is drawn whole.
            if (y + CARD_H < searchY + searchH + 30 || y > field_22790 - 10) continue;
            boolean hover = mouseX >= x && mouseX <= x + CARD_W && mouseY >= y && mouseY <= y + CARD_H;
            boolean enabled = isEnabled(module.key());
            int bg = hover ? 0xFF171F2E : 0xFF121825;
            // Open-only keys take priority over the enabled state, so their border and label
            // colour do not depend on any setting.
            int border = isOpenOnly(module.key()) ? 0xFF45D5FF : enabled ? 0xFF5BFF8A : 0xFF293244;
            context.method_25294(x, y, x + CARD_W, y + CARD_H, bg);
            drawBorder(context, x, y, CARD_W, CARD_H, border);
            context.method_27535(field_22793, class_2561.method_43470(module.title()), x + 16, y + 16, 0xFFFFFFFF);
            context.method_27535(field_22793, class_2561.method_43470(module.description()), x + 16, y + 48, 0xFFB0B3BA);
            String state = actionLabel(module.key());
            int stateColor = isOpenOnly(module.key()) ? 0xFF55FFFF : enabled ? 0xFF5BFF8A : 0xFFFF6666;
            context.method_27535(field_22793, class_2561.method_43470(state), x + CARD_W - 86, y + 16, stateColor);
            // The arrow sits 122 pixels in from the card's right edge, left of the state label.
            if (hover || enabled || isOpenOnly(module.key())) drawSpectralArrow(context, x + CARD_W - 122, y + 24);
        }
    }

    private boolean isOpenOnly(String key) {
        // These seven keys open another screen when clicked instead of toggling a setting. The
        // list must match the branches in handleModuleClick and actionLabel.
        return key.equals("hud_edit") || key.equals("upscaling") || key.equals("waypoints") || key.equals("custom_crosshair") || key.equals("crosshair") || key.equals("custom_cape") || key.equals("cape_draw");
    }

    private String actionLabel(String key) {
        if (key.equals("hud_edit")) return "EDIT";
        if (key.equals("upscaling")) return "OPEN MENU";
        if (key.equals("waypoints")) return "OPEN";
        if (key.equals("custom_crosshair") || key.equals("crosshair")) return "DRAW";
        if (key.equals("custom_cape") || key.equals("cape_draw")) return "DRAW";
        // Every key that is not open-only shows ON or OFF from isEnabled, and unknown keys
        // therefore show OFF.
        return isEnabled(key) ? "ON" : "OFF";
    }

    private int maxScroll() {
        // This runs outside method_25394, where field_22789 holds the real width, so it converts
        // to the virtual width itself to get the same column count as drawCards.
        int availableW = Math.max(CARD_W, PaperClientFixedGuiScale.virtualWidth(field_22789) - searchX - 30);
        int columns = Math.max(1, availableW / (CARD_W + GAP_X));
        // Rounds up: 5 modules in 2 columns gives (5 + 1) / 2 = 3 rows.
        int rows = (filteredModules().size() + columns - 1) / columns;
        int contentH = rows * (CARD_H + GAP_Y);
        // The viewport is the virtual height less the 194 pixels above the first row and a 10
        // pixel bottom margin, never below 100. At a height of 720 it is 516, so 3 rows of 128
        // pixels (384) give a maximum of 0.
        int viewportH = Math.max(100, PaperClientFixedGuiScale.virtualHeight(field_22790) - (searchY + searchH + 42) - 10);
        return Math.max(0, contentH - viewportH);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // One wheel step of 1.0 moves 32 pixels, and a positive amount lowers the offset. The
        // lower clamp runs before maxScroll so a negative offset never reaches the upper check.
        scrollOffset -= (int) Math.round(verticalAmount * 32.0);
        if (scrollOffset < 0) scrollOffset = 0;
        int max = maxScroll();
        if (scrollOffset > max) scrollOffset = max;
        return true;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        // Click positions go through the same conversion as the drawing mouse position, so every
        // hit test below is in virtual coordinates.
        int mx = (int) PaperClientFixedGuiScale.mouseX(click.comp_4798());
        int my = (int) PaperClientFixedGuiScale.mouseY(click.comp_4799());
        if (mx >= searchX && mx <= searchX + searchW && my >= searchY && my <= searchY + searchH) {
            searchFocused = true;
            return true;
        }
        // Any click that misses the search box drops its focus before the category and card checks
        // run.
        searchFocused = false;
        int y = 98;
        for (String category : MilevelModule.categories()) {
            if (mx >= 32 && mx <= 276 && my >= y && my <= y + 38) {
                selectedCategory = category;
                // The filtered list changes with the category, so the old offset could point past
                // the new content.
                scrollOffset = 0;
                return true;
            }
            y += 52;
        }
        MilevelModule clicked = moduleAt(mx, my);
        if (clicked != null) {
            handleModuleClick(clicked);
            return true;
        }
        // Only clicks that miss the search box, every category row and every visible card reach
        // the superclass.
        return super.method_25402(click, doubled);
    }

    /**
     * Returns the first visible card whose rectangle holds the point, edges included, or null. The
     * 20 pixel gaps keep cards apart, so at most one can match.
     */
    private MilevelModule moduleAt(int mx, int my) {
        int startX = searchX;
        // This repeats the layout maths in drawCards, at the virtual size it draws at. Both must
        // change together, or a click will select a different card from the one drawn under the
        // cursor.
        int startY = searchY + searchH + 42 - scrollOffset;
        int availableW = Math.max(CARD_W, PaperClientFixedGuiScale.virtualWidth(field_22789) - startX - 30);
        int columns = Math.max(1, availableW / (CARD_W + GAP_X));
        List<MilevelModule> modules = filteredModules();
        for (int i = 0; i < modules.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int x = startX + col * (CARD_W + GAP_X);
            int y = startY + row * (CARD_H + GAP_Y);
            // Cards that drawCards hides are skipped here too, so a click on the header can't hit a
            // card scrolled under it.
            if (y + CARD_H < searchY + searchH + 30 || y > PaperClientFixedGuiScale.virtualHeight(field_22790) - 10) continue;
            if (mx >= x && mx <= x + CARD_W && my >= y && my <= y + CARD_H) return modules.get(i);
        }
        return null;
    }

    private void handleModuleClick(MilevelModule module) {
        // With field_22787 null nothing happens, not even a toggle, since every branch below
        // either switches screen through it or is meant to run from a live screen.
        if (field_22787 == null) return;
        String key = module.key();
        if (key.equals("hud_edit")) {
            field_22787.method_1507(new MilevelHudEditorScreen(this));
            return;
        }
        if (key.equals("upscaling")) {
            field_22787.method_1507(new MilevelUpscalingScreen(this));
            return;
        }
        if (key.equals("waypoints")) {
            field_22787.method_1507(new MilevelWaypointsScreen(this));
            return;
        }
        // Crosshair and cape keys first try two screen classes by name in turn, and open
        // MilevelOptionsScreen for the module only if neither can be built.
        if (key.equals("custom_crosshair") || key.equals("crosshair")) {
            if (openScreenByName("com.milevel.specials.client.gui.MilevelCustomCrosshairScreen")) return;
            if (openScreenByName("com.milevel.specials.client.gui.MilevelCrosshairDesignerScreen")) return;
            field_22787.method_1507(new MilevelOptionsScreen(this, module));
            return;
        }
        if (key.equals("custom_cape") || key.equals("cape_draw")) {
            if (openScreenByName("com.milevel.specials.client.gui.MilevelCapePainterScreen")) return;
            if (openScreenByName("com.milevel.specials.client.gui.MilevelCapeDesignerScreen")) return;
            field_22787.method_1507(new MilevelOptionsScreen(this, module));
            return;
        }
        // Any key without a screen of its own goes to toggle, which saves the settings each time.
        toggle(key);
    }

    private boolean openScreenByName(String className) {
        try {
            // A missing class, a missing public constructor that takes a class_437, or an
            // exception from that constructor all land in the catch and return false, so the
            // caller tries its next choice.
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(class_437.class);
            Object screen = constructor.newInstance(this);
            // A constructed object that is not a class_437 is dropped and counts as a failure.
            if (!(screen instanceof class_437 s)) return false;
            class_310.method_1551().method_1507(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean method_25404(class_11908 input) {
        if (searchFocused) {
            // Only backspace and escape are handled while focused; every other key, and every key
            // when unfocused, falls through to the superclass.
            int key = input.comp_4795();
            if (key == GLFW.GLFW_KEY_BACKSPACE) {
                // Removing a character on an empty query does nothing. Any change to the text
                // resets scrolling, because the filtered list changes.
                if (!searchText.isEmpty()) { searchText = searchText.substring(0, searchText.length() - 1); scrollOffset = 0; }
                return true;
            }
            // While the search box has focus, escape only removes focus and does not close the
            // screen.
            if (key == GLFW.GLFW_KEY_ESCAPE) { searchFocused = false; return true; }
        }
        return super.method_25404(input);
    }

    public boolean method_25400(class_11905 input) {
        if (searchFocused) {
            char c = (char) input.comp_4793();
            // Control characters are ignored, and the query is capped at 32 characters; a
            // character typed at the cap goes to the superclass. Each accepted character resets
            // the scroll offset.
            if (!Character.isISOControl(c) && searchText.length() < 32) { searchText += c; scrollOffset = 0; return true; }
        }
        return super.method_25400(input);
    }

    public static boolean isEnabled(String key) {
        // "hud_master" and "hud" read the same setting. Unknown keys report false, which also
        // gives them an OFF label and no highlight.
        return switch (key) {
            case "hud_master", "hud" -> MilevelSettings.showHud;
            case "fps" -> MilevelSettings.showFps;
            case "ping" -> MilevelSettings.showPing;
            case "coords" -> MilevelSettings.showCoordinates;
            case "keys" -> MilevelSettings.showKeystrokes;
            case "armor" -> MilevelSettings.showArmorHud;
            case "extra" -> MilevelSettings.showExtraHud;
            case "direction" -> MilevelSettings.showDirectionHud;
            case "speed" -> MilevelSettings.showSpeedHud;
            case "memory" -> MilevelSettings.showMemoryHud;
            case "clock" -> MilevelSettings.showClock;
            case "potions" -> MilevelSettings.showPotionHud;
            case "biome" -> MilevelSettings.showBiomeHud;
            case "light" -> MilevelSettings.showLightHud;
            case "day" -> MilevelSettings.showDayHud;
            case "server" -> MilevelSettings.showServerHud;
            case "fpsgraph" -> MilevelSettings.showFpsGraph;
            case "alerts" -> MilevelSettings.showAlerts;
            case "performance_all" -> MilevelSettings.performanceAll;
            case "potato" -> MilevelSettings.potatoMode;
            case "pvp_perf" -> MilevelSettings.pvpPerformanceMode;
            case "minimal_hud" -> MilevelSettings.minimalHudMode;
            case "hide_cosmetics" -> MilevelSettings.hideCosmeticsMode;
            case "simple_particles" -> MilevelSettings.simpleParticlesMode;
            case "crystal_optimizer" -> MilevelSettings.crystalOptimizer;
            case "shield_optimizer" -> MilevelSettings.shieldOptimizer;
            case "anchor_optimizer" -> MilevelSettings.anchorOptimizer;
            case "hit_optimizer" -> MilevelSettings.hitOptimizer;
            case "eat_optimizer" -> MilevelSettings.eatOptimizer;
            case "fullbright" -> MilevelSettings.fullbright;
            case "zoom" -> MilevelSettings.zoom;
            case "flat_entities" -> MilevelSettings.flatterEntities;
            case "freelook" -> MilevelSettings.freeLook;
            case "sprint" -> MilevelSettings.toggleSprint;
            case "sneak" -> MilevelSettings.toggleSneak;
            case "cape" -> MilevelSettings.localCape;
            case "waypoints" -> MilevelSettings.showWaypoints;
            // This one value comes from a method rather than a field, and toggle uses the matching
            // toggleWaypointIcons method.
            case "waypoint_icons" -> MilevelSettings.areWaypointIconsEnabled();
            case "waypoint_glow" -> MilevelSettings.waypointGlow;
            case "waypoint_rgb" -> MilevelSettings.waypointsRgb;
            default -> false;
        };
    }

    public static void toggle(String key) {
        switch (key) {
            // Each case must pair with the same setting that isEnabled reads for that key, or a
            // card's ON or OFF label would not follow its click.
            case "hud_master", "hud" -> MilevelSettings.showHud = !MilevelSettings.showHud;
            case "fps" -> MilevelSettings.showFps = !MilevelSettings.showFps;
            case "ping" -> MilevelSettings.showPing = !MilevelSettings.showPing;
            case "coords" -> MilevelSettings.showCoordinates = !MilevelSettings.showCoordinates;
            case "keys" -> MilevelSettings.showKeystrokes = !MilevelSettings.showKeystrokes;
            case "armor" -> MilevelSettings.showArmorHud = !MilevelSettings.showArmorHud;
            case "extra" -> MilevelSettings.showExtraHud = !MilevelSettings.showExtraHud;
            case "direction" -> MilevelSettings.showDirectionHud = !MilevelSettings.showDirectionHud;
            case "speed" -> MilevelSettings.showSpeedHud = !MilevelSettings.showSpeedHud;
            case "memory" -> MilevelSettings.showMemoryHud = !MilevelSettings.showMemoryHud;
            case "clock" -> MilevelSettings.showClock = !MilevelSettings.showClock;
            case "potions" -> MilevelSettings.showPotionHud = !MilevelSettings.showPotionHud;
            case "biome" -> MilevelSettings.showBiomeHud = !MilevelSettings.showBiomeHud;
            case "light" -> MilevelSettings.showLightHud = !MilevelSettings.showLightHud;
            case "day" -> MilevelSettings.showDayHud = !MilevelSettings.showDayHud;
            case "server" -> MilevelSettings.showServerHud = !MilevelSettings.showServerHud;
            case "fpsgraph" -> MilevelSettings.showFpsGraph = !MilevelSettings.showFpsGraph;
            case "alerts" -> MilevelSettings.showAlerts = !MilevelSettings.showAlerts;
            // This key sets a group of settings instead of flipping one.
            case "performance_all" -> togglePerformanceAll();
            case "potato" -> MilevelSettings.potatoMode = !MilevelSettings.potatoMode;
            case "pvp_perf" -> MilevelSettings.pvpPerformanceMode = !MilevelSettings.pvpPerformanceMode;
            case "minimal_hud" -> MilevelSettings.minimalHudMode = !MilevelSettings.minimalHudMode;
            case "hide_cosmetics" -> MilevelSettings.hideCosmeticsMode = !MilevelSettings.hideCosmeticsMode;
            case "simple_particles" -> MilevelSettings.simpleParticlesMode = !MilevelSettings.simpleParticlesMode;
            case "crystal_optimizer" -> MilevelSettings.crystalOptimizer = !MilevelSettings.crystalOptimizer;
            case "shield_optimizer" -> MilevelSettings.shieldOptimizer = !MilevelSettings.shieldOptimizer;
            case "anchor_optimizer" -> MilevelSettings.anchorOptimizer = !MilevelSettings.anchorOptimizer;
            case "hit_optimizer" -> MilevelSettings.hitOptimizer = !MilevelSettings.hitOptimizer;
            case "eat_optimizer" -> MilevelSettings.eatOptimizer = !MilevelSettings.eatOptimizer;
            case "fullbright" -> MilevelSettings.fullbright = !MilevelSettings.fullbright;
            case "zoom" -> MilevelSettings.zoom = !MilevelSettings.zoom;
            case "flat_entities" -> MilevelSettings.flatterEntities = !MilevelSettings.flatterEntities;
            case "freelook" -> MilevelSettings.freeLook = !MilevelSettings.freeLook;
            case "sprint" -> MilevelSettings.toggleSprint = !MilevelSettings.toggleSprint;
            case "sneak" -> MilevelSettings.toggleSneak = !MilevelSettings.toggleSneak;
            case "cape" -> MilevelSettings.localCape = !MilevelSettings.localCape;
            case "waypoints" -> MilevelSettings.showWaypoints = !MilevelSettings.showWaypoints;
            case "waypoint_icons" -> MilevelSettings.toggleWaypointIcons();
            case "waypoint_glow" -> MilevelSettings.waypointGlow = !MilevelSettings.waypointGlow;
            case "waypoint_rgb" -> MilevelSettings.waypointsRgb = !MilevelSettings.waypointsRgb;
            default -> {}
        }
        // These two calls run for every key, including unknown keys that change nothing, so each
        // call writes the whole configuration.
        MilevelSettings.syncOldNames();
        MilevelConfigManager.saveNow();
    }

    private static void togglePerformanceAll() {
        // Every field in the group is set to the new value, not flipped. For example, if
        // performanceAll is false, potatoMode becomes true even if it was already on.
        boolean target = !MilevelSettings.performanceAll;
        MilevelSettings.performanceAll = target;
        // performanceRenderOptimizer is set only here; isEnabled has no key for it.
        MilevelSettings.performanceRenderOptimizer = target;
        MilevelSettings.potatoMode = target;
        MilevelSettings.pvpPerformanceMode = target;
        MilevelSettings.simpleParticlesMode = target;
        MilevelSettings.hideCosmeticsMode = target;
        MilevelSettings.crystalOptimizer = target;
        MilevelSettings.shieldOptimizer = target;
        MilevelSettings.anchorOptimizer = target;
        MilevelSettings.hitOptimizer = target;
        MilevelSettings.eatOptimizer = target;
    }

    private static void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        // The four 2 pixel strips lie inside the x..x+w, y..y+h rectangle, so a border never
        // extends past the fill drawn with the same bounds.
        context.method_25294(x, y, x + w, y + 2, color);
        context.method_25294(x, y + h - 2, x + w, y + h, color);
        context.method_25294(x, y, x + 2, y + h, color);
        context.method_25294(x + w - 2, y, x + w, y + h, color);
    }

    private static void drawSpectralArrow(class_332 context, int x, int y) {
        // Six fixed strips rise from left to right, covering x to x+24 and y-1 to y+9 around the
        // anchor point.
        context.method_25294(x + 0, y + 7, x + 8, y + 9, 0xFFFF40FF);
        context.method_25294(x + 5, y + 5, x + 13, y + 7, 0xFF40FFFF);
        context.method_25294(x + 9, y + 3, x + 17, y + 5, 0xFFFFFF40);
        context.method_25294(x + 14, y + 1, x + 22, y + 3, 0xFF40FFFF);
        context.method_25294(x + 18, y - 1, x + 24, y + 1, 0xFFFF40FF);
        context.method_25294(x + 18, y + 3, x + 24, y + 5, 0xFFFF40FF);
    }

    @Override
    public void method_25419() {
        // Settings are saved before switching screen, and still saved when field_22787 is null and
        // no switch happens.
        MilevelConfigManager.saveNow();
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
