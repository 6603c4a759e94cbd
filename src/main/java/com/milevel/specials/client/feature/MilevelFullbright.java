/*
 * Keeps gamma at 16 while MilevelSettings.fullbright is on and puts the earlier value back when it
 * turns off. The static active flag makes each switch run once: the first tick with the setting on
 * saves the current value and writes 16 by reflection, and the first tick with it off restores it.
 */
package com.milevel.specials.client.feature;

import com.milevel.specials.client.MilevelSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.class_310;
import net.minecraft.class_7172;

public final class MilevelFullbright {
    private static boolean active = false;
    private static double oldGamma = 0.5D;

    private MilevelFullbright() {}

    public static void tick(class_310 client) {
        if (client == null || client.field_1690 == null) return;

        if (MilevelSettings.fullbright && !active) {
            // Set before the write, so a reflection failure is not retried each tick; it is
            // retried only after the setting goes off and on again.
            active = true;
            oldGamma = client.field_1690.method_42473().method_41753();
            // setValue refuses a gamma above 1, so 16 goes straight into the option's value, its
            // one field that is neither static nor final.
            try {
                for (Field field : class_7172.class.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
                    field.setAccessible(true);
                    field.set(client.field_1690.method_42473(), 16.0D);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }

        if (!MilevelSettings.fullbright && active) {
            active = false;
            client.field_1690.method_42473().method_41748(oldGamma);
        }
    }
}
