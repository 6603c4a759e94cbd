/*
 * Keeps a 10x16 pixel grid as a 64x32 PNG, custom_cape.png under config/milevel_specials, and
 * exposes it as a texture under CAPE_ID. saveCapeGrid scales any grid to 10x16, lays it into the
 * image and clears the registration state. On its next call, getCapeAsset reads the file and
 * registers it through method_4616, and it does so again whenever the file's modification time
 * changes. readVisibleCapeGrid reads the grid back out of the saved image.
 */
package com.milevel.specials.client.feature;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12079;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class MilevelCapeManager {
    private static final class_2960 CAPE_ID = class_2960.method_60655("milevel_specials_mod", "custom_cape_runtime");
    /**
     * Together with lastModified this decides when getCapeAsset reloads; saveCapeGrid resets both,
     * so a rewritten file is reloaded even if its timestamp did not change.
     */
    private static boolean registered = false;
    private static long lastModified = -1L;

    /**
     * Both accessors return CAPE_ID, so either lookup resolves to the one runtime texture.
     */
    private static final class_12079.class_12081 CAPE_ASSET = new class_12079.class_12081() {
        @Override public class_2960 comp_3626() { return CAPE_ID; }
        @Override public class_2960 comp_3627() { return CAPE_ID; }
    };

    private MilevelCapeManager() {}

    public static File capeFile() {
        File dir = new File(class_310.method_1551().field_1697, "config/milevel_specials");
        // Creates the folder whenever it is missing, so callers can write to the returned file
        // directly.
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, "custom_cape.png");
    }

    public static class_12079.class_12081 getCapeAsset() {
        try {
            File file = capeFile();
            // A missing file is first replaced by the default design: background 0xFF00C8FF with
            // an S in 0xFFFFFFFF.
            if (!file.exists()) createCape(0xFF00C8FF, 0xFFFFFFFF, "S");
            long modified = file.lastModified();
            if (!registered || modified != lastModified) {
                try (InputStream in = Files.newInputStream(file.toPath())) {
                    class_1011 image = class_1011.method_4309(in);
                    class_1043 texture = new class_1043(() -> "special_client_custom_cape", image);
                    class_310.method_1551().method_1531().method_4616(CAPE_ID, texture);
                    registered = true;
                    lastModified = modified;
                }
            }
            return CAPE_ASSET;
        } catch (Throwable t) {
            message("Cape load failed: " + t.getMessage());
            return null;
        }
    }

    public static void createCape(int rgb) { createCape(rgb, 0xFFFFFFFF, "S"); }

    public static void createCape(int bg, int accent, String letter) {
        int[] pixels = new int[10 * 16];
        for (int i = 0; i < pixels.length; i++) pixels[i] = bg;
        // Only the first character counts, upper-cased; null or blank becomes S, and any letter
        // other than S leaves a plain background.
        String first = letter == null || letter.isBlank() ? "S" : letter.substring(0, 1).toUpperCase();
        if ("S".equals(first)) {
            // Cells are indexed y * 10 + x. The bars are on rows 2, 7 and 13 across x 2-7, the
            // left stroke covers rows 3-6 at x 2 and the right stroke covers rows 8-12 at x 7.
            for (int x = 2; x <= 7; x++) pixels[2 * 10 + x] = accent;
            for (int y = 3; y <= 6; y++) pixels[y * 10 + 2] = accent;
            for (int x = 2; x <= 7; x++) pixels[7 * 10 + x] = accent;
            for (int y = 8; y <= 12; y++) pixels[y * 10 + 7] = accent;
            for (int x = 2; x <= 7; x++) pixels[13 * 10 + x] = accent;
        }
        saveCapeGrid(pixels, 10, 16);
    }

    public static int[] readVisibleCapeGrid() {
        int[] pixels = new int[10 * 16];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF00C8FF;
        try {
            File file = capeFile();
            if (!file.exists()) return pixels;
            BufferedImage img = ImageIO.read(file);
            // The image needs room for the second face at x 12-21 plus its edge column 22 and row
            // 17; smaller or unreadable images return the default fill.
            if (img == null || img.getWidth() < 23 || img.getHeight() < 18) return pixels;
            for (int y = 0; y < 16; y++) for (int x = 0; x < 10; x++) pixels[y * 10 + x] = img.getRGB(12 + x, 1 + y);
        } catch (Exception ignored) {}
        return pixels;
    }

    public static void saveCapeGrid(int[] pixels, int gridW, int gridH) {
        try {
            BufferedImage img = buildVanillaCapeTexture(pixels, gridW, gridH);
            ImageIO.write(img, "png", capeFile());
            // Forces getCapeAsset to reload on its next call.
            registered = false;
            lastModified = -1L;
            message("Cape drawing saved: " + capeFile().getAbsolutePath());
        } catch (Exception e) {
            message("Cape drawing failed: " + e.getMessage());
        }
    }

    private static BufferedImage buildVanillaCapeTexture(int[] source, int gridW, int gridH) {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        // Fully transparent, so pixels outside the two faces and their borders stay clear.
        g.setColor(new Color(0, true));
        g.fillRect(0, 0, 64, 32);
        g.dispose();

        int[] visible = normalizeTo10x16(source, gridW, gridH);
        // The grid is pasted unmirrored twice, at x 1-10 and at x 12-21, on rows 1-16.
        pasteFace(img, visible, 1, 1, false);
        pasteFace(img, visible, 12, 1, false);

        // Border pixels copy the nearest grid edge: column 0 gets grid column 0, columns 11 and 22
        // get grid column 9, row 0 gets grid row 0 and row 17 gets grid row 15 (index 150 + x).
        for (int y = 0; y < 16; y++) {
            int left = visible[y * 10 + 0];
            int right = visible[y * 10 + 9];
            img.setRGB(0, 1 + y, left);
            img.setRGB(11, 1 + y, right);
            img.setRGB(22, 1 + y, right);
        }
        for (int x = 0; x < 10; x++) {
            img.setRGB(1 + x, 0, visible[x]);
            img.setRGB(12 + x, 0, visible[x]);
            img.setRGB(1 + x, 17, visible[150 + x]);
            img.setRGB(12 + x, 17, visible[150 + x]);
        }
        return img;
    }

    private static void pasteFace(BufferedImage img, int[] visible, int ox, int oy, boolean mirror) {
        for (int y = 0; y < 16; y++) for (int x = 0; x < 10; x++) {
            int sx = mirror ? (9 - x) : x;
            img.setRGB(ox + x, oy + y, visible[y * 10 + sx]);
        }
    }

    private static int[] normalizeTo10x16(int[] source, int gridW, int gridH) {
        int[] out = new int[10 * 16];
        if (source == null || source.length == 0 || gridW <= 0 || gridH <= 0) {
            for (int i = 0; i < out.length; i++) out[i] = 0x00000000;
            return out;
        }
        for (int y = 0; y < 16; y++) for (int x = 0; x < 10; x++) {
            // Nearest-neighbour sampling. For a 20x32 grid, output x 3 reads source x floor(3 *
            // 2.0) = 6 and y 5 reads floor(5 * 2.0) = 10; for a 5-wide grid, x 3 reads floor(1.5)
            // = 1.
            int sx = Math.min(gridW - 1, Math.max(0, (int)Math.floor(x * (gridW / 10.0))));
            int sy = Math.min(gridH - 1, Math.max(0, (int)Math.floor(y * (gridH / 16.0))));
            int idx = sy * gridW + sx;
            // When the source is shorter than gridW * gridH, the missing cells become 0 instead of
            // throwing.
            out[y * 10 + x] = idx >= 0 && idx < source.length ? source[idx] : 0;
        }
        return out;
    }

    private static void message(String text) {
        class_310 client = class_310.method_1551();
        // Text is dropped when client or field_1724 is null.
        if (client != null && client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470(text), false);
    }
}
