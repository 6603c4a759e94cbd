/*
 * Connects the client's upscaling settings to a separately loaded engine mod. It keeps those
 * settings in a local properties file, copies a bundled engine jar into the mods folder when
 * asked, and rewrites the engine's TOML config with the chosen algorithm, ratio and sharpness.
 * Requests go through setEnabled and apply: both save the local file first, then either install
 * the jar, which takes effect only after a restart, or write the engine config through
 * applyLoadedEngine. The static MilevelSettings fields hold all shared state, and pendingRemoval
 * holds the helper process that deletes the managed jar after exit.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;

public final class MilevelUpscalingBridge {
    /**
     * Result shown to the user; success is also true when the only outcome is that a restart is
     * needed.
     */
    public record ApplyResult(boolean success, String message) {
    }

    /**
     * The order matters because nextAvailableAlgorithm steps through this array by index;
     * normalizeAlgorithm turns any name not listed here into AUTO.
     */
    public static final String[] ALGORITHMS = {"AUTO", "FSR1", "FSR2", "FSR3", "DLSS", "XESS", "SGSR1", "SGSR2"};
    /**
     * normalizePreset turns unknown names into QUALITY, so presetRatio reaches its customRatio
     * branch only for CUSTOM.
     */
    public static final String[] PRESETS = {"QUALITY", "BALANCED", "PERFORMANCE", "ULTRA PERFORMANCE", "CUSTOM"};

    /**
     * Classpath location of the engine jar packed inside this mod; both isEnginePayloadBundled and
     * installBundledEngine read it.
     */
    private static final String ENGINE_RESOURCE = "/assets/milevel_specials_mod/optional/super_resolution.jar";
    /**
     * Only a jar with exactly this name in the mods folder counts as managed, so the removal paths
     * never delete an engine jar stored under another name.
     */
    private static final String MANAGED_ENGINE_FILE = "paper-client-super-resolution.jar";
    /**
     * Resolved once when the class loads, so FabricLoader must already be available the first time
     * this class is touched.
     */
    private static final Path LOCAL_CONFIG = FabricLoader.getInstance().getConfigDir().resolve("paper_client_upscaling.properties");
    /** The helper that removes the loaded engine's jar after exit, until enabling again stops it. */
    private static Process pendingRemoval;

    private MilevelUpscalingBridge() {
    }

    /**
     * Fills MilevelSettings from the local file first, so the enabled check below sees the saved
     * choice rather than the built-in default.
     */
    public static void startupSafety() {
        loadLocalSettings();
        // Keep the engine config disabled when upscaling is switched off.
        if (!MilevelSettings.upscalingEnabled && isEngineLoaded()) {
            try { writeEngineConfig(false); } catch (Exception ignored) {}
        }
    }

    /**
     * Asks the loader by mod id, so this is true only if the jar was present at launch; a jar
     * installed during this session still reads false until a restart.
     */
    public static boolean isEngineLoaded() {
        return FabricLoader.getInstance().isModLoaded("super_resolution");
    }

    public static boolean isManagedEngineFilePresent() {
        return Files.isRegularFile(managedEnginePath());
    }

    public static boolean isEnginePayloadBundled() {
        // Only checks that the resource exists; try-with-resources closes the stream straight
        // away.
        try (InputStream input = MilevelUpscalingBridge.class.getResourceAsStream(ENGINE_RESOURCE)) {
            return input != null;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * True only when all three mod ids are loaded.
     */
    public static boolean areBundledApisLoaded() {
        return FabricLoader.getInstance().isModLoaded("fabric-api")
                && FabricLoader.getInstance().isModLoaded("architectury")
                && FabricLoader.getInstance().isModLoaded("cloth-config");
    }

    /**
     * The checks run in order: loaded, then installed on disk, then bundled. For example, a jar
     * installed this session but not yet loaded reports "installed; restart Minecraft to load".
     */
    public static String engineStatus() {
        if (isEngineLoaded()) {
            if (isManagedEngineFilePresent()) {
                return MilevelSettings.upscalingEnabled
                        ? "Super Resolution: loaded"
                        : "Super Resolution: loaded; restart required to unload";
            }
            return "Super Resolution: loaded from an external mod file";
        }
        if (isManagedEngineFilePresent()) {
            return "Super Resolution: installed; restart Minecraft to load";
        }
        if (isEnginePayloadBundled()) {
            return "Super Resolution: integrated but dormant (zero renderer overhead)";
        }
        return "Super Resolution payload is missing from this build";
    }

    /**
     * UPSCALING ON/OFF switch. When the engine is already loaded, turning it
     * on applies the current settings; otherwise it installs the bundled jar
     * into the mods folder and reports that one restart is required. Turning
     * it off writes enable_upscale=false; when the file was installed by Paper
     * Client, it is also removed (after exit if it is loaded), leaving the
     * client dormant instead of deleting unrelated external mods. Turning it
     * on again before exit stops that pending removal.
     */
    public static ApplyResult setEnabled(boolean enabled) {
        MilevelSettings.upscalingEnabled = enabled;
        // The choice is saved before any install or removal, so it is kept even if those steps
        // fail.
        saveLocalSettings();
        if (enabled) {
            // Destroying the helper cancels the after-exit deletion scheduled by an earlier
            // disable in this session.
            if (pendingRemoval != null) pendingRemoval.destroy();
            if (isEngineLoaded()) return applyLoadedEngine();
            ApplyResult installed = installBundledEngine();
            if (!installed.success()) return installed;
            return new ApplyResult(true, "Engine installed. Restart Minecraft, then open this page and press APPLY.");
        }

        try {
            // Config errors are ignored so that turning the engine off still goes on to remove the
            // file.
            if (isEngineLoaded()) writeEngineConfig(false);
        } catch (Exception ignored) {
        }

        if (isManagedEngineFilePresent()) {
            // A jar that is currently loaded is not deleted now; a separate process waits for this
            // one to exit and then removes it.
            if (isEngineLoaded()) {
                scheduleManagedEngineRemovalAfterExit();
                return new ApplyResult(true, "Upscaling disabled. Close Minecraft; the engine file will be removed, then restart.");
            }
            try {
                Files.deleteIfExists(managedEnginePath());
                return new ApplyResult(true, "Upscaling engine removed.");
            } catch (IOException e) {
                return new ApplyResult(false, "Could not remove the engine file: " + e.getMessage());
            }
        }
        return new ApplyResult(true, "Upscaling disabled.");
    }

    public static String gpuName() {
        try {
            // Needs a current GL context; the Throwable catch returns the fallback name when the
            // call fails.
            String value = GL11.glGetString(GL11.GL_RENDERER);
            return value == null || value.isBlank() ? "Unknown GPU" : value.trim();
        } catch (Throwable ignored) {
            return "Unknown GPU";
        }
    }

    public static boolean supportsOpenGl43() {
        try {
            return GL.getCapabilities().OpenGL43;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean supportsDlss() {
        // Upper-cased with Locale.ROOT so the match does not depend on the default locale.
        String gpu = gpuName().toUpperCase(Locale.ROOT);
        return gpu.contains("RTX");
    }

    /**
     * AUTO is always available; DLSS needs the renderer-name match, and every other listed
     * algorithm needs OpenGL 4.3.
     */
    public static boolean isAlgorithmAvailable(String value) {
        String algorithm = normalizeAlgorithm(value);
        if ("AUTO".equals(algorithm)) return true;
        if ("DLSS".equals(algorithm)) return supportsDlss();
        return supportsOpenGl43();
    }

    /**
     * Moves one step before checking, so the current entry is never returned first. Example:
     * current FSR3, direction -1, no OpenGL 4.3 and no RTX match: index 3 moves to FSR2, then
     * FSR1, then AUTO at index 0, which is returned. AUTO is always available, so one full cycle
     * always finds it.
     */
    public static String nextAvailableAlgorithm(String current, int direction) {
        int step = direction >= 0 ? 1 : -1;
        int index = indexOf(ALGORITHMS, normalizeAlgorithm(current));
        if (index < 0) index = 0;
        for (int i = 0; i < ALGORITHMS.length; i++) {
            index = Math.floorMod(index + step, ALGORITHMS.length);
            String candidate = ALGORITHMS[index];
            if (isAlgorithmAvailable(candidate)) return candidate;
        }
        return "AUTO";
    }

    /**
     * The ratio is target size divided by render size. Unknown names normalize to QUALITY and give
     * 1.5.
     */
    public static double presetRatio(String value) {
        return switch (normalizePreset(value)) {
            case "QUALITY" -> 1.5D;
            case "BALANCED" -> 1.7D;
            case "PERFORMANCE" -> 2.0D;
            case "ULTRA PERFORMANCE" -> 3.0D;
            default -> customRatio();
        };
    }

    /**
     * Uses the larger of the two axis ratios, with a floor of 0.5; Math.max(1, …) avoids dividing
     * by zero. Example: target 1920x1080 with render 1280x720 gives 1.5 on both axes, so the
     * result is 1.5.
     */
    public static double customRatio() {
        double x = (double) MilevelSettings.upscalingTargetWidth / Math.max(1, MilevelSettings.upscalingRenderWidth);
        double y = (double) MilevelSettings.upscalingTargetHeight / Math.max(1, MilevelSettings.upscalingRenderHeight);
        return Math.max(0.5D, Math.max(x, y));
    }

    /**
     * Rewrites the render size from the target size; for CUSTOM it returns early so the user's own
     * values stay. Example: BALANCED with 1920x1080: 1920/1.7 rounds to 1129 and align2 makes it
     * 1128; 1080/1.7 rounds to 635 and becomes 634.
     */
    public static void applyPresetResolution() {
        if ("CUSTOM".equals(normalizePreset(MilevelSettings.upscalingPreset))) return;
        double ratio = presetRatio(MilevelSettings.upscalingPreset);
        MilevelSettings.upscalingRenderWidth = align2((int) Math.round(MilevelSettings.upscalingTargetWidth / ratio));
        MilevelSettings.upscalingRenderHeight = align2((int) Math.round(MilevelSettings.upscalingTargetHeight / ratio));
    }

    public static ApplyResult apply() {
        saveLocalSettings();
        // When upscaling is off, this hands over to the full disable path, including file removal.
        if (!MilevelSettings.upscalingEnabled) return setEnabled(false);
        if (!isEngineLoaded()) {
            ApplyResult installed = installBundledEngine();
            if (!installed.success()) return installed;
            return new ApplyResult(true, "Engine installed. Restart Minecraft before applying the algorithm.");
        }
        return applyLoadedEngine();
    }

    private static ApplyResult applyLoadedEngine() {
        String algorithm = normalizeAlgorithm(MilevelSettings.upscalingAlgorithm);
        if (!isAlgorithmAvailable(algorithm)) {
            return new ApplyResult(false, algorithm + " is unavailable on this GPU or OpenGL driver.");
        }
        try {
            writeEngineConfig(true);
            // For AUTO the message names what autoAlgorithm picks, which is the same choice
            // writeEngineConfig writes.
            String applied = "AUTO".equals(algorithm) ? autoAlgorithm() : algorithm.toLowerCase(Locale.ROOT);
            return new ApplyResult(true, "Applied " + applied.toUpperCase(Locale.ROOT)
                    + " at " + MilevelSettings.upscalingRenderWidth + "x" + MilevelSettings.upscalingRenderHeight
                    + " -> " + MilevelSettings.upscalingTargetWidth + "x" + MilevelSettings.upscalingTargetHeight
                    + ". Restart Minecraft if the renderer does not refresh immediately.");
        } catch (Exception e) {
            return new ApplyResult(false, "Could not update Super Resolution config: " + e.getMessage());
        }
    }

    private static ApplyResult installBundledEngine() {
        // Only checks that the file exists, not what it contains.
        if (isManagedEngineFilePresent()) {
            return new ApplyResult(true, "Engine is already installed; restart Minecraft.");
        }
        try (InputStream input = MilevelUpscalingBridge.class.getResourceAsStream(ENGINE_RESOURCE)) {
            if (input == null) return new ApplyResult(false, "The bundled Super Resolution payload is missing.");
            Path target = managedEnginePath();
            // Copies to a .tmp sibling first and then moves it, so the final jar name never points
            // at a partly written file. When the file system cannot move atomically, a plain move
            // is used instead.
            Path temporary = target.resolveSibling(target.getFileName() + ".tmp");
            Files.createDirectories(target.getParent());
            Files.copy(input, temporary, StandardCopyOption.REPLACE_EXISTING);
            try {
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ignored) {
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
            }
            return new ApplyResult(true, "Engine installed for the next restart.");
        } catch (Exception e) {
            return new ApplyResult(false, "Could not install the engine: " + e.getMessage());
        }
    }

    /**
     * Starts a shell that waits until this JVM's pid has exited and then deletes the jar. If
     * starting it fails, the jar stays where it is and pendingRemoval keeps its old value.
     */
    private static void scheduleManagedEngineRemovalAfterExit() {
        Path target = managedEnginePath().toAbsolutePath();
        long pid = ProcessHandle.current().pid();
        try {
            if (isWindows()) {
                // Doubling single quotes escapes them inside a PowerShell single-quoted literal
                // path.
                String quoted = target.toString().replace("'", "''");
                String script = "$p=" + pid + "; Wait-Process -Id $p -ErrorAction SilentlyContinue; Start-Sleep -Milliseconds 800; Remove-Item -LiteralPath '" + quoted + "' -Force -ErrorAction SilentlyContinue";
                pendingRemoval = new ProcessBuilder("powershell.exe", "-NoProfile", "-WindowStyle", "Hidden", "-Command", script).start();
            } else {
                // Each single quote ends the sh quoted string, adds an escaped quote, and opens a
                // new quoted string.
                String quoted = target.toString().replace("'", "'\\''");
                String script = "while kill -0 " + pid + " 2>/dev/null; do sleep 1; done; rm -f '" + quoted + "'";
                pendingRemoval = new ProcessBuilder("sh", "-c", script).start();
            }
        } catch (Exception ignored) {
            // The disabled engine remains dormant; nothing in this process is affected.
        }
    }

    private static boolean isWindows() {
        // Substring match on the lower-cased os.name; a missing property gives an empty string,
        // which means not Windows.
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT).contains("win");
    }

    private static Path managedEnginePath() {
        return FabricLoader.getInstance().getGameDir().resolve("mods").resolve(MANAGED_ENGINE_FILE);
    }

    /**
     * Edits the existing file text, so only these five keys change and every other engine setting
     * is kept. The ratio is clamped to 0.5–4.0 and sharpness to 0–1; for example, a custom ratio
     * of 5.0 is written as 4.0000.
     */
    private static void writeEngineConfig(boolean enabled) throws IOException {
        String algorithm = normalizeAlgorithm(MilevelSettings.upscalingAlgorithm);
        String configAlgorithm = switch (algorithm) {
            case "FSR1" -> "fsr1";
            case "FSR2" -> "fsr2";
            case "FSR3" -> "fsr3";
            case "DLSS" -> "dlss";
            case "XESS" -> "xess";
            case "SGSR1" -> "sgsr1";
            case "SGSR2" -> "sgsr2";
            default -> autoAlgorithm();
        };
        double ratio = Math.max(0.5D, Math.min(4.0D, presetRatio(MilevelSettings.upscalingPreset)));
        float sharpness = Math.max(0.0F, Math.min(1.0F, MilevelSettings.upscalingSharpness));
        Path path = findSuperResolutionConfig();
        // If no config file exists yet, the default template is used as the starting text.
        String content = Files.exists(path) ? Files.readString(path, StandardCharsets.UTF_8) : defaultEngineConfig();
        content = replaceOrAppend(content, "enable_upscale", Boolean.toString(enabled));
        content = replaceOrAppend(content, "upscale_ratio", String.format(Locale.ROOT, "%.4f", ratio));
        content = replaceOrAppend(content, "upscale_algo", "\"" + configAlgorithm + "\"");
        content = replaceOrAppend(content, "sharpness", String.format(Locale.ROOT, "%.3f", sharpness));
        // Always written as the opposite of enabled.
        content = replaceOrAppend(content, "disable_upscale_on_vanilla", Boolean.toString(!enabled));
        Files.createDirectories(path.getParent());
        Files.writeString(path, content, StandardCharsets.UTF_8);
    }

    /**
     * Each missing key keeps the current field value. An exception part way through leaves the
     * earlier fields already updated. Boolean.parseBoolean reads any text other than "true", in
     * any case, as false.
     */
    public static void loadLocalSettings() {
        if (!Files.exists(LOCAL_CONFIG)) return;
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(LOCAL_CONFIG)) {
            properties.load(input);
            MilevelSettings.upscalingEnabled = Boolean.parseBoolean(properties.getProperty("enabled", Boolean.toString(MilevelSettings.upscalingEnabled)));
            MilevelSettings.upscalingAlgorithm = properties.getProperty("algorithm", MilevelSettings.upscalingAlgorithm);
            MilevelSettings.upscalingPreset = properties.getProperty("preset", MilevelSettings.upscalingPreset);
            MilevelSettings.upscalingRenderWidth = intValue(properties, "renderWidth", MilevelSettings.upscalingRenderWidth);
            MilevelSettings.upscalingRenderHeight = intValue(properties, "renderHeight", MilevelSettings.upscalingRenderHeight);
            MilevelSettings.upscalingTargetWidth = intValue(properties, "targetWidth", MilevelSettings.upscalingTargetWidth);
            MilevelSettings.upscalingTargetHeight = intValue(properties, "targetHeight", MilevelSettings.upscalingTargetHeight);
            MilevelSettings.upscalingSharpness = floatValue(properties, "sharpness", MilevelSettings.upscalingSharpness);
        } catch (Exception ignored) {
        }
    }

    /**
     * The algorithm and preset are normalized before writing, so an unknown name is stored as AUTO
     * or QUALITY. Formatting with Locale.ROOT writes a dot as the decimal mark, which
     * Float.parseFloat reads back.
     */
    public static void saveLocalSettings() {
        Properties properties = new Properties();
        properties.setProperty("enabled", Boolean.toString(MilevelSettings.upscalingEnabled));
        properties.setProperty("algorithm", normalizeAlgorithm(MilevelSettings.upscalingAlgorithm));
        properties.setProperty("preset", normalizePreset(MilevelSettings.upscalingPreset));
        properties.setProperty("renderWidth", Integer.toString(MilevelSettings.upscalingRenderWidth));
        properties.setProperty("renderHeight", Integer.toString(MilevelSettings.upscalingRenderHeight));
        properties.setProperty("targetWidth", Integer.toString(MilevelSettings.upscalingTargetWidth));
        properties.setProperty("targetHeight", Integer.toString(MilevelSettings.upscalingTargetHeight));
        properties.setProperty("sharpness", String.format(Locale.ROOT, "%.3f", MilevelSettings.upscalingSharpness));
        try {
            Files.createDirectories(LOCAL_CONFIG.getParent());
            try (OutputStream output = Files.newOutputStream(LOCAL_CONFIG)) {
                properties.store(output, "Paper Client Upscaling");
            }
        } catch (IOException ignored) {
        }
    }

    private static String autoAlgorithm() {
        // AUTO resolves to dlss when the renderer name matches, and to fsr1 otherwise; it does not
        // check OpenGL support.
        if (supportsDlss()) return "dlss";
        return "fsr1";
    }

    /**
     * Returns the first regular .toml file in the config folder whose lower-cased name contains
     * both words. Files.list gives no fixed order, so with several matches the choice is not
     * fixed. If nothing matches, the default path is returned whether or not that file exists.
     */
    private static Path findSuperResolutionConfig() throws IOException {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        if (Files.isDirectory(configDir)) {
            try (Stream<Path> stream = Files.list(configDir)) {
                List<Path> matches = stream
                        .filter(Files::isRegularFile)
                        .filter(path -> {
                            String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
                            return name.endsWith(".toml") && name.contains("super") && name.contains("resolution");
                        })
                        .toList();
                if (!matches.isEmpty()) return matches.get(0);
            }
        }
        return configDir.resolve("super_resolution.toml");
    }

    private static String replaceOrAppend(String content, String key, String value) {
        // Multiline mode lets ^ and $ match each line. The \s*= after the quoted key means a
        // longer key such as sharpness_x does not match.
        Pattern pattern = Pattern.compile("(?m)^\\s*" + Pattern.quote(key) + "\\s*=.*$");
        Matcher matcher = pattern.matcher(content);
        // Replaces only the first matching line and rewrites it as "key = value". quoteReplacement
        // keeps any $ or \ in the value from being read as group references.
        if (matcher.find()) return matcher.replaceFirst(Matcher.quoteReplacement(key + " = " + value));
        // A line separator is added only when the text is not empty and does not already end with
        // "\n".
        String separator = content.endsWith("\n") || content.isEmpty() ? "" : System.lineSeparator();
        return content + separator + key + " = " + value + System.lineSeparator();
    }

    /**
     * Starting text used when no engine config file exists; writeEngineConfig then overwrites its
     * first five keys.
     */
    private static String defaultEngineConfig() {
        return "enable_upscale = false\n"
                + "upscale_ratio = 1.5\n"
                + "upscale_algo = \"fsr1\"\n"
                + "sharpness = 0.55\n"
                + "disable_upscale_on_vanilla = true\n"
                + "compat_shader_compiler = false\n"
                + "force_disable_shader_compat = false\n"
                + "pause_game_on_gui = false\n"
                + "internal_texture_format = \"R11B11G10F\"\n";
    }

    /**
     * Trims and upper-cases the input; null or unknown names become AUTO.
     */
    private static String normalizeAlgorithm(String value) {
        if (value == null) return "AUTO";
        String upper = value.trim().toUpperCase(Locale.ROOT);
        for (String algorithm : ALGORITHMS) if (algorithm.equals(upper)) return algorithm;
        return "AUTO";
    }

    /**
     * Same rule as normalizeAlgorithm, with QUALITY as the default.
     */
    private static String normalizePreset(String value) {
        if (value == null) return "QUALITY";
        String upper = value.trim().toUpperCase(Locale.ROOT);
        for (String preset : PRESETS) if (preset.equals(upper)) return preset;
        return "QUALITY";
    }

    private static int indexOf(String[] values, String target) {
        for (int i = 0; i < values.length; i++) if (values[i].equals(target)) return i;
        return -1;
    }

    /**
     * A missing key parses the fallback's own text; text that is not a number returns the
     * fallback.
     */
    private static int intValue(Properties properties, String key, int fallback) {
        try { return Integer.parseInt(properties.getProperty(key, Integer.toString(fallback))); }
        catch (Exception ignored) { return fallback; }
    }

    private static float floatValue(Properties properties, String key, float fallback) {
        try { return Float.parseFloat(properties.getProperty(key, Float.toString(fallback))); }
        catch (Exception ignored) { return fallback; }
    }

    /**
     * Raises the value to at least 320 and then rounds an odd number down to an even one. For
     * example, 100 gives 320, and 1129 gives 1128.
     */
    private static int align2(int value) {
        int clamped = Math.max(320, value);
        return clamped % 2 == 0 ? clamped : clamped - 1;
    }
}
