/*
 * On the first tick of a session, checks for a settings copy in the Fabric config directory. If
 * none exists, it resets MilevelSettings booleans and a few ints to first-run defaults and then
 * asks the settings manager to save. checked limits tick to one check, but applyIfFirstRun has no
 * guard of its own and repeats the work on each direct call while the file is missing. Every error
 * is swallowed, so a failure keeps whatever fields were already changed.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class MilevelFirstRunDefaults {
    private static boolean checked = false;

    private MilevelFirstRunDefaults() {}

    public static void tick() {
        if (checked) return;
        checked = true;
        applyIfFirstRun();
    }

    public static void applyIfFirstRun() {
        try {
            Path dir = FabricLoader.getInstance().getConfigDir().resolve("special_client");
            Path opts = dir.resolve("myopts.txt");
            // The existence check uses config/special_client/myopts.txt, one of the copies
            // MilevelConfigManager writes on every save, so these defaults apply only once.
            if (Files.exists(opts)) return;

            Files.createDirectories(dir);

            // Every public boolean that can be set is touched; final fields are skipped, as
            // setBoolean on those would throw and abort the rest of the method.
            for (Field field : MilevelSettings.class.getFields()) {
                if (field.getType() != boolean.class || Modifier.isFinal(field.getModifiers())) continue;
                String name = field.getName();
                // True for names starting with perf, scPerf or performance and false for every
                // other boolean, so all other features start off.
                if (isPerformanceField(name)) {
                    field.setBoolean(null, true);
                } else {
                    field.setBoolean(null, false);
                }
            }

            // Make module defaults disabled too. Only Performance is ON first run.
            setBool("performanceAll", true);
            // These overrides run after the loop so they take precedence; setBool and setInt skip
            // a name that is missing or has another type.
            setBool("emergencyPerformanceFix", false);
            setBool("waypointGlow", false);
            setBool("hudTextRgb", false);
            setBool("keystrokesRgb", false);
            setBool("waypointsRgb", false);
            setBool("customCrosshairRgb", false);
            setBool("flatterEntities", false);
            setInt("performanceMaxWaypointIcons", 12);
            setInt("performanceWaypointMinMs", 180);
            setInt("waypointGlowDistance", 4);

            // Save through the existing manager if available.
            saveNow();
        } catch (Throwable ignored) {
        }
    }

    private static boolean isPerformanceField(String name) {
        return name.equals("performanceAll")
                || name.startsWith("perf")
                || name.startsWith("scPerf")
                || name.startsWith("performance");
    }

    private static void setBool(String name, boolean value) {
        try {
            Field field = MilevelSettings.class.getField(name);
            if (field.getType() == boolean.class) field.setBoolean(null, value);
        } catch (Throwable ignored) {
        }
    }

    private static void setInt(String name, int value) {
        try {
            Field field = MilevelSettings.class.getField(name);
            if (field.getType() == int.class) field.setInt(null, value);
        } catch (Throwable ignored) {
        }
    }

    private static void saveNow() {
        String[] classNames = new String[] {
                "com.milevel.specials.client.config.MilevelConfigManager",
                "com.milevel.specials.client.MilevelConfigManager"
        };
        // The first class whose saveNow can be found and invoked ends the loop; if a class is
        // missing or its call throws, the next name is tried. The shown
        // MilevelConfigManager.saveNow writes nothing until its loadOrCreate has marked settings
        // loaded.
        for (String className : classNames) {
            try {
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getDeclaredMethod("saveNow");
                method.invoke(null);
                return;
            } catch (Throwable ignored) {
            }
        }
    }
}
