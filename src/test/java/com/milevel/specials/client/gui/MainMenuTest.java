/*
 * Opens the mod's main menu with Right Shift and checks it through rendered frames. Clicks hit the
 * card drawn under the cursor whether or not GUI scale 2 is held yet, and the player's own GUI
 * scale returns when the menu closes. Tabs and search filter the 42 cards, search text stops at 32
 * characters, and the header blocks clicks on cards scrolled beneath it. Card titles are read from
 * white frame text at x 360.
 */
package com.milevel.specials.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.milevel.specials.GameSession;

/** J2: the main menu (Right Shift), held at GUI scale 2 while open. The HUD card is the third, drawn at y 450. */
class MainMenuTest {
	/**
	 * Matches white text at x 360 with any y, negative values included, which is where card titles
	 * are drawn; group 1 is the title.
	 */
	private static final Pattern CARD_TITLE = Pattern.compile("text \"([^\"]*)\" at 360,-?\\d+ color FFFFFFFF");
	@TempDir Path run;

	private GameSession openMenu() {
		GameSession game = new GameSession(run);
		// Six ticks after opening leave the frame at GUI scale 2 when each test begins, as the
		// first test checks.
		game.type("join singleplayer", "tick 2", "press RIGHT_SHIFT", "tick 6");
		return game;
	}

	/**
	 * Titles are listed in frame order, so the list follows the cards' order on screen.
	 */
	private static List<String> titles(String frame) {
		return CARD_TITLE.matcher(frame).results().map(m -> m.group(1)).toList();
	}

	private String opts() throws Exception {
		return Files.readString(run.resolve("myopts.txt"));
	}

	@Test
	void clickHitsTheCardDrawnUnderTheCursorAtAutoScaleAndThePlayersScaleComesBack() throws Exception {
		try (GameSession game = openMenu()) {
			String frame = game.type("render");
			assertTrue(frame.contains("frame 960x540 (GUI scale 2), screen MilevelMainScreen"), frame);
			assertTrue(frame.contains("text \"HUD\" at 360,466"), frame);
			assertTrue(frame.contains("text \"ON\" at 614,466"), frame);

			// A click inside the HUD card flips its ON to OFF and saves the change at once.
			frame = game.type("click 400 480", "render");
			assertTrue(frame.contains("text \"OFF\" at 614,466"), frame);
			assertTrue(opts().contains("showHud=false"), "saved at once");

			assertTrue(game.type("click 400 250", "screen").contains("MilevelCapePainterScreen"));
			assertTrue(game.type("press ESCAPE", "screen").contains("MilevelMainScreen"), "back to the menu");

			frame = game.type("press ESCAPE", "tick 6", "option guiScale", "render");
			// Closing the menu and ticking gives guiScale back as 0, the player's own automatic
			// value, which renders at scale 4 for this window.
			assertTrue(frame.contains("guiScale = 0"), frame);
			assertTrue(frame.contains("(GUI scale 4), HUD"), frame);
		}
	}

	@Test
	void allTabShowsTheFortyTwoCardsAndTabsFilter() {
		try (GameSession game = openMenu()) {
			Set<String> seen = new TreeSet<>();
			// Each of the sixty rounds renders and then scrolls three notches down at 600,300. The
			// set drops repeated titles, so all 42 distinct cards must show up along the way.
			for (int i = 0; i < 60; i++) seen.addAll(titles(game.type("render", "scroll -3 600 300")));
			assertEquals(42, seen.size(), seen.toString());

			String frame = game.type("click 150 380", "render");
			// The tab at 150,380 selects the Mechanic category, which holds exactly these three
			// cards in this order.
			assertEquals(List.of("Free Look", "Toggle Sprint", "Toggle Sneak"), titles(frame));
			assertTrue(frame.contains("Category: Mechanic"), frame);
		}
	}

	@Test
	void searchFiltersCapsAtThirtyTwoAndEscapeOnlyLeavesTheBox() {
		try (GameSession game = openMenu()) {
			// The search box is clicked first so that the typing goes into it.
			assertEquals(List.of("Zoom"), titles(game.type("click 400 120", "type zoom", "render")));
			game.type("press BACKSPACE", "press BACKSPACE", "press BACKSPACE", "press BACKSPACE");
			assertEquals(List.of(), titles(game.type("type nothing like this", "render")));
			String frame = game.type("type abcdefghijklmnopqrstuvwxyz", "render");
			// Seventeen characters were already typed, so only the fifteen letters a to o fit,
			// making 32 in all.
			assertTrue(frame.contains("text \"nothing like thisabcdefghijklmno\""), frame);

			// The first Escape only leaves the box, so the q typed next is not added; the second
			// Escape closes the menu.
			frame = game.type("press ESCAPE", "type q", "screen", "render");
			assertTrue(frame.contains("MilevelMainScreen"), "Escape leaves the box, not the menu");
			assertTrue(frame.contains("text \"nothing like thisabcdefghijklmno\""), frame);
			assertTrue(game.type("press ESCAPE", "screen").contains("No screen open"));
		}
	}

	// Until the next tick holds GUI scale 2, the menu opens at the player's own scale and is drawn
	// at its fixed scale over a larger virtual layout.
	@Test
	void beforeScaleTwoIsHeldAClickHitsTheCardDrawnUnderIt() throws Exception {
		try (GameSession game = new GameSession(run, 2560, 1440)) {
			// 854x480 at scale 3, a 1281x720 layout of two columns: HUD is the third card, drawn at 229..467, 215..287
			game.type("join singleplayer", "tick 2", "set guiscale 3", "press RIGHT_SHIFT");
			// The click at 267,227 falls inside the drawn HUD card, 229..467 by 215..287, so it
			// toggles the HUD and the menu stays open.
			assertTrue(game.type("click 267 227", "screen").contains("MilevelMainScreen"));
			assertTrue(opts().contains("showHud=false"));
		}
	}

	@Test
	void beforeScaleTwoIsHeldTheWheelStopsWithTheLastCardAtTheBottom() {
		try (GameSession game = new GameSession(run)) {
			// 480x270 at scale 4, a 960x540 layout drawn at half size
			String frame = game.type("join singleplayer", "tick 2", "press RIGHT_SHIFT", "scroll -200 200 150", "render");
			// After scrolling far past the end, the last card, Waypoint RGB, rests at the bottom
			// and is drawn at half scale at y 209 of the 270-high screen.
			assertTrue(frame.contains("text \"Waypoint RGB\" at 180,209 color FFFFFFFF scale 0.5"), frame);
		}
	}

	@Test
	void aClickOnTheHeaderMissesACardScrolledUnderIt() throws Exception {
		try (GameSession game = openMenu()) {
			// Twelve notches bring cards under the header, and a click at y 70 on the header must
			// not toggle the HUD card beneath it.
			String frame = game.type("scroll -12 600 300", "click 400 70", "render");
			assertFalse(titles(frame).contains("HUD"), frame);
			// showHud still true and the menu still open show that the click was taken by the
			// header.
			assertTrue(opts().contains("showHud=true"));
			assertTrue(game.type("screen").contains("MilevelMainScreen"));
		}
	}
}
