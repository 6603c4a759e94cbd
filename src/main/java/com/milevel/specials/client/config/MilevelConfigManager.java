/*
 * Persists MilevelSettings in a key=value text file under the directory given by
 * class_310.method_1551().field_1697. loadOrCreate reads the first copy that exists and applies it
 * by reflection, then forces a save so all three copies match. tickAutoSave repeats that save at
 * most once a second, and saveNow skips the write when the rendered text is unchanged and every
 * copy still exists. No file is read or written until that directory is available.
 */
package com.milevel.specials.client.config;

import com.milevel.specials.client.MilevelSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;

/**
 * Static-only store that round-trips every public static non-final field of MilevelSettings
 * through myopts.txt, writing one primary file and two mirrors.
 */
public final class MilevelConfigManager {
    private static Path primaryPath;
    private static Path mirrorConfigPath;
    private static Path mirrorFolderPath;
    /**
     * Zero lets the first tickAutoSave call save at once.
     */
    private static long lastAutoSaveMs = 0L;
    /**
     * Set only after a successful read or when no copy exists; while false, saveNow writes nothing
     * and each tickAutoSave retries loadOrCreate.
     */
    private static boolean loaded = false;
    /**
     * Text of the last completed write, compared in saveNow to skip identical writes.
     */
    private static String lastSavedContent = "";

    private MilevelConfigManager() {}

    public static Path getConfigPath() {
        ensurePaths();
        return primaryPath;
    }

    public static void loadOrCreate() {
        ensurePaths();
        // The directory is not available yet; ensurePaths leaves primaryPath null, so a later call
        // retries.
        if (primaryPath == null) return;

        try {
            // The argument order sets precedence: the primary file wins over config/myopts.txt,
            // which wins over config/special_client/myopts.txt.
            Path source = firstExisting(primaryPath, mirrorConfigPath, mirrorFolderPath);
            if (source != null) {
                loadFrom(source);
                // Reached only after loadFrom returns, so a read that throws leaves loaded false
                // and blocks all saving.
                loaded = true;
                System.out.println("[Special Client] Loaded settings from: " + source);
            } else {
                loaded = true;
                System.out.println("[Special Client] Creating settings file: " + primaryPath);
            }
            // Clearing the cache makes the next saveNow write all three copies, either creating
            // the file or bringing the mirrors in line with the source just read.
            lastSavedContent = "";
            saveNow();
        } catch (Exception e) {
            System.err.println("[Special Client] myopts load failed: " + e.getMessage());
        }
    }

    public static void tickAutoSave() {
        if (!loaded) loadOrCreate();
        long now = System.currentTimeMillis();
        // With the last save at 4500 ms, a call at 5000 ms returns (500 < 1000) and a call at 5500
        // ms saves.
        if (now - lastAutoSaveMs < 1000L) return;
        lastAutoSaveMs = now;
        saveNow();
    }

    /**
     * Writes nothing until a load has succeeded, so a settings file that could not be read is not
     * replaced by defaults.
     */
    public static void saveNow() {
        ensurePaths();
        if (primaryPath == null || !loaded) return;
        try {
            // Runs before the text is built so the file holds the combined waypoint flag value.
            syncAliasesBeforeSave();
            String content = buildContent();
            // Skips only when the text matches the last write and every configured copy is still
            // on disk; deleting any one copy makes the next call rewrite all three.
            if (content.equals(lastSavedContent) && Files.exists(primaryPath) && (mirrorConfigPath == null || Files.exists(mirrorConfigPath)) && (mirrorFolderPath == null || Files.exists(mirrorFolderPath))) return;
            writeFile(primaryPath, content);
            writeFile(mirrorConfigPath, content);
            writeFile(mirrorFolderPath, content);
            // Updated only after all three writes succeed, so a failed write is tried again on the
            // next call.
            lastSavedContent = content;
        } catch (Exception e) {
            System.err.println("[Special Client] myopts save failed: " + e.getMessage());
        }
    }

    private static void ensurePaths() {
        if (primaryPath != null) return;
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1697 == null) return;
        Path run = client.field_1697.toPath();
        primaryPath = run.resolve("myopts.txt");
        mirrorConfigPath = run.resolve("config").resolve("myopts.txt");
        mirrorFolderPath = run.resolve("config").resolve("special_client").resolve("myopts.txt");
    }

    private static Path firstExisting(Path... paths) {
        for (Path p : paths) {
            if (p != null && Files.exists(p)) return p;
        }
        return null;
    }

    private static void writeFile(Path path, String content) throws Exception {
        if (path == null) return;
        Files.createDirectories(path.getParent());
        Files.writeString(path, content, StandardCharsets.UTF_8);
    }

    private static void loadFrom(Path path) throws Exception {
        List<String> lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        Map<String, String> values = new LinkedHashMap<>();
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
            // eq <= 0 drops lines with no '=' or an empty key. Splitting at the first '=' keeps
            // later '=' in the value, so a=b=c gives key a and value b=c, and a repeated key keeps
            // its last value.
            int eq = trimmed.indexOf('=');
            if (eq <= 0) continue;
            values.put(trimmed.substring(0, eq).trim(), trimmed.substring(eq + 1).trim());
        }

        // Only keys that name a public static non-final field of a supported type are applied;
        // other keys are ignored, and fields missing from the file keep their current values.
        for (Field field : MilevelSettings.class.getFields()) {
            int mods = field.getModifiers();
            if (!Modifier.isStatic(mods) || Modifier.isFinal(mods) || !isSupported(field.getType())) continue;
            String raw = values.get(field.getName());
            if (raw == null) continue;
            applyValue(field, raw);
        }

        // Runs after every value is applied so the alias sync sees the file's values; errors from
        // syncOldNames are swallowed so the load still counts as successful.
        syncAliasesAfterLoad();
        try { MilevelSettings.syncOldNames(); } catch (Throwable ignored) {}
    }

    private static void syncAliasesAfterLoad() {
        try {
            Field showWaypointIcons = MilevelSettings.class.getField("showWaypointIcons");
            Field showWaypointsHud = MilevelSettings.class.getField("showWaypointsHud");
            boolean iconsValue = showWaypointIcons.getBoolean(null);
            boolean hudValue = showWaypointsHud.getBoolean(null);
            // Both flags end up true only when both were true: icons=true and hud=false sets both
            // to false. If either field is missing, both are left as they are.
            boolean synced = iconsValue && hudValue;
            showWaypointIcons.setBoolean(null, synced);
            showWaypointsHud.setBoolean(null, synced);
        } catch (Exception ignored) {}
    }

    private static void syncAliasesBeforeSave() {
        syncAliasesAfterLoad();
    }

    private static String buildContent() throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("# Special Client settings\n");
        sb.append("# Primary file: myopts.txt\n");
        sb.append("# Also mirrored to config/myopts.txt and config/special_client/myopts.txt\n\n");
        Field[] fields = MilevelSettings.class.getFields();
        // Sorting by name gives the same text for the same values, which the unchanged-content
        // check in saveNow depends on.
        Arrays.sort(fields, Comparator.comparing(Field::getName));
        for (Field field : fields) {
            int mods = field.getModifiers();
            if (!Modifier.isStatic(mods) || Modifier.isFinal(mods) || !isSupported(field.getType())) continue;
            Object value = field.get(null);
            sb.append(field.getName()).append('=').append(toText(field, value)).append('\n');
        }
        return sb.toString();
    }

    private static boolean isSupported(Class<?> type) {
        return type == boolean.class || type == int.class || type == long.class || type == float.class || type == double.class || type == String.class;
    }

    private static String toText(Field field, Object value) {
        // An int whose name contains color in any case is written as eight hex digits, so 255
        // becomes 0x000000FF; parseInt reads this form back.
        if (field.getType() == int.class && field.getName().toLowerCase().contains("color")) {
            return String.format("0x%08X", (Integer) value);
        }
        return String.valueOf(value);
    }

    private static void applyValue(Field field, String raw) {
        try {
            Class<?> type = field.getType();
            String value = raw.trim();
            // Any parse failure is swallowed and the field keeps its previous value; a boolean is
            // true only for the text true in any case, and any other text gives false.
            if (type == boolean.class) field.setBoolean(null, Boolean.parseBoolean(value));
            else if (type == int.class) field.setInt(null, parseInt(value));
            else if (type == long.class) field.setLong(null, Long.parseLong(value));
            else if (type == float.class) field.setFloat(null, Float.parseFloat(value));
            else if (type == double.class) field.setDouble(null, Double.parseDouble(value));
            else if (type == String.class) field.set(null, value);
        } catch (Exception ignored) {}
    }

    private static int parseInt(String raw) {
        String value = raw.trim().replace("_", "");
        if (value.startsWith("#")) {
            // Underscores are already removed. #00C8FF has length 7, so full alpha is added to
            // give 0xFF00C8FF, while the nine-character #80112233 keeps its own alpha byte.
            long rgb = Long.parseLong(value.substring(1), 16);
            if (value.length() == 7) rgb = 0xFF000000L | rgb;
            return (int) rgb;
        }
        // Long.decode accepts values above Integer.MAX_VALUE such as 0xFF00C8FF, and the cast
        // keeps the low 32 bits, giving the negative int that toText wrote.
        if (value.startsWith("0x") || value.startsWith("0X")) return (int) Long.decode(value).longValue();
        return Integer.parseInt(value);
    }
}
