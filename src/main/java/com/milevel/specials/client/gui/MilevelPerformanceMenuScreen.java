/*
 * Shows the option table as a filtered, scrollable list of clickable rows that flip the matching
 * MilevelSettings flags, with a search box and an ALL button above it. Each draw, click and scroll
 * call recomputes the filtered list from the current search text, so the row layout is derived
 * fresh from search and scroll every time. Drawing and hit testing both run in the virtual
 * coordinate space of PaperClientFixedGuiScale, and the click code repeats the draw geometry so
 * rows and buttons respond exactly where they appear. Each row toggle is saved at once, and the
 * screen saves again before returning to parent.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;
import com.milevel.specials.client.feature.MilevelPerformanceProfile;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Searchable, scrollable toggle list for the boolean performance flags on MilevelSettings, plus a
 * master ALL toggle. The flags are read and written by reflection using the field names in
 * OPTIONS.
 */
public class MilevelPerformanceMenuScreen extends class_437 {
    /**
     * Left edge of the search box and every list row, in virtual pixels.
     */
    private static final int LEFT = 34;
    /**
     * Y of the first list row when scroll is 0; rows whose bottom edge is above this line are
     * skipped.
     */
    private static final int TOP = 86;
    /**
     * Vertical pitch of one row. Only the top ROW_H - 3 pixels are drawn and clickable, which
     * leaves a 3-pixel gap between rows.
     */
    private static final int ROW_H = 28;

    /**
     * Screen that regains control when this one closes.
     */
    private final class_437 parent;
    /**
     * Current search text, at most 48 characters. Typing or deleting resets scroll to 0.
     */
    private String search = "";
    /**
     * While true, typed characters and Backspace go to the search text, and Escape only removes
     * focus.
     */
    private boolean searchFocused = false;
    /**
     * List offset in pixels, kept between 0 and the maximum computed in the scroll handler.
     */
    private int scroll = 0;
    /**
     * Search box geometry, set in method_25426 and shared by drawSearch and the click handler. Its
     * height is the literal 24 in both places.
     */
    private int searchX;
    private int searchY;
    private int searchW;

    /**
     * The field value must name a public static boolean on MilevelSettings. title and group are
     * only shown on screen and matched by the search.
     */
    private record OptionDef(String field, String title, String group) { }

    /**
     * Row order on screen is the order of this array. A def whose field is missing or not a public
     * static boolean reads as OFF and cannot be changed.
     */
    private static final OptionDef[] OPTIONS = new OptionDef[] {
        new OptionDef("perfOpt001", "Chunk visibility culling", "Render Batching / Culling"), new OptionDef("perfOpt002", "Reduce rebuild spikes", "Render Batching / Culling"),
        new OptionDef("perfOpt003", "Chunk update batching", "Render Batching / Culling"), new OptionDef("perfOpt004", "Section visibility cache", "Render Batching / Culling"),
        new OptionDef("perfOpt005", "Compact render data", "Render Batching / Culling"), new OptionDef("perfOpt006", "Fast translucent sorting", "Render Batching / Culling"),
        new OptionDef("perfOpt007", "Fog distance clamp", "Render Batching / Culling"), new OptionDef("perfOpt008", "Render layer batching", "Render Batching / Culling"),
        new OptionDef("perfOpt009", "Block face skip hints", "Render Batching / Culling"), new OptionDef("perfOpt010", "Fast frustum checks", "Render Batching / Culling"),
        new OptionDef("perfOpt011", "Entity distance culling", "Entity Culling"), new OptionDef("perfOpt012", "Hidden entity skip", "Entity Culling"),
        new OptionDef("perfOpt013", "Armor stand culling", "Entity Culling"), new OptionDef("perfOpt014", "Item frame culling", "Entity Culling"),
        new OptionDef("perfOpt015", "Dropped item culling", "Entity Culling"), new OptionDef("perfOpt016", "Mob far culling", "Entity Culling"),
        new OptionDef("perfOpt017", "Tile entity far culling", "Entity Culling"), new OptionDef("perfOpt018", "Chest render distance", "Entity Culling"),
        new OptionDef("perfOpt019", "Sign render distance", "Entity Culling"), new OptionDef("perfOpt020", "Spawner render distance", "Entity Culling"),
        new OptionDef("perfOpt021", "Async frame pacing", "Pipeline / Driver"), new OptionDef("perfOpt022", "Pipeline cache hint", "Pipeline / Driver"),
        new OptionDef("perfOpt023", "Reduce GL state churn", "Pipeline / Driver"), new OptionDef("perfOpt024", "Batch draw hints", "Pipeline / Driver"),
        new OptionDef("perfOpt025", "GPU upload throttle", "Pipeline / Driver"), new OptionDef("perfOpt026", "Texture upload batching", "Pipeline / Driver"),
        new OptionDef("perfOpt027", "Buffer reuse hint", "Pipeline / Driver"), new OptionDef("perfOpt028", "Frame latency guard", "Pipeline / Driver"),
        new OptionDef("perfOpt029", "Fast present hint", "Pipeline / Driver"), new OptionDef("perfOpt030", "Driver overhead guard", "Pipeline / Driver"),
        new OptionDef("perfOpt031", "Reduce all particles", "Particles"), new OptionDef("perfOpt032", "Reduce weather particles", "Particles"),
        new OptionDef("perfOpt033", "Reduce potion particles", "Particles"), new OptionDef("perfOpt034", "Reduce block break particles", "Particles"),
        new OptionDef("perfOpt035", "Reduce ambient particles", "Particles"), new OptionDef("perfOpt036", "Reduce portal particles", "Particles"),
        new OptionDef("perfOpt037", "Reduce fire particles", "Particles"), new OptionDef("perfOpt038", "Reduce smoke particles", "Particles"),
        new OptionDef("perfOpt039", "Reduce explosion particles", "Particles"), new OptionDef("perfOpt040", "Particle distance cap", "Particles"),
        new OptionDef("perfOpt041", "Light update throttle", "Lighting"), new OptionDef("perfOpt042", "Cache light HUD", "Lighting"),
        new OptionDef("perfOpt043", "Skip decorative lighting", "Lighting"), new OptionDef("perfOpt044", "Reduce glow effects", "Lighting"),
        new OptionDef("perfOpt045", "Disable RGB light effects", "Lighting"), new OptionDef("perfOpt046", "Fast brightness checks", "Lighting"),
        new OptionDef("perfOpt047", "Night vision cache", "Lighting"), new OptionDef("perfOpt048", "Light level interval", "Lighting"),
        new OptionDef("perfOpt049", "Chunk light budget", "Lighting"), new OptionDef("perfOpt050", "Safe light fallback", "Lighting"),
        new OptionDef("perfOpt051", "HUD cache text", "HUD Optimization"), new OptionDef("perfOpt052", "HUD render interval", "HUD Optimization"),
        new OptionDef("perfOpt053", "FPS graph throttle", "HUD Optimization"), new OptionDef("perfOpt054", "Ping cache", "HUD Optimization"),
        new OptionDef("perfOpt055", "Clock cache", "HUD Optimization"), new OptionDef("perfOpt056", "Memory cache", "HUD Optimization"),
        new OptionDef("perfOpt057", "Coordinates cache", "HUD Optimization"), new OptionDef("perfOpt058", "Keystrokes low cost", "HUD Optimization"),
        new OptionDef("perfOpt059", "Armor HUD cache", "HUD Optimization"), new OptionDef("perfOpt060", "Extra HUD throttle", "HUD Optimization"),
        new OptionDef("perfOpt061", "Cull far waypoints", "Waypoint Optimization"), new OptionDef("perfOpt062", "Limit waypoint HUD count", "Waypoint Optimization"),
        new OptionDef("perfOpt063", "Waypoint FOV culling", "Waypoint Optimization"), new OptionDef("perfOpt064", "Disable waypoint RGB", "Waypoint Optimization"),
        new OptionDef("perfOpt065", "Throttle waypoint glow", "Waypoint Optimization"), new OptionDef("perfOpt066", "Skip offscreen icons", "Waypoint Optimization"),
        new OptionDef("perfOpt067", "Cache waypoint distance", "Waypoint Optimization"), new OptionDef("perfOpt068", "Batch waypoint draw", "Waypoint Optimization"),
        new OptionDef("perfOpt069", "Waypoint save throttle", "Waypoint Optimization"), new OptionDef("perfOpt070", "Safe waypoint parser", "Waypoint Optimization"),
        new OptionDef("perfOpt071", "Disable heavy clouds", "World Visuals"), new OptionDef("perfOpt072", "Reduce entity shadows", "World Visuals"),
        new OptionDef("perfOpt073", "Reduce weather visuals", "World Visuals"), new OptionDef("perfOpt074", "Reduce vignette", "World Visuals"),
        new OptionDef("perfOpt075", "Reduce fog effects", "World Visuals"), new OptionDef("perfOpt076", "Reduce sky extras", "World Visuals"),
        new OptionDef("perfOpt077", "Reduce biome blend cost", "World Visuals"), new OptionDef("perfOpt078", "Lower smooth lighting impact", "World Visuals"),
        new OptionDef("perfOpt079", "Reduce leaves transparency", "World Visuals"), new OptionDef("perfOpt080", "Simple water visuals", "World Visuals"),
        new OptionDef("perfOpt081", "Memory guard", "Memory / GC"), new OptionDef("perfOpt082", "GC cooldown", "Memory / GC"),
        new OptionDef("perfOpt083", "Avoid string churn", "Memory / GC"), new OptionDef("perfOpt084", "Reuse HUD strings", "Memory / GC"),
        new OptionDef("perfOpt085", "Reuse waypoint lists", "Memory / GC"), new OptionDef("perfOpt086", "Avoid duplicate saves", "Memory / GC"),
        new OptionDef("perfOpt087", "Lazy load options", "Memory / GC"), new OptionDef("perfOpt088", "Lazy load waypoints", "Memory / GC"),
        new OptionDef("perfOpt089", "Config save diff check", "Memory / GC"), new OptionDef("perfOpt090", "Low allocation mode", "Memory / GC"),
        new OptionDef("perfOpt091", "Menu render throttle", "Input / Screen"), new OptionDef("perfOpt092", "Search cache", "Input / Screen"),
        new OptionDef("perfOpt093", "Scroll clamp", "Input / Screen"), new OptionDef("perfOpt094", "Button hover cache", "Input / Screen"),
        new OptionDef("perfOpt095", "Screen background simple", "Input / Screen"), new OptionDef("perfOpt096", "Avoid duplicate widgets", "Input / Screen"),
        new OptionDef("perfOpt097", "Fast keybind checks", "Input / Screen"), new OptionDef("perfOpt098", "Mouse input guard", "Input / Screen"),
        new OptionDef("perfOpt099", "Safe click handler", "Input / Screen"), new OptionDef("perfOpt100", "Low cost tooltips", "Input / Screen"),
        new OptionDef("perfOpt101", "Ping lookup throttle", "Network / Server HUD"), new OptionDef("perfOpt102", "Server name cache", "Network / Server HUD"),
        new OptionDef("perfOpt103", "Player list cache", "Network / Server HUD"), new OptionDef("perfOpt104", "Latency safe fallback", "Network / Server HUD"),
        new OptionDef("perfOpt105", "No network spam", "Network / Server HUD"), new OptionDef("perfOpt106", "Status cache", "Network / Server HUD"),
        new OptionDef("perfOpt107", "Dimension cache", "Network / Server HUD"), new OptionDef("perfOpt108", "World time cache", "Network / Server HUD"),
        new OptionDef("perfOpt109", "Day counter cache", "Network / Server HUD"), new OptionDef("perfOpt110", "Online check throttle", "Network / Server HUD"),
        new OptionDef("perfOpt111", "Potato mode support", "Game Optimize"), new OptionDef("perfOpt112", "PvP performance support", "Game Optimize"),
        new OptionDef("perfOpt113", "Hide cosmetics support", "Game Optimize"), new OptionDef("perfOpt114", "Minimal HUD support", "Game Optimize"),
        new OptionDef("perfOpt115", "Simple particles support", "Game Optimize"), new OptionDef("perfOpt116", "Disable heavy mod effects", "Game Optimize"),
        new OptionDef("perfOpt117", "Disable RGB animations", "Game Optimize"), new OptionDef("perfOpt118", "Reduce cosmetic updates", "Game Optimize"),
        new OptionDef("perfOpt119", "Safe tick budget", "Game Optimize"), new OptionDef("perfOpt120", "Safe render budget", "Game Optimize"),
        new OptionDef("perfOpt121", "No server gameplay change", "Compatibility"), new OptionDef("perfOpt122", "No item changes", "Compatibility"),
        new OptionDef("perfOpt123", "No block changes", "Compatibility"), new OptionDef("perfOpt124", "No packet spam", "Compatibility"),
        new OptionDef("perfOpt125", "No unsafe mixin", "Compatibility"), new OptionDef("perfOpt126", "No renderer replacement in patch", "Compatibility"),
        new OptionDef("perfOpt127", "No shader injection", "Compatibility"), new OptionDef("perfOpt128", "No Vulkan rewrite in patch", "Compatibility"),
        new OptionDef("perfOpt129", "No Sodium code copy", "Compatibility"), new OptionDef("perfOpt130", "Clean-room mode", "Compatibility"),
        new OptionDef("perfOpt131", "Occlusion inspired gate", "Advanced Culling Ideas"), new OptionDef("perfOpt132", "Frustum inspired gate", "Advanced Culling Ideas"),
        new OptionDef("perfOpt133", "Distance LOD gate", "Advanced Culling Ideas"), new OptionDef("perfOpt134", "Nameplate distance gate", "Advanced Culling Ideas"),
        new OptionDef("perfOpt135", "Particle LOD gate", "Advanced Culling Ideas"), new OptionDef("perfOpt136", "Icon LOD gate", "Advanced Culling Ideas"),
        new OptionDef("perfOpt137", "HUD LOD gate", "Advanced Culling Ideas"), new OptionDef("perfOpt138", "Effect LOD gate", "Advanced Culling Ideas"),
        new OptionDef("perfOpt139", "Glow LOD gate", "Advanced Culling Ideas"), new OptionDef("perfOpt140", "Cosmetic LOD gate", "Advanced Culling Ideas"),
        new OptionDef("perfOpt141", "Emergency FPS mode", "Emergency FPS"), new OptionDef("perfOpt142", "Disable nonessential HUD", "Emergency FPS"),
        new OptionDef("perfOpt143", "Disable all RGB", "Emergency FPS"), new OptionDef("perfOpt144", "Disable all glow", "Emergency FPS"),
        new OptionDef("perfOpt145", "Disable all particles", "Emergency FPS"), new OptionDef("perfOpt146", "Limit waypoint icons", "Emergency FPS"),
        new OptionDef("perfOpt147", "Hide cosmetic render", "Emergency FPS"), new OptionDef("perfOpt148", "Reduce menu effects", "Emergency FPS"),
        new OptionDef("perfOpt149", "Fast autosave interval", "Emergency FPS"), new OptionDef("perfOpt150", "Maximum FPS profile", "Emergency FPS")
    };

    /**
     * The title text passed to super is separate from the heading drawn in method_25394.
     */
    public MilevelPerformanceMenuScreen(class_437 parent) {
        super(class_2561.method_43470("Performance++"));
        this.parent = parent;
    }

    /**
     * Runs before any click reaches the search box, so searchX/searchY/searchW are set by the time
     * the hit test uses them.
     */
    protected void method_25426() {
        searchX = LEFT;
        searchY = 52;
        // Width has a floor of 250. For example, a width of 400 gives 332, while a width of 300
        // would give 232 and is raised to 250.
        searchW = Math.max(250, this.field_22789 - 68);
    }

    /**
     * Builds a new list on each call, keeping the OPTIONS order. The test is a case-insensitive
     * substring match against title, group or field name.
     */
    private List<OptionDef> filtered() {
        // Trimming means a query of only spaces matches everything. Locale.ROOT keeps the
        // lowercasing the same whatever the user's default locale is.
        String q = search.trim().toLowerCase(Locale.ROOT);
        List<OptionDef> out = new ArrayList<>();
        for (OptionDef def : OPTIONS) {
            // An empty query skips the three substring tests and keeps every def. Otherwise a def
            // matches on any one of the three, so "culling" finds rows by group as well as by
            // title.
            if (q.isEmpty() || def.title.toLowerCase(Locale.ROOT).contains(q) || def.group.toLowerCase(Locale.ROOT).contains(q) || def.field.toLowerCase(Locale.ROOT).contains(q)) out.add(def);
        }
        return out;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background fills the real, unscaled size before any scaling is pushed.
        PaperClientFixedGuiScale.drawFullBackground(context, field_22789, field_22790);
        // push reports whether it applied a transform, and only then is pop called at the end,
        // which keeps the push/pop pair balanced.
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);
        // Mouse coordinates are converted to virtual space before the hover tests in drawAllButton
        // and drawList compare them with virtual-space geometry.
        mouseX = PaperClientFixedGuiScale.mouseX(mouseX);
        mouseY = PaperClientFixedGuiScale.mouseY(mouseY);
        // Lay out against the fixed-scale virtual size, then restore the real size.
        int paperClientOldWidth = this.field_22789;
        int paperClientOldHeight = this.field_22790;
        // The helpers read field_22789/field_22790, so they draw at the virtual size without
        // taking it as a parameter.
        this.field_22789 = PaperClientFixedGuiScale.virtualWidth(this.field_22789);
        this.field_22790 = PaperClientFixedGuiScale.virtualHeight(this.field_22790);
        // The heading is centred on half the virtual width, at a fixed y of 18, level with the ALL
        // button.
        context.method_27534(this.field_22793, class_2561.method_43470("Performance++ Menu - 150 Options"), this.field_22789 / 2, 18, -1);
        drawSearch(context);
        drawAllButton(context, mouseX, mouseY);
        drawList(context, mouseX, mouseY);
        // The real size must be restored before super's drawing and before any other code reads
        // these fields. If this were skipped, the next frame would scale an already virtual size
        // again.
        this.field_22789 = paperClientOldWidth;
        this.field_22790 = paperClientOldHeight;
        if (paperClientScaledGui) PaperClientFixedGuiScale.pop(context);
        // Called after pop, so super draws without this screen's transform but with the converted
        // mouse coordinates.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void drawSearch(class_332 context) {
        // The box is 24 pixels tall, matching the literal used in the click hit test.
        context.method_25294(searchX, searchY, searchX + searchW, searchY + 24, searchFocused ? 0xFF141E2D : 0xFF0E1420);
        drawBorder(context, searchX, searchY, searchW, 24, searchFocused ? 0xFF55FFAA : 0xFF334155);
        // The placeholder shows only when the text is empty and the box is unfocused. A focused
        // empty box shows nothing.
        String displayText = search.isEmpty() && !searchFocused ? "Search optimization options..." : search;
        // An empty search is drawn grey and non-empty text white, whether or not the placeholder
        // is showing.
        context.method_27535(this.field_22793, class_2561.method_43470(displayText), searchX + 8, searchY + 8, search.isEmpty() ? 0xFF999999 : 0xFFFFFFFF);
    }

    private void drawAllButton(class_332 context, int mouseX, int mouseY) {
        // The button's right edge sits 34 pixels from the virtual right edge (184 - 150). The
        // click handler repeats these numbers for its hit test.
        int x = this.field_22789 - 184;
        int y = 18;
        int w = 150;
        // The bounds are inclusive on both ends, the same comparison the click handler uses.
        boolean hover = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + 22;
        context.method_25294(x, y, x + w, y + 22, hover ? 0xFF1D2A3C : 0xFF121A27);
        drawBorder(context, x, y, w, 22, 0xFF55FFAA);
        // isAllEnabled is queried twice per frame, once for the label and once for its colour.
        context.method_27534(this.field_22793, class_2561.method_43470(MilevelPerformanceProfile.isAllEnabled() ? "ALL: ON" : "ALL: OFF"), x + w / 2, y + 7, MilevelPerformanceProfile.isAllEnabled() ? 0xFF55FF55 : 0xFFFF6666);
    }

    private void drawList(class_332 context, int mouseX, int mouseY) {
        // The same filtered list that rowClick and the scroll limit use, so the row positions
        // agree across all three.
        List<OptionDef> list = filtered();
        // Row positions are computed rather than stored. For example, with scroll 56 the first row
        // starts at y 30 and is skipped, and the third row starts at 86.
        int y = TOP - scroll;
        // The floor of 260 differs from the search box floor of 250. rowClick recomputes this
        // width from the virtual width so hit areas match.
        int w = Math.max(260, this.field_22789 - 68);
        for (OptionDef def : list) {
            // Rows that are fully above TOP or that start within 30 pixels of the bottom are
            // skipped, but y still advances so later rows keep their positions.
            if (y + ROW_H < TOP || y > this.field_22790 - 30) { y += ROW_H; continue; }
            // Read by reflection on every drawn row, so flags changed elsewhere show up on the
            // next frame.
            boolean on = get(def.field);
            // Hover covers only the drawn ROW_H - 3 height, so the 3-pixel gap under each row
            // highlights nothing.
            boolean hover = mouseX >= LEFT && mouseX <= LEFT + w && mouseY >= y && mouseY <= y + ROW_H - 3;
            context.method_25294(LEFT, y, LEFT + w, y + ROW_H - 3, hover ? 0xFF151F2F : 0xFF101722);
            drawBorder(context, LEFT, y, w, ROW_H - 3, on ? 0xFF55FFAA : 0xFF2C3545);
            context.method_27535(this.field_22793, class_2561.method_43470(def.title), LEFT + 10, y + 6, 0xFFFFFFFF);
            context.method_27535(this.field_22793, class_2561.method_43470(def.group), LEFT + 270, y + 6, 0xFF9CA3AF);
            context.method_27535(this.field_22793, class_2561.method_43470(on ? "ON" : "OFF"), LEFT + w - 46, y + 6, on ? 0xFF55FF55 : 0xFFFF6666);
            y += ROW_H;
        }
        // The footer counts the filtered matches, including rows scrolled out of view, against the
        // full OPTIONS length.
        context.method_27535(this.field_22793, class_2561.method_43470("Showing " + list.size() + " / " + OPTIONS.length + " options"), LEFT, this.field_22790 - 18, 0xFFAAAAAA);
    }

    /**
     * Walks the rows exactly as drawList does, but in virtual units, and toggles the first visible
     * row under the point. It returns false when the click hits no row.
     */
    private boolean rowClick(int mx, int my) {
        List<OptionDef> list = filtered();
        int y = TOP - scroll;
        // The click handler runs when this.field_22789 holds the real width, so it is converted
        // here to match the width drawList used.
        int w = Math.max(260, PaperClientFixedGuiScale.virtualWidth(this.field_22789) - 68);
        for (OptionDef def : list) {
            // This is the exact opposite of the skip test in drawList, at the virtual size it draws
            // at, so hidden rows can never be toggled.
            boolean visible = y + ROW_H >= TOP && y <= PaperClientFixedGuiScale.virtualHeight(this.field_22790) - 30;
            // A click in the 3-pixel gap between rows toggles nothing.
            if (visible && mx >= LEFT && mx <= LEFT + w && my >= y && my <= y + ROW_H - 3) {
                set(def.field, !get(def.field));
                // Saves right after the reflective write, so a toggle persists even if the screen
                // is never closed normally.
                MilevelConfigManager.saveNow();
                // Only one row can change per click, because the loop stops at the first hit.
                return true;
            }
            y += ROW_H;
        }
        return false;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The click position is converted into the same virtual space that drawing uses, so the
        // hit tests below can reuse the draw geometry.
        int mx = (int)PaperClientFixedGuiScale.mouseX(click.comp_4798());
        int my = (int)PaperClientFixedGuiScale.mouseY(click.comp_4799());
        // The search box is tested first, so a click inside it only focuses it and never reaches
        // the button or the rows.
        if (mx >= searchX && mx <= searchX + searchW && my >= searchY && my <= searchY + 24) {
            searchFocused = true;
            return true;
        }
        // Any click outside the box removes focus first, even when it then misses every target.
        searchFocused = false;
        // These values must match drawAllButton, which draws at the virtual width.
        int allX = PaperClientFixedGuiScale.virtualWidth(this.field_22789) - 184, allY = 18;
        // The bounds are inclusive, like the hover test, so a click at the edge pixel allX + 150
        // still counts.
        if (mx >= allX && mx <= allX + 150 && my >= allY && my <= allY + 22) {
            // Nothing is saved here, unlike row toggles; persistence on this path relies on the
            // save in method_25419.
            MilevelPerformanceProfile.toggleAll();
            return true;
        }
        // Clicks that hit nothing here fall through to super.
        if (rowClick(mx, my)) return true;
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel notch moves 32 pixels. A positive verticalAmount of 1.0 lowers scroll by 32,
        // moving the list toward its top.
        scroll -= (int) Math.round(verticalAmount * 32.0);
        if (scroll < 0) scroll = 0;
        // Max scroll is the total row height minus the visible band, with the band at least 100.
        // For example, 150 rows at a virtual height of 480 give 4200 - max(100, 364) = 3836.
        int max = Math.max(0, filtered().size() * ROW_H - Math.max(100, PaperClientFixedGuiScale.virtualHeight(this.field_22790) - TOP - 30));
        // Clamping after the floor check means that when the filter leaves too few rows to scroll,
        // max is 0 and scroll ends at 0.
        if (scroll > max) scroll = max;
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (searchFocused) {
            // Only Backspace and Escape are handled here; typed characters arrive through
            // method_25400.
            int key = input.comp_4795();
            // Scroll resets because the shorter query can change the filtered list. Backspace on
            // an empty search is still consumed, with no change.
            if (key == GLFW.GLFW_KEY_BACKSPACE) { if (!search.isEmpty()) { search = search.substring(0, search.length() - 1); scroll = 0; } return true; }
            // Escape is consumed while the search is focused, so the first press only unfocuses
            // and does not reach super.
            if (key == GLFW.GLFW_KEY_ESCAPE) { searchFocused = false; return true; }
        }
        // All other keys, and every key when the search is unfocused, go to super unchanged.
        return super.method_25404(input);
    }

    @Override
    public boolean method_25400(class_11905 input) {
        if (searchFocused) {
            // Narrowed to a single char, so only values that fit in one UTF-16 unit arrive intact.
            char c = (char) input.comp_4793();
            // Control characters are rejected, and input stops at 48 characters. Each accepted
            // character resets scroll to 0 because the filtered list may shrink.
            if (!Character.isISOControl(c) && search.length() < 48) { search = search + c; scroll = 0; return true; }
        }
        return super.method_25400(input);
    }

    /**
     * Any reflection failure, such as a missing, non-public or non-boolean field, reads as false,
     * so a bad def shows as OFF instead of throwing.
     */
    private static boolean get(String fieldName) {
        try {
            Field f = MilevelSettings.class.getField(fieldName);
            // The null target works only for a static field; for an instance field the call throws
            // and the catch returns false.
            return f.getBoolean(null);
        } catch (Exception e) { return false; }
    }

    /**
     * Failures are swallowed, so toggling a bad def changes nothing and the row stays OFF.
     */
    private static void set(String fieldName, boolean value) {
        try {
            Field f = MilevelSettings.class.getField(fieldName);
            // getField only finds public fields, so a private flag would be reached by neither get
            // nor set.
            f.setBoolean(null, value);
        } catch (Exception ignored) { }
    }

    /**
     * Draws four 1-pixel-thick fills along the edges of the w by h rectangle. For example, with h
     * 22 the bottom line covers y + 21 to y + 22.
     */
    private static void drawBorder(class_332 context, int x, int y, int w, int h, int color) {
        context.method_25294(x, y, x + w, y + 1, color);
        context.method_25294(x, y + h - 1, x + w, y + h, color);
        context.method_25294(x, y, x + 1, y + h, color);
        context.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public void method_25419() {
        // Saves before leaving, which persists changes made through the ALL button as well as row
        // toggles.
        MilevelConfigManager.saveNow();
        // When field_22787 is null nothing is switched, though the save above has already run.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
