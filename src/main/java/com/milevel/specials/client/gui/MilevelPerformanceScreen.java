/*
 * Builds a settings screen that lists performance toggles as cards grouped by category, with a
 * sidebar of category buttons and three action buttons. Each card maps to a boolean on
 * MilevelSettings that is read and flipped by reflection, and each successful change is followed
 * by MilevelConfigManager.saveNow. rebuild recreates every button from the current category and
 * scroll, while method_25394 redraws the cards each frame from the same geometry, so both must
 * keep identical layout arithmetic. The mouse wheel changes scroll, clamps it and rebuilds, and
 * each toggle or category press also ends in rebuild so the ON/OFF labels stay current.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;
import com.milevel.specials.client.feature.MilevelPerformanceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * The only state kept between rebuilds is category and scroll; the button set is discarded and
 * recreated whenever either changes or a value is toggled.
 */
public class MilevelPerformanceScreen extends class_437 {
    /**
     * One row per settings card: field is the name of a public static boolean on MilevelSettings
     * that is read and written by reflection, name is the card title, and category must match an
     * entry in CATEGORIES for the card to be listed outside "All".
     */
    private record PerfOption(String field, String name, String category) {}

    /**
     * Screen handed back through method_1507 when this one is closed, whether by the DONE button
     * or by any other path that calls method_25419.
     */
    private final class_437 parent;
    /**
     * Must equal one of the CATEGORIES strings exactly; "All" disables filtering in filtered().
     */
    private String category = "All";
    /**
     * Pixel offset subtracted from every card's y position; it stays within 0 to maxScroll() after
     * each wheel event because the handler calls clamp.
     */
    private int scroll = 0;

    /**
     * Sidebar width, shared by the background fill, the sidebar buttons (SIDEBAR_W - 26 = 134
     * wide) and the card column start (SIDEBAR_W + 18 = 178).
     */
    private static final int SIDEBAR_W = 160;
    /**
     * Card height; each row advances by CARD_H + 6 = 52 pixels, a step used by rebuild,
     * method_25394 and maxScroll alike.
     */
    private static final int CARD_H = 46;

    /**
     * The order here is the on-screen order within each category. A field name that does not
     * resolve to a public boolean on MilevelSettings still shows a card, but it always reads OFF,
     * its toggle does nothing, and it is ignored when deciding whether everything is on.
     */
    private static final List<PerfOption> OPTIONS = List.of(
            new PerfOption("performanceAll", "ALL", "All"),
            new PerfOption("perfEnabled", "Performance++ Master", "Vanilla"),
            new PerfOption("perfAutoApply", "Auto apply vanilla options", "Vanilla"),
            new PerfOption("perfFastGraphics", "Fast graphics", "Vanilla"),
            new PerfOption("perfCloudsOff", "Disable clouds", "Vanilla"),
            new PerfOption("perfParticlesMinimal", "Minimal particles", "Vanilla"),
            new PerfOption("perfEntityShadowsOff", "Disable entity shadows", "Vanilla"),
            new PerfOption("perfSmoothLightingOff", "Disable smooth lighting", "Vanilla"),
            new PerfOption("perfVsyncOff", "Disable VSync", "Vanilla"),
            new PerfOption("perfBiomeBlendZero", "Zero biome blend", "Vanilla"),
            new PerfOption("perfLowerEntityDistance", "Lower entity distance", "Vanilla"),
            new PerfOption("perfLowerRenderDistance", "Lower render distance", "Vanilla"),
            new PerfOption("perfLowerSimulationDistance", "Lower simulation distance", "Vanilla"),
            new PerfOption("perfLimitFps", "Limit FPS intelligently", "Vanilla"),
            new PerfOption("perfMemoryAutoGc", "Auto memory cleanup", "Vanilla"),
            new PerfOption("perfMinimalHudAuto", "Minimal HUD when enabled", "Vanilla"),
            new PerfOption("perfHideFpsGraph", "Hide FPS graph", "Vanilla"),
            new PerfOption("perfHidePotionHud", "Hide potion HUD", "Vanilla"),
            new PerfOption("perfHideArmorHud", "Hide armor HUD", "Vanilla"),
            new PerfOption("perfHideWaypointGlow", "Disable waypoint glow", "Vanilla"),
            new PerfOption("perfHideWaypointIconsFar", "Hide far waypoint icons", "Vanilla"),

            new PerfOption("perfReduceGuiBlur", "Reduce GUI blur", "Particles"),
            new PerfOption("perfReduceHudRgb", "Disable HUD RGB", "Particles"),
            new PerfOption("perfReduceKeystrokesRgb", "Disable keystrokes RGB", "Particles"),
            new PerfOption("perfDisableAlertsDuringLag", "Disable alerts during lag", "Particles"),
            new PerfOption("perfDisableCapeRendering", "Disable local cape", "Particles"),
            new PerfOption("perfDisableFlatEntities", "Disable flat entities effect", "Particles"),
            new PerfOption("perfDisableCustomCrosshairRgb", "Disable crosshair RGB", "Particles"),
            new PerfOption("perfDisableCustomCrosshairOutline", "Disable crosshair outline", "Particles"),
            new PerfOption("perfReduceCrosshairDraw", "Simpler crosshair", "Particles"),
            new PerfOption("perfDisableBlockParticles", "Reduce block particles", "Particles"),
            new PerfOption("perfDisableItemParticles", "Reduce item particles", "Particles"),
            new PerfOption("perfDisableExplosionParticles", "Reduce explosion particles", "Particles"),
            new PerfOption("perfDisableFireworkParticles", "Reduce firework particles", "Particles"),
            new PerfOption("perfDisableRainSplash", "Reduce rain splash", "Particles"),
            new PerfOption("perfDisableWeatherVisuals", "Reduce weather visuals", "Particles"),
            new PerfOption("perfDisableFogFancy", "Reduce fancy fog", "Particles"),
            new PerfOption("perfDisableSkyFancy", "Reduce fancy sky", "Particles"),
            new PerfOption("perfDisableStarsFancy", "Reduce stars", "Particles"),
            new PerfOption("perfDisableSunMoonFancy", "Reduce sun and moon", "Particles"),
            new PerfOption("perfDisableCloudCheck", "Skip cloud checks", "Particles"),

            new PerfOption("perfOptimizeEntityRender", "Optimize entity render", "Entities"),
            new PerfOption("perfHideArmorStands", "Hide armor stands far", "Entities"),
            new PerfOption("perfHideItemFrames", "Hide item frames far", "Entities"),
            new PerfOption("perfHidePaintings", "Hide paintings far", "Entities"),
            new PerfOption("perfHideDroppedItemsFar", "Hide dropped items far", "Entities"),
            new PerfOption("perfHideXpOrbsFar", "Hide XP orbs far", "Entities"),
            new PerfOption("perfHideProjectilesFar", "Hide projectiles far", "Entities"),
            new PerfOption("perfHideParticlesFar", "Hide particles far", "Entities"),
            new PerfOption("perfHideMobsFar", "Hide mobs far", "Entities"),
            new PerfOption("perfHidePlayersFar", "Hide players far", "Entities"),
            new PerfOption("perfLowAnimationMode", "Low animation mode", "Entities"),
            new PerfOption("perfDisableHandSway", "Reduce hand sway", "Entities"),
            new PerfOption("perfDisableScreenShake", "Reduce screen shake", "Entities"),
            new PerfOption("perfDisableDamageTilt", "Reduce damage tilt", "Entities"),
            new PerfOption("perfDisableNauseaVisuals", "Reduce nausea visuals", "Entities"),
            new PerfOption("perfDisablePumpkinOverlay", "Disable pumpkin overlay", "Entities"),
            new PerfOption("perfDisableFireOverlay", "Reduce fire overlay", "Entities"),
            new PerfOption("perfDisableWaterOverlay", "Reduce water overlay", "Entities"),
            new PerfOption("perfDisableSpyglassOverlay", "Reduce spyglass overlay", "Entities"),
            new PerfOption("perfDisableVignette", "Disable vignette", "Entities"),

            new PerfOption("perfFastChunkUpdates", "Fast chunk updates", "HUD"),
            new PerfOption("performanceChunkBatchMode", "Chunk section render budget", "HUD"),
            new PerfOption("performanceWorldRenderBudget", "World render budget mode", "HUD"),
            new PerfOption("perfLazyChunkVisuals", "Lazy chunk visuals", "HUD"),
            new PerfOption("perfReduceChunkAnimations", "Reduce chunk animations", "HUD"),
            new PerfOption("perfSkipFarBlockEntities", "Skip far block entities", "HUD"),
            new PerfOption("perfSkipFarSigns", "Skip far signs", "HUD"),
            new PerfOption("perfSkipFarChests", "Skip far chests", "HUD"),
            new PerfOption("perfSkipFarBeds", "Skip far beds", "HUD"),
            new PerfOption("perfSkipFarBanners", "Skip far banners", "HUD"),
            new PerfOption("perfSkipFarSkulls", "Skip far skulls", "HUD"),
            new PerfOption("perfSkipFarBeacons", "Skip far beacons", "HUD"),
            new PerfOption("perfFastTextRendering", "Fast text rendering", "HUD"),
            new PerfOption("perfReduceTextShadows", "Reduce text shadows", "HUD"),
            new PerfOption("perfCacheHudStrings", "Cache HUD strings", "HUD"),
            new PerfOption("perfThrottleHudUpdates", "Throttle HUD updates", "HUD"),
            new PerfOption("perfThrottleWaypointUpdates", "Throttle waypoint updates", "HUD"),
            new PerfOption("perfThrottleMemoryUpdates", "Throttle memory updates", "HUD"),
            new PerfOption("perfThrottleServerHud", "Throttle server HUD", "HUD"),
            new PerfOption("perfThrottlePingChecks", "Throttle ping display", "HUD"),
            new PerfOption("perfThrottleFpsGraph", "Throttle FPS graph", "HUD"),
            new PerfOption("perfThrottleClock", "Throttle clock", "HUD"),

            new PerfOption("perfOptimizeZoom", "Optimized zoom", "Visual"),
            new PerfOption("perfSmoothZoomOff", "Disable smooth zoom", "Visual"),
            new PerfOption("perfLowZoomOverlay", "Low zoom overlay", "Visual"),
            new PerfOption("perfOptimizeFullbright", "Optimized fullbright", "Visual"),
            new PerfOption("perfOptimizeFreelook", "Optimized freelook", "Visual"),
            new PerfOption("perfOptimizePotatoMode", "Potato mode integration", "Visual"),
            new PerfOption("perfOptimizePvpMode", "PvP perf integration", "Visual"),
            new PerfOption("perfOptimizeCrystalVisuals", "Local crystal visual optimizer", "Visual"),
            new PerfOption("perfOptimizeAnchorVisuals", "Local anchor visual optimizer", "Visual"),
            new PerfOption("perfOptimizeShieldVisuals", "Local shield visual optimizer", "Visual"),
            new PerfOption("perfOptimizeHitVisuals", "Local hit visual optimizer", "Visual"),
            new PerfOption("perfOptimizeEatingVisuals", "Local eating visual optimizer", "Visual"),
            new PerfOption("perfReduceSwingAnimations", "Reduce swing animations", "Visual"),
            new PerfOption("perfReduceTotemAnimations", "Reduce totem animations", "Visual"),
            new PerfOption("perfReducePortalAnimations", "Reduce portal animations", "Visual"),
            new PerfOption("perfReduceInventoryEffects", "Reduce inventory effects", "Visual"),
            new PerfOption("perfReduceTooltipEffects", "Reduce tooltip effects", "Visual"),
            new PerfOption("perfReduceItemGlint", "Reduce item glint", "Visual"),
            new PerfOption("perfReduceEnchantedGlint", "Reduce enchanted glint", "Visual"),
            new PerfOption("perfReduceBeaconBeam", "Reduce beacon beam", "Visual"),

            new PerfOption("perfReduceNameTags", "Reduce name tags", "World"),
            new PerfOption("perfReduceNametagDistance", "Lower name tag distance", "World"),
            new PerfOption("perfReduceScoreboard", "Reduce scoreboard", "World"),
            new PerfOption("perfReduceBossbar", "Reduce bossbar", "World"),
            new PerfOption("perfReduceChatAnimations", "Reduce chat animations", "World"),
            new PerfOption("perfReduceTitleAnimations", "Reduce title animations", "World"),
            new PerfOption("perfReduceSubtitle", "Reduce subtitle effects", "World"),
            new PerfOption("perfReduceToast", "Reduce toast effects", "World"),
            new PerfOption("perfReduceAdvancementToasts", "Reduce advancement toasts", "World"),
            new PerfOption("perfReduceRecipeToasts", "Reduce recipe toasts", "World"),
            new PerfOption("perfNetworkQuietMode", "Network quiet HUD mode", "World"),
            new PerfOption("perfNoDebugSpam", "Reduce debug spam", "World"),
            new PerfOption("perfNoHudSpam", "Reduce HUD spam", "World"),
            new PerfOption("perfSaveLessOften", "Save config less often", "World"),
            new PerfOption("perfBatchSaves", "Batch config saves", "World"),
            new PerfOption("perfLowDiskWrites", "Low disk writes", "World"),
            new PerfOption("perfFastConfigLoad", "Fast config load", "World"),
            new PerfOption("perfSafeMode", "Safe mode", "World"),
            new PerfOption("perfCompatibilityMode", "Compatibility mode", "World"),
            new PerfOption("perfLowEndLaptopMode", "Low-end laptop mode", "World"),

            new PerfOption("perfBatterySaver", "Battery saver", "Auto"),
            new PerfOption("perfStreamerModePerf", "Streamer performance mode", "Auto"),
            new PerfOption("perfRecordingModePerf", "Recording performance mode", "Auto"),
            new PerfOption("perfServerPvpMode", "Server PvP visual performance", "Auto"),
            new PerfOption("perfSingleplayerQualityMode", "Singleplayer quality balance", "Auto"),
            new PerfOption("perfAutoDetectLag", "Auto detect lag", "Auto"),
            new PerfOption("perfAutoEnablePotato", "Auto enable potato on lag", "Auto"),
            new PerfOption("perfAutoDisableRgbOnLag", "Auto disable RGB on lag", "Auto"),
            new PerfOption("perfAutoReduceWaypointsOnLag", "Auto reduce waypoints on lag", "Auto"),
            new PerfOption("perfAutoReduceHudOnLag", "Auto reduce HUD on lag", "Auto"),
            new PerfOption("perfAutoReduceEntitiesOnLag", "Auto reduce entities on lag", "Auto"),
            new PerfOption("perfAutoMemoryWarn", "Memory warning", "Auto"),
            new PerfOption("perfAutoWorldWarn", "World lag warning", "Auto"),
            new PerfOption("perfAutoFpsWarn", "FPS warning", "Auto"),
            new PerfOption("perfAutoRecoverFps", "Auto recover FPS", "Auto"),
            new PerfOption("perfUseFastMath", "Use fast math helpers", "Auto"),
            new PerfOption("perfSkipTinyCalculations", "Skip tiny calculations", "Auto"),
            new PerfOption("perfUseCachedColors", "Use cached colors", "Auto"),
            new PerfOption("perfUseCachedDimensions", "Use cached dimensions", "Auto"),
            new PerfOption("perfUseCachedPositions", "Use cached positions", "Auto"),

            new PerfOption("perfUseCachedItemCounts", "Use cached item counters", "Cache/Budget"),
            new PerfOption("perfUseCachedArmorData", "Use cached armor data", "Cache/Budget"),
            new PerfOption("perfUseCachedPotionData", "Use cached potion data", "Cache/Budget"),
            new PerfOption("perfUseCachedBiomeData", "Use cached biome data", "Cache/Budget"),
            new PerfOption("perfUseCachedLightData", "Use cached light data", "Cache/Budget"),
            new PerfOption("perfUseCachedDirectionData", "Use cached direction data", "Cache/Budget"),
            new PerfOption("perfUseCachedSpeedData", "Use cached speed data", "Cache/Budget"),
            new PerfOption("perfUseCachedServerData", "Use cached server data", "Cache/Budget"),
            new PerfOption("perfUseCachedWaypointData", "Use cached waypoint data", "Cache/Budget"),
            new PerfOption("perfUseCachedCrosshairData", "Use cached crosshair data", "Cache/Budget"),
            new PerfOption("perfRenderBudgetMode", "Render budget mode", "Cache/Budget"),
            new PerfOption("perfEntityBudgetMode", "Entity budget mode", "Cache/Budget"),
            new PerfOption("perfParticleBudgetMode", "Particle budget mode", "Cache/Budget"),
            new PerfOption("perfHudBudgetMode", "HUD budget mode", "Cache/Budget"),
            new PerfOption("perfWaypointBudgetMode", "Waypoint budget mode", "Cache/Budget"),
            new PerfOption("perfAnimationBudgetMode", "Animation budget mode", "Cache/Budget"),
            new PerfOption("perfLightingBudgetMode", "Lighting budget mode", "Cache/Budget"),
            new PerfOption("perfWorldBudgetMode", "World budget mode", "Cache/Budget"),
            new PerfOption("perfMenuBudgetMode", "Menu budget mode", "Cache/Budget"),
            new PerfOption("perfUltraStableMode", "Ultra stable mode", "Cache/Budget")
    );

    /**
     * Sidebar order follows this list. The "performanceAll" card has category "All", so it appears
     * only while "All" is selected, because no other category string equals it.
     */
    private static final List<String> CATEGORIES = List.of("All", "Vanilla", "Particles", "Entities", "HUD", "Visual", "World", "Auto", "Cache/Budget");

    /**
     * Only stores the parent; buttons are created later through method_25426, which calls rebuild.
     */
    public MilevelPerformanceScreen(class_437 parent) {
        super(class_2561.method_43470("Performance++"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() { rebuild(); }

    private void rebuild() {
        // Clears the previous buttons first; without this, each rebuild would stack a new set of
        // buttons on top of the old ones.
        method_37067();
        // Category buttons start at y 52 and step by 24, so the nine entries occupy 52 through 244
        // plus 20 for the last button's height.
        int y = 52;
        for (String cat : CATEGORIES) {
            // The selected category gets a marker prefix and the rest get two spaces, so the
            // labels keep roughly the same alignment.
            String label = (cat.equals(category) ? "\u00c3\u0192\u00c6\u2019\u00c3\u00a2\u00e2\u201a\u00ac\u00c5\u00a1\u00c3\u0192\u00e2\u20ac\u0161\u00c3\u201a\u00c2\u00bb " : "  ") + cat;
            method_37063(class_4185.method_46430(class_2561.method_43470(label), b -> {
                // Switching category resets scroll to 0, because the old offset may exceed the new
                // list's maxScroll.
                category = cat;
                scroll = 0;
                rebuild();
            }).method_46434(12, y, SIDEBAR_W - 26, 20).method_46431());
            y += 24;
        }
        // The master button reads perfEnabled for its label; toggling it goes through toggle(), so
        // performanceAll is re-synced and the config saved, then rebuild refreshes the label.
        method_37063(class_4185.method_46430(class_2561.method_43470("MASTER: " + onOff(getBool("perfEnabled"))), b -> { toggle("perfEnabled"); rebuild(); }).method_46434(12, field_22790 - 92, SIDEBAR_W - 26, 20).method_46431());
        // Calls MilevelPerformanceManager.applyNow with the client instance from
        // class_310.method_1551() and true, and does not rebuild since no setting value changes
        // here.
        method_37063(class_4185.method_46430(class_2561.method_43470("APPLY NOW"), b -> MilevelPerformanceManager.applyNow(class_310.method_1551(), true)).method_46434(12, field_22790 - 66, SIDEBAR_W - 26, 20).method_46431());
        // Sits 40 pixels above the bottom, below MASTER at field_22790 - 92 and APPLY NOW at
        // field_22790 - 66, so the three are spaced 26 apart.
        method_37063(class_4185.method_46430(class_2561.method_43470("DONE"), b -> method_25419()).method_46434(12, field_22790 - 40, SIDEBAR_W - 26, 20).method_46431());

        List<PerfOption> list = filtered();
        int x = SIDEBAR_W + 18;
        // Card width is the screen width minus 196; for a width of 854, w is 658 and the toggle
        // button starts at x + w - 92 = 744.
        int w = field_22789 - x - 18;
        int top = 54;
        // The visible band runs from 54 to field_22790 - 28; its height, field_22790 - 82, is the
        // same view size maxScroll uses.
        int bottom = field_22790 - 28;
        for (int i = 0; i < list.size(); i++) {
            // Card i starts at 54 + 52 * i - scroll; with scroll 100, card 3 starts at 54 + 156 -
            // 100 = 110.
            int cy = top + i * (CARD_H + 6) - scroll;
            // only cards inside the visible area get a toggle button
            if (cy + CARD_H < top || cy > bottom) continue;
            PerfOption opt = list.get(i);
            // The button is centred vertically in the 46-pixel card (offset 12, height 20).
            // Rebuilding after the toggle refreshes every card's label, since one change can flip
            // the "ALL" card too.
            method_37063(class_4185.method_46430(class_2561.method_43470(onOff(getBool(opt.field))), b -> { toggle(opt.field); rebuild(); }).method_46434(x + w - 92, cy + 12, 78, 20).method_46431());
        }
    }

    /**
     * Builds a fresh list on each call, keeping OPTIONS order; it runs on every rebuild, every
     * frame and every maxScroll call.
     */
    private List<PerfOption> filtered() {
        ArrayList<PerfOption> out = new ArrayList<>();
        for (PerfOption option : OPTIONS) {
            if (!category.equals("All") && !category.equals(option.category)) continue;
            out.add(option);
        }
        return out;
    }

    private int maxScroll() {
        // Total content height at 52 pixels per card; the 20 Vanilla options give 1040.
        int content = filtered().size() * (CARD_H + 6);
        // The viewport never counts as less than 100 pixels; at a height of 480 it is 398, so
        // Vanilla's maxScroll is 1040 - 398 = 642, and a list shorter than the view yields 0.
        int view = Math.max(100, field_22790 - 82);
        return Math.max(0, content - view);
    }

    /**
     * Checks the lower bound first; when maxScroll is 0 both checks pin scroll to 0, so a short
     * list cannot scroll.
     */
    private void clamp() {
        int max = maxScroll();
        if (scroll < 0) scroll = 0;
        if (scroll > max) scroll = max;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // One wheel notch (1.0) moves 34 pixels; a positive amount lowers the offset so the list
        // moves back toward its top, and fractional amounts are rounded to whole pixels.
        scroll -= (int) Math.round(verticalAmount * 34.0);
        clamp();
        // Rebuild is needed because toggle buttons are positioned at build time and the set of
        // visible cards changes with scroll.
        rebuild();
        // Always reports the scroll as handled, whatever the pointer position.
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Full-screen backdrop first, then the sidebar panel drawn over its left 160 pixels.
        context.method_25294(0, 0, field_22789, field_22790, 0xF006070B);
        context.method_25294(0, 0, SIDEBAR_W, field_22790, 0xF0121420);
        context.method_27535(field_22793, class_2561.method_43470("SPECIAL CLIENT"), 14, 16, 0xFFFFFFFF);
        context.method_27535(field_22793, class_2561.method_43470("Performance++"), SIDEBAR_W + 18, 18, 0xFFFFFFFF);
        context.method_27535(field_22793, class_2561.method_43470("Client-side performance options"), SIDEBAR_W + 18, 34, 0xFF9EA6B8);

        List<PerfOption> list = filtered();
        int x = SIDEBAR_W + 18;
        int w = field_22789 - x - 18;
        int top = 54;
        int bottom = field_22790 - 28;
        for (int i = 0; i < list.size(); i++) {
            int cy = top + i * (CARD_H + 6) - scroll;
            // Same visibility test as rebuild, so each drawn card matches a button that rebuild
            // created for the same scroll.
            if (cy + CARD_H < top || cy > bottom) continue;
            PerfOption opt = list.get(i);
            // Read by reflection every frame, so a value changed elsewhere shows here without a
            // rebuild, though the button label updates only on the next rebuild.
            boolean on = getBool(opt.field);
            // The 4-pixel left strip uses one color for ON and another for OFF.
            int edge = on ? 0xFF55FFFF : 0xFF33384A;
            context.method_25294(x, cy, x + w, cy + CARD_H, 0xDD171A25);
            context.method_25294(x, cy, x + 4, cy + CARD_H, edge);
            context.method_27535(field_22793, class_2561.method_43470(opt.name), x + 12, cy + 8, 0xFFFFFFFF);
            // The raw field name is shown under the title so each card can be traced to its
            // MilevelSettings entry.
            context.method_27535(field_22793, class_2561.method_43470(opt.category + " / " + opt.field), x + 12, cy + 24, 0xFF9099AA);
        }
        // Called last so whatever the superclass draws lands above the card backgrounds.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private static String onOff(boolean value) { return value ? "ON" : "OFF"; }

    // "performanceAll" is virtual: it reports whether every other option is on
    private static boolean getBool(String field) {
        if ("performanceAll".equals(field)) return allPerformanceOptionsOn();
        try {
            Field f = MilevelSettings.class.getField(field);
            return f.getBoolean(null);
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Each failure is swallowed: if the field cannot be found or flipped, nothing changes and no
     * save happens, and a failed save leaves the in-memory change in place.
     */
    private static void toggle(String field) {
        try {
            if ("performanceAll".equals(field)) {
                // The target is the opposite of the computed state rather than of the stored
                // performanceAll field, so a mixed state (some on) turns everything on.
                boolean target = !allPerformanceOptionsOn();
                setAllPerformanceOptions(target);
                // Stores the aggregate on MilevelSettings as well, if such a boolean field exists;
                // setBoolField silently skips it otherwise.
                setBoolField("performanceAll", target);
                try { MilevelConfigManager.saveNow(); } catch (Throwable ignored) {}
                return;
            }
            Field f = MilevelSettings.class.getField(field);
            f.setBoolean(null, !f.getBoolean(null));
            // After any single change the aggregate is recomputed, so turning one option off also
            // clears performanceAll and turning the last one on sets it.
            setBoolField("performanceAll", allPerformanceOptionsOn());
            try { MilevelConfigManager.saveNow(); } catch (Throwable ignored) {}
        } catch (Throwable ignored) {
        }
    }

    /**
     * Skips entries whose field is missing or not boolean, so they never block a true result.
     * perfEnabled counts like any other option.
     */
    private static boolean allPerformanceOptionsOn() {
        try {
            for (PerfOption option : OPTIONS) {
                if ("performanceAll".equals(option.field)) continue;
                try {
                    Field f = MilevelSettings.class.getField(option.field);
                    if (f.getType() == boolean.class && !f.getBoolean(null)) return false;
                } catch (Throwable ignored) {}
            }
            // Reached only when no resolvable boolean option was false.
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Writes the same value to every listed field except the aggregate; names that do not resolve
     * are skipped one by one, so the rest are still set.
     */
    private static void setAllPerformanceOptions(boolean value) {
        for (PerfOption option : OPTIONS) {
            if ("performanceAll".equals(option.field)) continue;
            setBoolField(option.field, value);
        }
    }

    private static void setBoolField(String field, boolean value) {
        try {
            Field f = MilevelSettings.class.getField(field);
            // The type check keeps this from writing to a field that exists but is not boolean.
            if (f.getType() == boolean.class) f.setBoolean(null, value);
        } catch (Throwable ignored) {}
    }

    @Override
    public void method_25419() { if (field_22787 != null) field_22787.method_1507(parent); }
}
