/*
 * Drives a GameSession with scripted commands to open the performance menu with F10, then checks
 * the text it renders and the myopts.txt it writes. openMenu ticks after F10, so the first and
 * third tests see the GUI scale 2 layout, while the second test clicks before any tick.
 */
package com.milevel.specials.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.milevel.specials.GameSession;

/** J3: the Performance++ menu (F10); its first row is drawn at y 86, the ALL button at 776..926, 18..40. */
class PerformanceMenuTest {
	/**
	 * JUnit makes a fresh directory for each test; the session runs in it, so opts() reads the
	 * file the menu saves.
	 */
	@TempDir Path run;

	private GameSession openMenu() {
		GameSession game = new GameSession(run);
		game.type("join singleplayer", "tick 2", "press F10", "tick 6");
		return game;
	}

	/**
	 * Reads the whole file on each call, so a check right after a click sees what the menu wrote
	 * with no tick in between.
	 */
	private String opts() throws Exception {
		return Files.readString(run.resolve("myopts.txt"));
	}

	@Test
	void rowsAndTheAllButtonFlipWhatIsDrawnUnderTheCursorAndSave() throws Exception {
		try (GameSession game = openMenu()) {
			String frame = game.type("render");
			assertTrue(frame.contains("(GUI scale 2), screen MilevelPerformanceMenuScreen"), frame);
			assertTrue(frame.contains("text \"Showing 150 / 150 options\""), frame);
			assertTrue(frame.contains("text \"ALL: ON\""), frame);

			frame = game.type("scroll -1 400 300", "click 100 100", "render");
			assertTrue(frame.contains("text \"Reduce rebuild spikes\" at 44,88"), frame);
			assertTrue(frame.contains("text \"OFF\" at 880,88"), frame);
			assertTrue(opts().contains("perfOpt002=false"), "saved at once");

			// 850,28 falls inside the ALL box of 776..926 by 18..40; the check goes as far as the
			// last option, 150.
			frame = game.type("click 850 28", "render");
			assertTrue(frame.contains("text \"ALL: OFF\""), frame);
			assertTrue(opts().contains("performanceAll=false") && opts().contains("perfOpt150=false"));

			// After Escape the guiScale option reads 0 again, so the scale 2 the menu used is not
			// kept.
			assertTrue(game.type("press ESCAPE", "tick 6", "option guiScale").contains("guiScale = 0"));
		}
	}

	// Until the next tick holds GUI scale 2, the menu opens at the player's scale 4 (480x270) and is
	// drawn at half size over a 960x540 layout: the ALL button at 388..463, 9..20.
	@Test
	void beforeScaleTwoIsHeldTheAllButtonRowsAndWheelFollowWhatIsDrawn() {
		try (GameSession game = new GameSession(run)) {
			game.type("join singleplayer", "tick 2", "press F10");
			// 425,14 lies inside the half-size ALL box of 388..463 by 9..20.
			String all = game.type("click 425 14", "render");
			assertTrue(all.contains("text \"ALL: OFF\""), all);
			String hover = game.type("click 100 50", "render full");
			assertTrue(hover.contains("fill 17,43 to 463,55.5 color FF151F2F"), "the row under the cursor is highlighted: " + hover);
			String end = game.type("scroll -200 200 150", "render");
			assertTrue(end.contains("text \"Maximum FPS profile\" at 22,244"), "the last row stops at the footer: " + end);
		}
	}

	@Test
	void searchFiltersCapsAtFortyEightAndEscapeOnlyLeavesTheBox() {
		try (GameSession game = openMenu()) {
			String frame = game.type("click 100 60", "type particles", "render");
			assertTrue(frame.contains("text \"Showing 12 / 150 options\""), frame);
			// The 9 letters of particles plus 45 x would make 54 characters; the box keeps 48, so
			// 39 x remain and no option matches.
			frame = game.type("type " + "x".repeat(45), "render");
			assertTrue(frame.contains("text \"particles" + "x".repeat(39) + "\""), frame);
			assertTrue(frame.contains("text \"Showing 0 / 150 options\""), frame);

			frame = game.type("press ESCAPE", "type q", "screen", "render");
			assertTrue(frame.contains("MilevelPerformanceMenuScreen"), "Escape leaves the box, not the menu");
			assertTrue(frame.contains("text \"particles" + "x".repeat(39) + "\""), frame);
		}
	}
}
