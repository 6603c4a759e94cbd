/*
 * Starts the game once and checks the start output: both entrypoint messages in order, the count
 * of key lines and the three settings files. It then joins a singleplayer world and a server in
 * the same session and checks that the shortcuts chat message is printed only once.
 */
package com.milevel.specials;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J1: the game starts the mod through its entrypoints. */
class StartTest {
	@TempDir Path run;

	@Test
	void startsRegistersKeysWritesSettingsAndShowsShortcutsOncePerSession() {
		try (GameSession game = new GameSession(run)) {
			String start = game.type("controls");
			assertTrue(start.contains("Special Client Specials Mod initialized."), start);
			assertTrue(start.contains("Paper Client 1.3.0 Client loaded."), start);
			// Comparing the two indexes checks the order: the main entrypoint message must come
			// before the client one.
			assertTrue(start.indexOf("Mod initialized") < start.indexOf("Client loaded"), "main before client");
			// The start lists its keys with this prefix, and exactly 21 such lines are expected.
			assertEquals(21, start.lines().filter(l -> l.startsWith("milevel_specials_mod:paper_client | ")).count(), start);
			for (String file : new String[] {"myopts.txt", "config/myopts.txt", "config/special_client/myopts.txt"}) {
				assertTrue(Files.exists(run.resolve(file)), file);
			}

			String worlds = game.type("tick", "join singleplayer", "tick 2", "leave", "join play.example.net 40", "tick 2");
			// Two worlds are joined, but the header must appear once for the session, not once per
			// world.
			assertEquals(1, worlds.lines().filter(l -> l.equals("[CHAT] Paper Client shortcuts:")).count(), worlds);
			assertTrue(worlds.contains("[CHAT] Z = Waypoints Menu | N = Add Waypoint | F7 = Flat Entities"), worlds);
		}
	}
}
