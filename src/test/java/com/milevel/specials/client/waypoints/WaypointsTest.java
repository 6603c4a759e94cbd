/*
 * Seeds files in the run directory, then drives sessions that add waypoints with N, edit them in
 * the Z editor, restart and rejoin. It checks chat, editor rows, world particles, HUD markers and
 * the saved mywaypoints.txt copies.
 */
package com.milevel.specials.client.waypoints;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J11: waypoints are added, kept per server in mywaypoints.txt across a restart and shown on the HUD. */
class WaypointsTest {
	@TempDir Path run;

	@Test
	void addedWaypointsComeBackAfterRestartAndShowInFront() throws Exception {
		// Written before the session starts, so these are the options it loads.
		Files.writeString(run.resolve("myopts.txt"), "waypointGlow=true\nperformanceAll=false\n");
		try (GameSession game = new GameSession(run)) {
			String added = game.type("join singleplayer", "tick 2", "set pos 10.5 64 -3.2", "press N");
			assertTrue(added.contains("[CHAT] Added waypoint: W1"), added);
			// Two BACKSPACEs clear W1 before Base is typed, and clear 10 before 20 is typed; z
			// -3.2 floors to -4 and y stays 64.
			String editor = game.type("set guiscale 2", "press Z", "click 300 45", "press BACKSPACE", "press BACKSPACE", "type Base",
				"click 470 45", "press BACKSPACE", "press BACKSPACE", "type 20", "click 300 70", "render");
			assertTrue(editor.contains("text \"> Base  20 64 -4  Overworld  ON\""), editor);
			// 10.5 65.1 -3.5 is block 10,64,-4 offset by 0.5, 1.1 and 0.5.
			String world = game.type("click 450 96", "world");
			assertTrue(world.contains("particle glow 10.5 65.1 -3.5"), world);
			for (String file : new String[] {"mywaypoints.txt", "config/mywaypoints.txt", "config/special_client/mywaypoints.txt"}) {
				// The line holds name, server, dimension, x, y, z, a colour and a flag, split by
				// |.
				assertTrue(Files.readString(run.resolve(file)).contains("Base|singleplayer|minecraft:overworld|20|64|-4|0xFF55FF55|true"), file);
			}

			// Yaw -90 faces +x, toward Base at x 20, about 10 blocks from x 10.5, so its initial
			// is drawn near the centre of the 480 px HUD.
			String hud = game.type("restart", "join singleplayer", "tick", "set pos 10.5 64 -3.2", "set look -90 0", "render");
			assertTrue(hud.contains("text \"B\" at 234,61") && hud.contains("text \"10m\" at 228,73"), hud);
			assertFalse(game.type("set look 90 0", "render").contains("text \"B\""), "behind the player");
		}
	}

	@Test
	void skipsShortLinesAndShowsOnlyThisServersWaypoints() throws Exception {
		// Short lacks the eighth field and is skipped; Far names another server.
		Files.writeString(run.resolve("mywaypoints.txt"), "Short|singleplayer|minecraft:overworld|1|64|1|0xFF55FFFF\n"
			+ "Far|other.example.net|minecraft:overworld|2|64|2|0xFF55FFFF|true\nHome|singleplayer|minecraft:overworld|3|64|3|0xFF55FFFF|true\n");
		try (GameSession game = new GameSession(run)) {
			String editor = game.type("join singleplayer", "tick", "set guiscale 2", "press Z", "render");
			assertTrue(editor.contains("text \"> Home  3 64 3  Overworld  ON\""), editor);
			assertFalse(editor.contains("Short") || editor.contains("Far"), editor);
			assertTrue(Files.readString(run.resolve("mywaypoints.txt")).contains("Far|other.example.net|"), "kept for its server");
			// Joining that server lists Far from the same file.
			assertTrue(game.type("press ESCAPE", "join other.example.net", "tick", "press Z", "render").contains("text \"> Far  2 64 2  Overworld  ON\""));
		}
	}

	@Test
	void aFileThatCannotBeReadIsNotSavedOver() throws Exception {
		// an "é" saved as Latin-1 is not UTF-8
		byte[] edited = "Caf\u00e9|singleplayer|minecraft:overworld|5|64|5|0xFF55FFFF|true\n".getBytes(StandardCharsets.ISO_8859_1);
		Files.write(run.resolve("mywaypoints.txt"), edited);
		try (GameSession game = new GameSession(run)) {
			// N adds a waypoint, which would save; comparing bytes shows that the file which
			// failed to decode was not written over.
			game.type("join singleplayer", "tick 3", "press N");
			assertArrayEquals(edited, Files.readAllBytes(run.resolve("mywaypoints.txt")));
		}
	}
}
