/*
 * Draws configurable text readouts, an FPS bar graph, keystroke boxes and an armor row through
 * HudRenderCallback. On each frame, render first calls updateCaches. That method refreshes
 * throttled values into static fields (ping and clock every second, server name every two seconds)
 * and appends the current FPS to a 60-entry history, which drawFpsGraph reads afterwards. Text
 * readouts go through drawTextElement, which skips disabled readouts and switches to a per-readout
 * cycling colour when MilevelRenderOptimizer allows it, then through drawScaledText for scaling.
 * All of this state is static and is updated from the render callback.
 */
package com.milevel.specials.client.hud;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.feature.MilevelRenderOptimizer;

import java.awt.Color;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_640;

public final class MilevelHud {
    private static boolean registered = false;
    /**
     * Timestamps, in milliseconds, of the last refresh of each cached value. Starting them at 0
     * makes the first frame refresh all three.
     */
    private static long lastPingCheck = 0L;
    private static long lastClockCheck = 0L;
    private static long lastServerCheck = 0L;
    /**
     * -1 means no ping is known, and the readout then shows "-".
     */
    private static int cachedPing = -1;
    private static String cachedClock = "--:--";
    private static String cachedServer = "Singleplayer";

    /**
     * Holds up to the last 60 FPS samples, oldest first, with one sample added per rendered frame.
     */
    private static final ArrayDeque<Integer> FPS_HISTORY = new ArrayDeque<>();

    private MilevelHud() {
    }

    public static void register() {
        if (registered) return;
        registered = true;

        HudRenderCallback.EVENT.register((context, tickCounter) -> {
            class_310 client = class_310.method_1551();
            if (client == null || client.field_1724 == null || client.field_1690 == null || client.field_1690.field_1842) return;
            render(context, client);
        });
    }

    private static void render(class_332 context, class_310 client) {
        updateCaches(client);

        // showHud controls the text readouts, the graph and the extra line. The keystrokes and
        // armor below are drawn whatever its value.
        if (MilevelSettings.showHud) {
            drawTextElement(context, "fps", "FPS: " + client.method_47599(), MilevelSettings.fpsX, MilevelSettings.fpsY, MilevelSettings.fpsColor, MilevelSettings.fpsScale, MilevelSettings.showFps);
            drawTextElement(context, "ping", "Ping: " + (cachedPing >= 0 ? cachedPing + "ms" : "-"), MilevelSettings.pingX, MilevelSettings.pingY, MilevelSettings.pingColor, MilevelSettings.pingScale, MilevelSettings.showPing);
            drawTextElement(context, "coords", coordsText(client), MilevelSettings.coordsX, MilevelSettings.coordsY, MilevelSettings.coordsColor, MilevelSettings.coordsScale, MilevelSettings.showCoordinates);
            drawTextElement(context, "direction", "Dir: " + client.field_1724.method_5735(), MilevelSettings.directionX, MilevelSettings.directionY, MilevelSettings.directionColor, MilevelSettings.directionScale, MilevelSettings.showDirectionHud);
            drawTextElement(context, "speed", speedText(client), MilevelSettings.speedX, MilevelSettings.speedY, MilevelSettings.speedColor, MilevelSettings.speedScale, MilevelSettings.showSpeedHud);
            drawTextElement(context, "memory", memoryText(), MilevelSettings.memoryX, MilevelSettings.memoryY, MilevelSettings.memoryColor, MilevelSettings.memoryScale, MilevelSettings.showMemoryHud);
            drawTextElement(context, "clock", "Clock: " + cachedClock, MilevelSettings.clockX, MilevelSettings.clockY, MilevelSettings.clockColor, MilevelSettings.clockScale, MilevelSettings.showClock);
            drawTextElement(context, "potions", "Potions: " + client.field_1724.method_6026().size(), MilevelSettings.potionX, MilevelSettings.potionY, MilevelSettings.potionColor, MilevelSettings.potionScale, MilevelSettings.showPotionHud);
            // When field_1687 is null, the light readout shows 0 instead of being skipped.
            drawTextElement(context, "light", "Light: " + (client.field_1687 != null ? client.field_1687.method_22339(client.field_1724.method_24515()) : 0), MilevelSettings.lightX, MilevelSettings.lightY, MilevelSettings.lightColor, MilevelSettings.lightScale, MilevelSettings.showLightHud);
            drawTextElement(context, "day", dayText(client), MilevelSettings.dayX, MilevelSettings.dayY, MilevelSettings.dayColor, MilevelSettings.dayScale, MilevelSettings.showDayHud);
            drawTextElement(context, "server", cachedServer, MilevelSettings.serverX, MilevelSettings.serverY, MilevelSettings.serverColor, MilevelSettings.serverScale, MilevelSettings.showServerHud);

            if (MilevelSettings.showFpsGraph) drawFpsGraph(context, client);
            if (MilevelSettings.showExtraHud) drawExtraHud(context, client);
        }

        if (MilevelSettings.showKeystrokes) drawKeystrokes(context, client);
        if (MilevelSettings.showArmorHud) drawArmorHud(context, client);
    }

    private static void updateCaches(class_310 client) {
        long now = System.currentTimeMillis();

        if (now - lastPingCheck > 1000L) {
            lastPingCheck = now;
            // The value is reset to -1 before the lookup, so a missing handler, a missing entry or
            // an exception all leave the unknown marker.
            cachedPing = -1;
            try {
                if (client.method_1562() != null) {
                    class_640 entry = client.method_1562().method_2871(client.field_1724.method_5667());
                    if (entry != null) cachedPing = entry.method_2959();
                }
            } catch (Exception ignored) {
                cachedPing = -1;
            }
        }

        if (now - lastClockCheck > 1000L) {
            lastClockCheck = now;
            cachedClock = LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
        }

        if (now - lastServerCheck > 2000L) {
            lastServerCheck = now;
            // Falls back to "Singleplayer" whenever method_1558 returns null.
            cachedServer = client.method_1558() != null ? client.method_1558().field_3761 : "Singleplayer";
        }

        // Negative values are stored as 0. Once 60 samples exist, the oldest is dropped before the
        // new one is added, so the size never goes above 60.
        int fps = Math.max(0, client.method_47599());
        if (FPS_HISTORY.size() >= 60) FPS_HISTORY.removeFirst();
        FPS_HISTORY.addLast(fps);
    }

    private static String coordsText(class_310 client) {
        return String.format("XYZ: %.1f / %.1f / %.1f",
                client.field_1724.method_23317(),
                client.field_1724.method_23318(),
                client.field_1724.method_23321());
    }

    private static String speedText(class_310 client) {
        class_243 velocity = client.field_1724.method_18798();
        // Uses only field_1352 and field_1350 of the velocity and multiplies the result by 20. For
        // example, 0.2 in one of them with 0 in the other gives 4.00.
        double speed = Math.sqrt(velocity.field_1352 * velocity.field_1352 + velocity.field_1350 * velocity.field_1350) * 20D;
        return String.format("Speed: %.2f", speed);
    }

    private static String memoryText() {
        Runtime rt = Runtime.getRuntime();
        // Integer division truncates to whole mebibytes, so 1.9 MiB in use is shown as 1.
        long used = (rt.totalMemory() - rt.freeMemory()) / 1024L / 1024L;
        long max = rt.maxMemory() / 1024L / 1024L;
        return "RAM: " + used + "/" + max + "MB";
    }

    private static String dayText(class_310 client) {
        if (client.field_1687 == null) return "Day: -";
        // Integer division, so a value of 50000 gives day 2.
        long day = client.field_1687.method_8532() / 24000L;
        return "Day: " + day;
    }

    private static void drawTextElement(class_332 context, String key, String text, int x, int y, int color, int scale, boolean enabled) {
        if (!enabled) return;
        // The key's hashCode gives each readout a fixed phase, so different readouts cycle out of
        // step while any one readout keeps the same offset on every frame.
        int finalColor = MilevelRenderOptimizer.allowHudRgb() ? rgb(key.hashCode()) : color;
        drawScaledText(context, text, x, y, finalColor, scale);
    }

    private static void drawScaledText(class_332 context, String text, int x, int y, int color, int scale) {
        class_310 client = class_310.method_1551();
        // Scale is clamped to 1..5. At scale 1 the text is drawn directly and the matrix stack is
        // not touched.
        int safeScale = Math.max(1, Math.min(scale, 5));

        if (safeScale == 1) {
            context.method_27535(client.field_1772, class_2561.method_43470(text), x, y, color);
            return;
        }

        // Translating before scaling keeps the text's top-left corner at (x, y) while the glyphs
        // grow by safeScale. popMatrix restores the stack so that later draws are not scaled.
        context.method_51448().pushMatrix();
        context.method_51448().translate(x, y);
        context.method_51448().scale(safeScale, safeScale);
        context.method_27535(client.field_1772, class_2561.method_43470(text), 0, 0, color);
        context.method_51448().popMatrix();
    }

    private static void drawFpsGraph(class_332 context, class_310 client) {
        int x = MilevelSettings.graphX;
        int y = MilevelSettings.graphY;
        int w = 62;
        int h = 22;

        // The translucent dark background extends 2 pixels beyond the 62x22 plot on every side.
        context.method_25294(x - 2, y - 2, x + w + 2, y + h + 2, 0x77000000);

        int i = 0;
        for (int fps : FPS_HISTORY) {
            // Each bar is fps/12 pixels high, clamped to 1..22: 144 FPS gives 12, 300 FPS gives
            // 25, which is cut to 22, and 0 FPS still draws 1. Bars run left to right from the
            // oldest sample to the newest, one pixel column each.
            int bar = Math.max(1, Math.min(h, fps / 12));
            context.method_25294(x + i, y + h - bar, x + i + 1, y + h, MilevelSettings.graphColor);
            i++;
            if (i >= w) break;
        }
    }

    private static void drawExtraHud(class_332 context, class_310 client) {
        int x = MilevelSettings.extraHudX;
        int y = MilevelSettings.extraHudY;
        // Scale is clamped here and again inside drawScaledText.
        int scale = Math.max(1, Math.min(MilevelSettings.extraHudScale, 5));
        int color = MilevelSettings.extraHudColor;

        drawScaledText(context, "Extra: HP " + Math.round(client.field_1724.method_6032()) + " / Food " + client.field_1724.method_7344().method_7586(), x, y, color, scale);
    }

    private static void drawKeystrokes(class_332 context, class_310 client) {
        int x = MilevelSettings.keysX;
        int y = MilevelSettings.keysY;
        // Keys sit on a grid of size-plus-gap steps. W is above S in the middle column, and A, S
        // and D form the second row. SPACE spans all three columns on the third row, and LMB and
        // RMB split that width on the fourth. With size 20 and gap 2, the space bar is 64 wide and
        // each mouse box is 31.
        int size = Math.max(14, MilevelSettings.keySize);
        int gap = Math.max(1, MilevelSettings.keyGap);

        drawKey(context, "W", client.field_1690.field_1894.method_1434(), x + size + gap, y, size, size, 0);
        drawKey(context, "A", client.field_1690.field_1913.method_1434(), x, y + size + gap, size, size, 1);
        drawKey(context, "S", client.field_1690.field_1881.method_1434(), x + size + gap, y + size + gap, size, size, 2);
        drawKey(context, "D", client.field_1690.field_1849.method_1434(), x + (size + gap) * 2, y + size + gap, size, size, 3);

        int spaceW = size * 3 + gap * 2;
        int spaceY = y + (size + gap) * 2;
        drawKey(context, "SPACE", client.field_1690.field_1903.method_1434(), x, spaceY, spaceW, size, 4);

        int mouseY = spaceY + size + gap;
        int mouseW = (spaceW - gap) / 2;
        drawKey(context, "LMB", client.field_1690.field_1886.method_1434(), x, mouseY, mouseW, size, 5);
        drawKey(context, "RMB", client.field_1690.field_1904.method_1434(), x + mouseW + gap, mouseY, mouseW, size, 6);
    }

    private static void drawKey(class_332 context, String label, boolean down, int x, int y, int w, int h, int offset) {
        class_310 client = class_310.method_1551();

        int bg = down ? MilevelSettings.keysPressedBgColor : MilevelSettings.keysBgColor;
        // offset sets a separate hue phase for each key when cycling text colour is allowed.
        int color = MilevelRenderOptimizer.allowKeystrokesRgb() ? rgb(offset) : MilevelSettings.keysTextColor;

        context.method_25294(x, y, x + w, y + h, bg);
        // The label is centred horizontally. Its top is moved down by (h-8)/2, but by no less than
        // 3, so a height of 20 gives 6.
        context.method_27534(client.field_1772, class_2561.method_43470(label), x + w / 2, y + Math.max(3, (h - 8) / 2), color);
    }

    private static void drawArmorHud(class_332 context, class_310 client) {
        int x = MilevelSettings.armorX;
        int y = MilevelSettings.armorY;

        // Four equipment slots are read in this order and drawn left to right, 18 pixels apart. An
        // empty stack leaves its place blank without moving the others.
        class_1799[] armor = new class_1799[] {
                client.field_1724.method_6118(class_1304.field_6166),
                client.field_1724.method_6118(class_1304.field_6172),
                client.field_1724.method_6118(class_1304.field_6174),
                client.field_1724.method_6118(class_1304.field_6169)
        };

        for (int i = 0; i < armor.length; i++) {
            class_1799 stack = armor[i];
            if (stack != null && !stack.method_7960()) {
                context.method_51427(stack, x + i * 18, y);
            }
        }
    }

    private static int rgb(int offset) {
        // offset is reduced to 0..999 and added as milliseconds to the 3000 ms hue cycle, so it
        // can move the phase by up to a third of a cycle. The alpha byte is set to full.
        float hue = ((System.currentTimeMillis() + Math.abs(offset % 1000)) % 3000L) / 3000F;
        return 0xFF000000 | (Color.HSBtoRGB(hue, 0.85F, 1F) & 0x00FFFFFF);
    }
}
