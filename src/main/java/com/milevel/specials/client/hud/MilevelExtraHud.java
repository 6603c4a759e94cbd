/*
 * A class that cannot be instantiated, whose register hook adds no element.
 */
package com.milevel.specials.client.hud;

public final class MilevelExtraHud {
    private MilevelExtraHud() {
    }

    public static void register() {
        // Intentionally empty.
    }
}
