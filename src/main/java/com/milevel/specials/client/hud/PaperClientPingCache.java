/*
 * Returns the local player's latency, cached for one second. The value is looked up by reflection
 * on the object from method_1562: getPlayerListEntry is called with the player's method_5667
 * value, then getLatency. A new read happens once a second has passed or whenever the cached value
 * is negative, so failed reads are retried on every call.
 */
package com.milevel.specials.client.hud;

import java.util.UUID;

import net.minecraft.class_310;

public final class PaperClientPingCache {
    private static long lastUpdateMs = 0L;
    private static int cachedPing = -1;

    private PaperClientPingCache() {
    }

    public static int getPing(class_310 client) {
        long now = System.currentTimeMillis();
        if (now - lastUpdateMs < 1000L && cachedPing >= 0) {
            return cachedPing;
        }

        lastUpdateMs = now;
        cachedPing = readServerPlayerPing(client);
        return cachedPing;
    }

    private static int readServerPlayerPing(class_310 client) {
        try {
            if (client == null || client.field_1724 == null || client.method_1562() == null) {
                return -1;
            }

            Object handler = client.method_1562();
            Object uuid = client.field_1724.method_5667();
            Object entry = handler.getClass().getMethod("getPlayerListEntry", UUID.class).invoke(handler, uuid);

            if (entry == null) {
                return -1;
            }

            Object latency = entry.getClass().getMethod("getLatency").invoke(entry);

            if (!(latency instanceof Number n)) {
                return -1;
            }

            // Any missing object, non-numeric result or thrown error gives -1, and a negative
            // latency is reported as 0.
            return Math.max(0, n.intValue());
        } catch (Throwable ignored) {
            return -1;
        }
    }
}
