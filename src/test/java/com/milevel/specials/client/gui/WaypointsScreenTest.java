/*
 * Opens the waypoint editor with Z at GUI scale 2, clicks its fields and buttons by screen
 * position, and checks the listed rows and the saved file.
 */
package com.milevel.specials.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The waypoint editor (Z): its fields, HERE, ADD, DELETE and UPDATE. */
class WaypointsScreenTest {
	@TempDir Path run;

	@Test
	void coordinateThatIsNotANumberFallsBackToThePlayers() {
		try (GameSession game = new GameSession(run)) {
			// The fields at 470,45 and 600,45 are left as non-numbers. The row 1 70 2 shows that
			// they take the player's block position at the later 1.5,60,2.5, while the 70 is kept
			// from when Z opened at 7.5,70,-2.5.
			String editor = game.type("join singleplayer", "tick", "set pos 7.5 70 -2.5", "set guiscale 2", "press Z", "set pos 1.5 60 2.5",
				"click 470 45", "type x", "click 600 45", "press BACKSPACE", "press BACKSPACE", "click 300 70", "render");
			assertTrue(editor.contains("text \"> WP  1 70 2  Overworld  ON\""), editor);
		}
	}

	@Test
	void addInTheNetherWithAnEmptyListSavesInTheNetherAndShowsTheDimensionAboveTheList() throws Exception {
		try (GameSession game = new GameSession(run)) {
			String editor = game.type("join singleplayer", "tick", "set dimension the_nether", "set guiscale 2", "press Z", "click 300 70", "render");
			assertTrue(editor.contains("text \"> WP  0 64 0  Nether  ON\""), editor);
			assertTrue(editor.contains("text \"Dimension: Nether\" at 290,112"), "between the PREV row (to y 110) and the list (y 124): " + editor);
			assertTrue(Files.readString(run.resolve("mywaypoints.txt")).contains("WP|singleplayer|minecraft:the_nether|0|64|0|"));
		}
	}

	@Test
	void deleteLoadsTheNeighbourSoUpdateKeepsIt() {
		try (GameSession game = new GameSession(run)) {
			game.type("join singleplayer", "tick", "set pos 1.5 64 1.5", "press N", "set pos 2.5 64 2.5", "press N");
			// After the clicks only W1 remains, at its own 1 64 1, so the remaining waypoint's
			// values were loaded and written back unchanged.
			String editor = game.type("set guiscale 2", "press Z", "click 370 96", "click 450 70", "click 370 70", "render");
			assertTrue(editor.contains("text \"> W1  1 64 1  Overworld  ON\""), editor);
			assertFalse(editor.contains("W2"), editor);
		}
	}
}
