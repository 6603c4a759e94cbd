/*
 * Keeps every waypoint in one static list, read once per run from the first existing of three
 * mywaypoints.txt files under the run directory and written back to all three. init registers two
 * key bindings, a HUD callback and an end-of-tick handler. The HUD callback draws icons for the
 * nearest enabled waypoints of the current server and dimension. The tick handler loads the list,
 * acts on key presses, spawns glow particles near waypoints and autosaves every 3 seconds. Every
 * method that changes a waypoint calls saveNow, which skips the write when the text is unchanged
 * and all files exist. Every reader calls loadOrCreate first, so the list is filled before use.
 */
package com.milevel.specials.client.waypoints;

import com.milevel.specials.MilevelSpecialsMod;
import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.MilevelSpecialsClient;
import com.milevel.specials.client.config.MilevelConfigManager;
import com.milevel.specials.client.feature.MilevelRenderOptimizer;
import com.milevel.specials.client.gui.MilevelWaypointsScreen;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public final class MilevelWaypoints {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";
    public static final String END = "minecraft:the_end";
    /**
     * Listed in the same order that nextDimension cycles through: overworld, nether, end, and
     * back.
     */
    public static final String[] DIMENSIONS = {OVERWORLD, NETHER, END};

    /**
     * Palette for new waypoints and for cycleColor. A new waypoint takes entry (count - 1) mod 8,
     * so the ninth gets the first entry again.
     */
    private static final int[] COLORS = {0xFF55FFFF, 0xFF55FF55, 0xFFFFFF55, 0xFFFF5555, 0xFFFF55FF, 0xFFFFAA55, 0xFFAAAAFF, 0xFFFFFFFF};
    /**
     * Holds waypoints for every server and dimension. Readers filter by server, and by dimension
     * where needed, on each call.
     */
    private static final List<Waypoint> WAYPOINTS = new ArrayList<>();
    /** Lines that could not be read, written back as they were so that a hand edit is not lost. */
    private static final List<String> UNREAD_LINES = new ArrayList<>();

    private static class_304 openKey;
    private static class_304 addKey;

    /**
     * These paths are null until ensurePaths sees a client with field_1697 set. After that they
     * never change.
     */
    private static Path primaryPath;
    private static Path mirrorConfigPath;
    private static Path mirrorFolderPath;

    private static boolean registered = false;
    /**
     * Nothing in this class resets loaded or loadFailed, so the file is read at most once per run,
     * and after a failed read saving stays off.
     */
    private static boolean loaded = false;
    private static boolean loadFailed = false;
    private static long lastSaveMs = 0L;
    private static long lastGlowMs = 0L;
    /**
     * Text of the last successful write, compared in saveNow to skip writes that would change
     * nothing.
     */
    private static String lastSavedContent = "";

    private MilevelWaypoints() {}

    public static void init() {
        // A second init call returns here, so key bindings and callbacks are registered only once.
        if (registered) return;
        registered = true;

        class_304.class_11900 category = MilevelSpecialsClient.PAPER_CLIENT_CATEGORY;
        // Z key
        openKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "Open Special Client Waypoints",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_Z,
                category
        ));

        // N key
        addKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "Add Special Client Waypoint",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_N,
                category
        ));

        // The HUD callback fetches the client itself through method_1551, because it is not handed
        // one.
        HudRenderCallback.EVENT.register((context, tickCounter) -> renderIcons(context, class_310.method_1551()));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client == null) return;
            // Nothing runs, not even loading, until both field_1724 and field_1687 are set.
            if (client.field_1724 == null || client.field_1687 == null) return;

            loadOrCreate(client);

            // Loops while method_1436 keeps returning true, opening one screen per pass and
            // passing field_1755 to it.
            while (openKey != null && openKey.method_1436()) {
                client.method_1507(new MilevelWaypointsScreen(client.field_1755));
            }

            while (addKey != null && addKey.method_1436()) {
                Waypoint wp = addCurrent(client);
                client.field_1724.method_7353(class_2561.method_43470("Added waypoint: " + wp.name), false);
            }

            // Glow runs before autosave, and both run on every tick. Their own timers decide
            // whether they do any work.
            tickGlow(client);
            autoSave(client);
        });
    }

    public static void loadOrCreate(class_310 client) {
        ensurePaths(client);
        // If no path could be resolved, loaded stays false, so the load is tried again on the next
        // call.
        if (primaryPath == null || loaded) return;

        try {
            Files.createDirectories(primaryPath.getParent());
            // Files are checked in priority order: the primary, then config/, then
            // config/special_client/. Only the first one found is read, even when the others hold
            // different text.
            Path readFrom = firstExisting(primaryPath, mirrorConfigPath, mirrorFolderPath);
            // Both lists are cleared before parsing, so a reload cannot duplicate entries.
            WAYPOINTS.clear();
            UNREAD_LINES.clear();

            if (readFrom != null) {
                List<String> lines = Files.readAllLines(readFrom, StandardCharsets.UTF_8);
                for (String line : lines) {
                    String trimmed = line.trim();
                    // Blank and comment lines are dropped, not kept. buildContent writes its own
                    // header lines instead.
                    if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                    String[] parts = trimmed.split("\\|", -1);
                    // Lines with fewer than 8 fields are skipped but kept in the file. The -1
                    // split keeps trailing empty fields, so "a|b|c|1|2|3|0x0|" still has 8.
                    if (parts.length < 8) {
                        UNREAD_LINES.add(trimmed);
                        continue;
                    }
                    // For example,
                    // "Home|singleplayer|minecraft:overworld|10|64|-5|0xFF55FFFF|true" becomes one
                    // waypoint. Fields past the eighth are ignored. A bad color falls back to the
                    // first palette entry, and any enabled text other than "true" reads as false.
                    try {
                        WAYPOINTS.add(new Waypoint(
                                safeName(parts[0], "W"),
                                safeName(parts[1], "unknown"),
                                safeDimension(parts[2]),
                                Integer.parseInt(parts[3].trim()),
                                Integer.parseInt(parts[4].trim()),
                                Integer.parseInt(parts[5].trim()),
                                parseColor(parts[6]),
                                Boolean.parseBoolean(parts[7])
                        ));
                    } catch (Exception e) {
                        // A coordinate that fails Integer.parseInt keeps the raw line in
                        // UNREAD_LINES, so the line survives the next save.
                        MilevelSpecialsMod.LOGGER.warn("Skipped waypoint line with a bad number: " + trimmed);
                        UNREAD_LINES.add(trimmed);
                    }
                }
                System.out.println("[Special Client] Loaded waypoints from: " + readFrom);
            } else {
                System.out.println("[Special Client] Creating mywaypoints.txt: " + primaryPath);
            }

            // lastSavedContent is cleared so that the save below always writes. This rewrites the
            // primary file in the normalized format and creates any mirror that is missing.
            loaded = true;
            lastSavedContent = "";
            saveNow(client);
        } catch (Exception e) {
            MilevelSpecialsMod.LOGGER.warn("Could not load mywaypoints.txt", e);
            // Marked loaded even when it fails, so a broken file is not retried on every tick. The
            // list may be empty or partly filled, so nothing is saved over the file this session.
            loaded = true;
            loadFailed = true;
        }
    }

    private static void renderIcons(class_332 context, class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null || client.field_1690 == null || client.field_1690.field_1842) return;
        if (!MilevelSettings.areWaypointIconsEnabled()) return;
        loadOrCreate(client);
        // The list comes back sorted nearest first, so the maxDraw cap below keeps the closest
        // icons.
        List<Waypoint> list = currentWaypoints(client, true);
        if (list.isEmpty()) return;

        // The field of view is clamped to 10..85 degrees whatever the setting holds.
        int fov = Math.max(10, Math.min(85, MilevelSettings.waypointIconFov));
        int centerX = context.method_51421() / 2;
        int centerY = context.method_51443() / 2;
        int drawn = 0;
        // At least one icon is allowed even if the optimizer returns 0 or less.
        int maxDraw = Math.max(1, MilevelRenderOptimizer.maxWaypointHudItems());

        for (Waypoint wp : list) {
            if (!wp.enabled) continue;
            double dist = distance(client, wp);
            // The optimizer is given the squared distance, not the distance.
            if (MilevelRenderOptimizer.shouldSkipFarWaypoint(dist * dist)) continue;
            float relative = relativeYaw(client, wp);
            // Only waypoints within plus or minus fov degrees of the view direction are drawn.
            if (Math.abs(relative) > fov) continue;

            // relative / fov lies between -1 and 1 and is mapped to plus or minus 155 pixels. For
            // example, with fov 60 and relative 30, 0.5 × 155 = 77.5, which rounds to 78 pixels
            // right of centre.
            int x = centerX + Math.round((relative / fov) * 155f);
            int y = centerY - 70;
            // Hashing the name gives each waypoint its own phase in the colour cycle, so icons
            // drawn at the same time differ in colour.
            int color = MilevelRenderOptimizer.allowWaypointRgb() ? rgb(wp.name.hashCode()) : wp.color;
            // The icon is the upper-cased first character of the name, or "?" when the name is
            // null or empty.
            String icon = wp.name != null && !wp.name.isEmpty() ? wp.name.substring(0, 1).toUpperCase() : "?";

            // Draws a 19 by 19 pixel backing box from x - 9 to x + 10, with the letter above the
            // distance text.
            context.method_25294(x - 9, y - 9, x + 10, y + 10, 0xAA000000);
            context.method_27534(client.field_1772, class_2561.method_43470(icon), x, y - 4, color);
            context.method_27534(client.field_1772, class_2561.method_43470((int) Math.round(dist) + "m"), x, y + 8, 0xFFFFFFFF);
            drawn++;
            if (drawn >= maxDraw) break;
        }
    }

    private static void tickGlow(class_310 client) {
        if (client == null || client.field_1724 == null || client.field_1687 == null) return;
        if (!MilevelSettings.showWaypoints) return;
        if (!MilevelRenderOptimizer.allowWaypointGlow()) return;
        long now = System.currentTimeMillis();
        // Particles are spawned at most once per 130 ms, not once per tick.
        if (now - lastGlowMs < 130L) return;
        lastGlowMs = now;
        // The glow radius is never below 2 blocks.
        int maxDistance = Math.max(2, MilevelSettings.waypointGlowDistance);
        for (Waypoint wp : currentWaypoints(client, true)) {
            if (!wp.enabled) continue;
            if (distance(client, wp) > maxDistance) continue;
            // The +0.5 offsets centre the particles on the block, and the first particle sits just
            // above it.
            double x = wp.x + 0.5;
            double y = wp.y + 1.05;
            double z = wp.z + 0.5;
            client.field_1687.method_8406(class_2398.field_28479, x, y, z, 0.0, 0.02, 0.0);
            client.field_1687.method_8406(class_2398.field_11207, x, wp.y + 0.15, z, 0.0, 0.01, 0.0);
        }
    }

    public static Waypoint addCurrent(class_310 client) {
        loadOrCreate(client);
        // count is this server's waypoint count in all dimensions, disabled ones included. With
        // two waypoints on the server, the new one is named W3 and takes COLORS[2].
        int count = serverWaypoints(client, false).size() + 1;
        Waypoint wp = new Waypoint(
                "W" + count,
                currentServer(client),
                currentDimension(client),
                client.field_1724.method_31477(),
                client.field_1724.method_31478(),
                client.field_1724.method_31479(),
                COLORS[(count - 1) % COLORS.length],
                true
        );
        WAYPOINTS.add(wp);
        saveNow(client);
        return wp;
    }

    public static Waypoint addAt(class_310 client, String name, int x, int y, int z, String dimension) {
        return addCustom(client, name, x, y, z, dimension);
    }

    public static Waypoint addCustom(class_310 client, String name, int x, int y, int z, String dimension) {
        loadOrCreate(client);
        // Unlike addCurrent, count here is taken over all servers, so both the fallback name and
        // the colour index depend on the whole list.
        int count = WAYPOINTS.size() + 1;
        Waypoint wp = new Waypoint(
                safeName(name, "W" + count),
                currentServer(client),
                safeDimension(dimension),
                x,
                y,
                z,
                COLORS[(count - 1) % COLORS.length],
                true
        );
        WAYPOINTS.add(wp);
        saveNow(client);
        return wp;
    }

    public static void update(class_310 client, Waypoint wp, String name, int x, int y, int z, String dimension) {
        if (wp == null) return;
        // A blank new name keeps the old one, and "W" is used when the old name is blank as well.
        wp.name = safeName(name, wp.name == null || wp.name.isBlank() ? "W" : wp.name);
        wp.x = x;
        wp.y = y;
        wp.z = z;
        wp.dimension = safeDimension(dimension);
        saveNow(client);
    }

    public static List<Waypoint> serverWaypoints(class_310 client, boolean onlyEnabled) {
        if (client == null) return new ArrayList<>();
        loadOrCreate(client);
        String server = currentServer(client);
        List<Waypoint> result = new ArrayList<>();
        for (Waypoint wp : WAYPOINTS) {
            if (wp == null || !wp.server.equals(server)) continue;
            if (onlyEnabled && !wp.enabled) continue;
            result.add(wp);
        }
        // Names are sorted as plain strings, so "W10" comes before "W2".
        result.sort(Comparator.comparing(w -> w.name == null ? "" : w.name));
        return result;
    }

    public static List<Waypoint> currentWaypoints(class_310 client, boolean onlyEnabled) {
        if (client == null || client.field_1687 == null) return new ArrayList<>();
        loadOrCreate(client);
        String server = currentServer(client);
        String dimension = currentDimension(client);
        List<Waypoint> result = new ArrayList<>();
        for (Waypoint wp : WAYPOINTS) {
            if (wp == null || !wp.server.equals(server) || !wp.dimension.equals(dimension)) continue;
            if (onlyEnabled && !wp.enabled) continue;
            result.add(wp);
        }
        // Sorted nearest first. distance is recomputed for each comparison, from the position read
        // at that moment.
        result.sort(Comparator.comparingDouble(w -> distance(client, w)));
        return result;
    }

    public static void delete(class_310 client, Waypoint wp) {
        if (wp == null) return;
        // Waypoint does not override equals, so this removes that exact object and not a
        // look-alike.
        WAYPOINTS.remove(wp);
        saveNow(client);
    }

    public static void toggle(class_310 client, Waypoint wp) {
        if (wp == null) return;
        wp.enabled = !wp.enabled;
        saveNow(client);
    }

    public static void cycleColor(class_310 client, Waypoint wp) {
        if (wp == null) return;
        wp.color = nextColor(wp.color);
        saveNow(client);
    }

    public static void cycleDimension(class_310 client, Waypoint wp) {
        if (wp == null) return;
        wp.dimension = nextDimension(wp.dimension);
        saveNow(client);
    }

    public static void saveNow(class_310 client) {
        ensurePaths(client);
        // After a failed load nothing is written, so the unread file is not overwritten by a
        // partial list.
        if (primaryPath == null || loadFailed) return;
        try {
            String content = buildContent();
            // The write is skipped only when the text is unchanged and all three files exist.
            // Deleting any one of them makes the next save rewrite all three.
            if (content.equals(lastSavedContent) && Files.exists(primaryPath)
                    && (mirrorConfigPath == null || Files.exists(mirrorConfigPath))
                    && (mirrorFolderPath == null || Files.exists(mirrorFolderPath))) {
                return;
            }
            // The files are written in order. If one write throws, the later ones are skipped and
            // lastSavedContent keeps its old value, so the next save tries again.
            writeFile(primaryPath, content);
            writeFile(mirrorConfigPath, content);
            writeFile(mirrorFolderPath, content);
            lastSavedContent = content;
        } catch (Exception e) {
            MilevelSpecialsMod.LOGGER.warn("Could not save mywaypoints.txt", e);
        }
    }

    public static double distance(class_310 client, Waypoint wp) {
        if (client == null || client.field_1724 == null || wp == null) return 0.0;
        // x and z aim at the block centre, and y is left as stored.
        double dx = wp.x + 0.5 - client.field_1724.method_23317();
        double dy = wp.y - client.field_1724.method_23318();
        double dz = wp.z + 0.5 - client.field_1724.method_23321();
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public static String currentDimension(class_310 client) {
        if (client == null || client.field_1687 == null) return OVERWORLD;
        return client.field_1687.method_27983().method_29177().toString();
    }

    public static String nextDimension(String current) {
        if (NETHER.equals(current)) return END;
        if (END.equals(current)) return OVERWORLD;
        return NETHER;
    }

    private static void autoSave(class_310 client) {
        long now = System.currentTimeMillis();
        // Every 3 seconds this also saves MilevelConfigManager's settings along with the waypoint
        // file.
        if (now - lastSaveMs < 3000L) return;
        lastSaveMs = now;
        saveNow(client);
        MilevelConfigManager.saveNow();
    }

    private static float relativeYaw(class_310 client, Waypoint wp) {
        double dx = wp.x + 0.5 - client.field_1724.method_23317();
        double dz = wp.z + 0.5 - client.field_1724.method_23321();
        // atan2(dz, dx) in degrees, minus 90, turns the offset into a yaw angle. For example, dx 0
        // and dz 10 give 90 - 90 = 0. The difference from method_36454 is then passed through
        // method_15393 before renderIcons compares its absolute value with fov.
        double targetYaw = Math.toDegrees(Math.atan2(dz, dx)) - 90.0;
        return class_3532.method_15393((float) (targetYaw - client.field_1724.method_36454()));
    }

    private static String buildContent() {
        StringBuilder sb = new StringBuilder();
        sb.append("# Special Client Waypoints\n");
        sb.append("# Primary file: mywaypoints.txt\n");
        sb.append("# Also mirrored to config/mywaypoints.txt and config/special_client/mywaypoints.txt\n");
        // Parsed waypoints are written first and unread lines after them, so unread lines move to
        // the end of the file.
        sb.append("# format: name|server|dimension|x|y|z|color|enabled\n\n");
        for (Waypoint wp : WAYPOINTS) {
            if (wp == null) continue;
            sb.append(clean(wp.name)).append('|')
                    .append(clean(wp.server)).append('|')
                    .append(clean(wp.dimension)).append('|')
                    .append(wp.x).append('|')
                    .append(wp.y).append('|')
                    .append(wp.z).append('|')
                    .append(String.format("0x%08X", wp.color)).append('|')
                    .append(wp.enabled).append('\n');
        }
        for (String line : UNREAD_LINES) sb.append(line).append('\n');
        return sb.toString();
    }

    private static void ensurePaths(class_310 client) {
        if (primaryPath != null) return;
        if (client == null || client.field_1697 == null) return;
        Path run = client.field_1697.toPath();
        primaryPath = run.resolve("mywaypoints.txt");
        mirrorConfigPath = run.resolve("config").resolve("mywaypoints.txt");
        mirrorFolderPath = run.resolve("config").resolve("special_client").resolve("mywaypoints.txt");
    }

    private static Path firstExisting(Path... paths) {
        for (Path p : paths) if (p != null && Files.exists(p)) return p;
        return null;
    }

    private static void writeFile(Path path, String content) throws Exception {
        if (path == null) return;
        Files.createDirectories(path.getParent());
        Files.writeString(path, content, StandardCharsets.UTF_8);
    }

    private static String currentServer(class_310 client) {
        if (client == null) return "unknown";
        // clean strips pipes and line breaks from field_3761 so that the server field cannot break
        // the line format.
        if (client.method_1558() != null) return clean(client.method_1558().field_3761);
        if (client.method_1542()) return "singleplayer";
        return "unknown";
    }

    private static String safeDimension(String value) {
        if (value == null || value.isBlank()) return OVERWORLD;
        String cleaned = value.trim();
        if (NETHER.equals(cleaned)) return NETHER;
        if (END.equals(cleaned)) return END;
        if (OVERWORLD.equals(cleaned)) return OVERWORLD;
        // Dimension IDs outside the three known ones are kept as given, trimmed. Pipes in them are
        // only replaced when the file is written.
        return cleaned;
    }

    private static String safeName(String value, String fallback) {
        if (value == null || value.isBlank()) return fallback;
        return clean(value.trim());
    }

    private static int nextColor(int current) {
        for (int i = 0; i < COLORS.length; i++) {
            // Steps to the next palette entry and wraps from the last to the first. A colour not
            // in the palette restarts at the first entry.
            if (COLORS[i] == current) return COLORS[(i + 1) % COLORS.length];
        }
        return COLORS[0];
    }

    private static int rgb(int offset) {
        // The hue repeats every 3000 ms. abs(offset % 3000) shifts the phase by 0..2999 ms. For
        // example, an offset of -4500 gives -1500, then 1500, which is half a cycle.
        float hue = ((System.currentTimeMillis() + Math.abs(offset % 3000)) % 3000L) / 3000.0f;
        return 0xFF000000 | (Color.HSBtoRGB(hue, 0.85f, 1.0f) & 0xFFFFFF);
    }

    private static int parseColor(String value) {
        try {
            // Long.decode accepts 0x, # and decimal forms. The cast keeps only the low 32 bits,
            // and any parse failure yields the first palette entry.
            return (int) Long.decode(value.trim()).longValue();
        } catch (Exception ignored) {
            return COLORS[0];
        }
    }

    private static String clean(String value) {
        if (value == null) return "";
        // Replacing the separator and line breaks keeps each value inside one field of one line.
        return value.replace("|", "/").replace("\n", " ").replace("\r", " ").trim();
    }

    public static final class Waypoint {
        public String name;
        public String server;
        public String dimension;
        public int x;
        public int y;
        public int z;
        public int color;
        public boolean enabled;

        public Waypoint(String name, String server, String dimension, int x, int y, int z, int color, boolean enabled) {
            // Every waypoint built gets its name, server and dimension normalized. Colour and
            // enabled are stored exactly as given.
            this.name = safeName(name, "W");
            this.server = safeName(server, "unknown");
            this.dimension = safeDimension(dimension);
            this.x = x;
            this.y = y;
            this.z = z;
            this.color = color;
            this.enabled = enabled;
        }
    }
}
