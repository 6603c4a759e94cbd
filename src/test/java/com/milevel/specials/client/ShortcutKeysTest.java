/*
 * Binds each toggle shortcut, which starts unbound, to a letter key with the bind command and
 * presses it in a world. It then checks both the chat message and the line saved to myopts.txt.
 * The performance test flips the ALL profile twice to see its grouped options saved off and back
 * on. The HUD test walks a table of twelve toggles and ends by opening the HUD editor.
 */
package com.milevel.specials.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.milevel.specials.GameSession;

/** J4 and J8: the toggle key bindings, unbound until the player binds them. */
class ShortcutKeysTest {
	@TempDir Path run;

	/**
	 * The file is read fresh on every call, so each assertion sees it as it was saved after the
	 * last press.
	 */
	private String opts() throws Exception {
		return Files.readString(run.resolve("myopts.txt"));
	}

	@Test
	void performanceAllKeyFlipsTheProfileAndSavesIt() throws Exception {
		try (GameSession game = new GameSession(run)) {
			game.type("join singleplayer", "tick 2", "bind K Toggle Performance++ ALL");
			// The ALL profile starts on, so the first press reports OFF and saves
			// performanceAll=false together with the first per-option flag.
			assertTrue(game.type("press K").contains("[CHAT] Performance++ ALL: OFF"));
			assertTrue(opts().contains("performanceAll=false") && opts().contains("perfOpt001=false"));
			assertTrue(game.type("press K").contains("[CHAT] Performance++ ALL: ON"));
			// The second press turns the profile back on, and potatoMode and the last option flag,
			// perfOpt150, are saved true with it.
			assertTrue(opts().contains("performanceAll=true") && opts().contains("potatoMode=true") && opts().contains("perfOpt150=true"));
		}
	}

	@Test
	void eachHudShortcutFlipsItsSettingSavesAndSaysSo() throws Exception {
		// Each row holds the bind name, the chat text after one press and the saved line. Rows for
		// features that start on expect OFF, and the others expect ON.
		String[][] toggles = {
			{"Toggle HUD", "HUD: OFF", "showHud=false"}, {"Toggle FPS HUD", "FPS HUD: OFF", "showFps=false"},
			{"Toggle Ping HUD", "Ping HUD: OFF", "showPing=false"}, {"Toggle Coordinates HUD", "Coordinates HUD: OFF", "showCoordinates=false"},
			{"Toggle Keystrokes HUD", "Keystrokes HUD: OFF", "showKeystrokes=false"}, {"Toggle Armor HUD", "Armor HUD: OFF", "showArmorHud=false"},
			{"Toggle Waypoint Icons", "Waypoint Icons: OFF", "showWaypointIcons=false"}, {"Toggle Fullbright", "Fullbright: ON", "fullbright=true"},
			{"Toggle Sprint", "Toggle Sprint: ON", "toggleSprint=true"}, {"Toggle Sneak", "Toggle Sneak: ON", "toggleSneak=true"},
			{"Toggle Potato Mode", "Potato Mode: ON", "potatoMode=true"}, {"Toggle PvP Performance", "PvP Performance: ON", "pvpPerformanceMode=true"},
		};
		try (GameSession game = new GameSession(run)) {
			game.type("join singleplayer", "tick 2");
			for (int i = 0; i < toggles.length; i++) {
				String[] t = toggles[i];
				// Row i takes the i-th letter of this string, so the twelve rows use twelve
				// different keys: for example, row 0 (HUD) uses B and row 11 (PvP Performance)
				// uses V.
				String key = "BGHIJKLMOPUV".substring(i, i + 1);
				String out = game.type("bind " + key + " " + t[0], "press " + key);
				// The trailing newline makes the match exact, so a longer message with the same
				// start would not pass.
				assertTrue(out.contains("[CHAT] " + t[1] + "\n"), out);
				assertTrue(opts().contains(t[2] + "\n"), t[2]);
			}
			// B was bound to Toggle HUD in row 0, so pressing it again turns the HUD back on.
			assertTrue(game.type("press B").contains("[CHAT] HUD: ON"));
			assertTrue(game.type("bind Y Open HUD Editor", "press Y", "screen").contains("MilevelHudEditorScreen"));
		}
	}
}
