/*
 * Shows an options page for one module: a button that flips its setting, an extra button that
 * opens the HUD editor or the waypoints screen for those modules, a back button, and the module's
 * title, description and ON/OFF state. The static isEnabled(String) and toggle(String) map a
 * module key to a flag on MilevelSettings, and the instance versions call them with this screen's
 * module key. Each toggle click flips the flag, saves the config and rebuilds the buttons so the
 * label matches the new state. Leaving through method_25419 saves again and shows the parent
 * screen.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelModule;
import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.config.MilevelConfigManager;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MilevelOptionsScreen extends class_437 {
    /**
     * Screen shown again by method_25419 when this one is left.
     */
    private final class_437 parent;
    /**
     * May be null; then the title is "Options", no text is drawn and the toggle button does
     * nothing.
     */
    private final MilevelModule module;

    public MilevelOptionsScreen(class_437 parent, MilevelModule module) {
        // The null check here is needed because module.title() would throw on a null module.
        super(class_2561.method_43470(module == null ? "Options" : module.title()));
        this.parent = parent;
        this.module = module;
    }

    @Override
    protected void method_25426() {
        // method_25426 also runs again from the toggle callback, so method_37067 runs first on
        // every build, not only on the first one.
        method_37067();
        int cx = field_22789 / 2;
        // Rows start 18 above the vertical middle and step down by 28; with field_22790 = 240, y =
        // 102 and the rows sit at 102, 130 and 158.
        int y = field_22790 / 2 - 18;

        // The label is fixed when the buttons are built: an enabled module shows DISABLE, a
        // disabled one ENABLE.
        method_37063(class_4185.method_46430(class_2561.method_43470(isEnabled() ? "DISABLE" : "ENABLE"), b -> {
            toggle();
            MilevelConfigManager.saveNow();
            // Rebuilding is what updates the ENABLE/DISABLE label after the flag flips; without it
            // the old label would stay.
            method_25426();
        }).method_46434(cx - 125, y, 250, 22).method_46431());

        // HUD modules get EDIT HUD on the second row and BACK on the third.
        if (isHudModule()) {
            method_37063(class_4185.method_46430(class_2561.method_43470("EDIT HUD"), b -> {
                // Passes this screen to the editor; nothing happens when field_22787 is null.
                if (field_22787 != null) field_22787.method_1507(new MilevelHudEditorScreen(this));
            }).method_46434(cx - 125, y + 28, 250, 22).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("BACK"), b -> method_25419()).method_46434(cx - 125, y + 56, 250, 22).method_46431());
        } else if (module != null && module.key().equals("waypoints")) {
            method_37063(class_4185.method_46430(class_2561.method_43470("OPEN WAYPOINTS"), b -> {
                if (field_22787 != null) field_22787.method_1507(new MilevelWaypointsScreen(this));
            }).method_46434(cx - 125, y + 28, 250, 22).method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("BACK"), b -> method_25419()).method_46434(cx - 125, y + 56, 250, 22).method_46431());
        } else {
            // Modules with no extra button get BACK on the second row instead of the third.
            method_37063(class_4185.method_46430(class_2561.method_43470("BACK"), b -> method_25419()).method_46434(cx - 125, y + 28, 250, 22).method_46431());
        }
    }

    /**
     * Decides whether the EDIT HUD button is shown; "hud" is not in this list although isEnabled
     * and toggle treat it like "hud_master".
     */
    private boolean isHudModule() {
        if (module == null) return false;
        return switch (module.key()) {
            // Each key here also has a case in isEnabled and toggle, so the state line and the
            // toggle button work for all of them.
            case "hud_master", "fps", "ping", "coords", "keys", "armor", "extra", "direction", "speed", "memory", "clock", "potions", "biome", "light", "day", "server", "fpsgraph", "alerts" -> true;
            default -> false;
        };
    }

    private boolean isEnabled() {
        if (module == null) return false;
        return isEnabled(module.key());
    }

    private void toggle() {
        if (module == null) return;
        toggle(module.key());
    }

    /**
     * Unknown keys read as false; a null key throws NullPointerException because switch on a
     * String dereferences it.
     */
    public static boolean isEnabled(String key) {
        return switch (key) {
            case "hud_master" -> MilevelSettings.showHud;
            case "freelook" -> MilevelSettings.freeLook;
            case "sprint" -> MilevelSettings.toggleSprint;
            case "sneak" -> MilevelSettings.toggleSneak;
            case "potato" -> MilevelSettings.potatoMode;
            case "pvp_perf" -> MilevelSettings.pvpPerformanceMode;
            case "minimal_hud" -> MilevelSettings.minimalHudMode;
            case "hide_cosmetics" -> MilevelSettings.hideCosmeticsMode;
            case "simple_particles" -> MilevelSettings.simpleParticlesMode;
            case "performance_all" -> MilevelSettings.performanceAll;
            case "crystal_optimizer" -> MilevelSettings.crystalOptimizer;
            case "shield_optimizer" -> MilevelSettings.shieldOptimizer;
            case "anchor_optimizer" -> MilevelSettings.anchorOptimizer;
            case "hit_optimizer" -> MilevelSettings.hitOptimizer;
            case "eat_optimizer" -> MilevelSettings.eatOptimizer;
            case "fullbright" -> MilevelSettings.fullbright;
            case "zoom" -> MilevelSettings.zoom;
            case "flat_entities" -> MilevelSettings.flatterEntities;
            case "cape" -> MilevelSettings.localCape;
            case "waypoints" -> MilevelSettings.showWaypoints;
            case "waypoint_icons" -> MilevelSettings.areWaypointIconsEnabled();
            case "waypoint_glow" -> MilevelSettings.waypointGlow;
            case "waypoint_rgb" -> MilevelSettings.waypointsRgb;
            // "hud" reads showHud, the same flag as "hud_master", while "alerts" reads showAlerts.
            case "hud", "alerts" -> key.equals("hud") ? MilevelSettings.showHud : MilevelSettings.showAlerts;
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
            default -> false;
        };
    }

    /**
     * An unknown key changes no flag but still runs syncOldNames and saves; a null key throws
     * before either.
     */
    public static void toggle(String key) {
        switch (key) {
            // Both keys flip the one showHud flag, so they always show the same state.
            case "hud_master", "hud" -> MilevelSettings.showHud = !MilevelSettings.showHud;
            case "freelook" -> MilevelSettings.freeLook = !MilevelSettings.freeLook;
            case "sprint" -> MilevelSettings.toggleSprint = !MilevelSettings.toggleSprint;
            case "sneak" -> MilevelSettings.toggleSneak = !MilevelSettings.toggleSneak;
            case "potato" -> MilevelSettings.potatoMode = !MilevelSettings.potatoMode;
            case "pvp_perf" -> MilevelSettings.pvpPerformanceMode = !MilevelSettings.pvpPerformanceMode;
            case "minimal_hud" -> MilevelSettings.minimalHudMode = !MilevelSettings.minimalHudMode;
            case "hide_cosmetics" -> MilevelSettings.hideCosmeticsMode = !MilevelSettings.hideCosmeticsMode;
            case "simple_particles" -> MilevelSettings.simpleParticlesMode = !MilevelSettings.simpleParticlesMode;
            // This key sets a whole group of flags rather than flipping one.
            case "performance_all" -> togglePerformanceAll();
            case "crystal_optimizer" -> MilevelSettings.crystalOptimizer = !MilevelSettings.crystalOptimizer;
            case "shield_optimizer" -> MilevelSettings.shieldOptimizer = !MilevelSettings.shieldOptimizer;
            case "anchor_optimizer" -> MilevelSettings.anchorOptimizer = !MilevelSettings.anchorOptimizer;
            case "hit_optimizer" -> MilevelSettings.hitOptimizer = !MilevelSettings.hitOptimizer;
            case "eat_optimizer" -> MilevelSettings.eatOptimizer = !MilevelSettings.eatOptimizer;
            case "fullbright" -> MilevelSettings.fullbright = !MilevelSettings.fullbright;
            case "zoom" -> MilevelSettings.zoom = !MilevelSettings.zoom;
            case "flat_entities" -> MilevelSettings.flatterEntities = !MilevelSettings.flatterEntities;
            case "cape" -> MilevelSettings.localCape = !MilevelSettings.localCape;
            case "waypoints" -> MilevelSettings.showWaypoints = !MilevelSettings.showWaypoints;
            // This flag is flipped through a MilevelSettings method, matching the
            // areWaypointIconsEnabled read in isEnabled.
            case "waypoint_icons" -> MilevelSettings.toggleWaypointIcons();
            case "waypoint_glow" -> MilevelSettings.waypointGlow = !MilevelSettings.waypointGlow;
            case "waypoint_rgb" -> MilevelSettings.waypointsRgb = !MilevelSettings.waypointsRgb;
            case "alerts" -> MilevelSettings.showAlerts = !MilevelSettings.showAlerts;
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
            default -> {
            }
        }
        // Runs after every key, unknown ones included, before the save.
        MilevelSettings.syncOldNames();
        MilevelConfigManager.saveNow();
    }

    /**
     * Sets every flag in the group to the inverse of performanceAll rather than flipping each one;
     * with performanceAll off and potatoMode already on, one call turns all of them on, and the
     * next call turns all of them off, potatoMode included.
     */
    private static void togglePerformanceAll() {
        boolean target = !MilevelSettings.performanceAll;
        MilevelSettings.performanceAll = target;
        // performanceRenderOptimizer changes only here; it has no case of its own in isEnabled or
        // toggle.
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

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn with the real field_22789 and field_22790, before any scaling is
        // pushed.
        PaperClientFixedGuiScale.drawFullBackground(context, field_22789, field_22790);
        // push reports whether it applied a scale, and pop runs only in that case so the two stay
        // paired.
        boolean paperClientScaledGui = PaperClientFixedGuiScale.push(context);

        // The real values are kept so they can be restored once the text is drawn.
        int paperClientOldWidth = field_22789;
        int paperClientOldHeight = field_22790;

        // Centering and offsets below use the virtual values returned by virtualWidth and
        // virtualHeight, so text lines up inside the pushed scale.
        field_22789 = PaperClientFixedGuiScale.virtualWidth(field_22789);
        field_22790 = PaperClientFixedGuiScale.virtualHeight(field_22790);

        if (module != null) {
            String title = module.title();
            // Text sits 86, 62 and 42 above the middle; with a virtual height of 240 that is 34,
            // 58 and 78.
            context.method_27534(field_22793, class_2561.method_43470(title), field_22789 / 2, field_22790 / 2 - 86, 0xFFFFFFFF);
            context.method_27534(field_22793, class_2561.method_43470(module.description()), field_22789 / 2, field_22790 / 2 - 62, 0xFFAAAAAA);
            // Green text for ON, red for OFF; isEnabled is read twice, once for the text and once
            // for the colour.
            context.method_27534(field_22793, class_2561.method_43470("State: " + (isEnabled() ? "ON" : "OFF")), field_22789 / 2, field_22790 / 2 - 42, isEnabled() ? 0xFF55FF55 : 0xFFFF5555);
        }

        // Restored before super.method_25394 so the rest of the draw and later layout see the real
        // values.
        field_22789 = paperClientOldWidth;
        field_22790 = paperClientOldHeight;

        if (paperClientScaledGui) {
            PaperClientFixedGuiScale.pop(context);
        }
        // Runs after the scale is popped, so what super draws is not scaled.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        // Saves on every exit, even if nothing was toggled.
        MilevelConfigManager.saveNow();
        // When field_22787 is null, the config is still saved but no screen change happens.
        if (field_22787 != null) field_22787.method_1507(parent);
    }
}
