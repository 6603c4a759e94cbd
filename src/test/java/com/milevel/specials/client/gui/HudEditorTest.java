package com.milevel.specials.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J10: the HUD editor, opened from the main menu's HUD EDIT card. */
class HudEditorTest {
	@TempDir Path run;

	private static String[] scroll(int notches, int times) {
		// Each notch is its own scroll command, so the step and the clamp are taken one at a time.
		return Collections.nCopies(times, "scroll " + notches).toArray(String[]::new);
	}

	@Test
	void dragsScalesResetsAndSavesOnEscape() throws Exception {
		try (GameSession game = new GameSession(run)) {
			// GUI scale 2, as the mod's screens are drawn in a fixed scale-2 space
			game.type("join singleplayer", "set guiscale 2", "press RIGHT_SHIFT", "click 150 180", "click 500 480");
			// Keystrokes at 12,300 is picked, not the Extra HUD above it
			String keys = game.type("click 20 305", "render");
			// Elements overlap near 12,300, and the click must pick Keystrokes.
			assertTrue(keys.contains("Selected: Keystrokes"), keys);

			// right click resets the selected element wherever the cursor is
			String reset = game.type("down 15 12", "drag 200 100", "up 200 100", "click 600 500 right", "render");
			// The right click at 600,500 is away from any element, yet it still resets FPS to
			// 10,10.
			assertTrue(reset.contains("Selected: FPS") && reset.contains("\"FPS\" at 10,10 color FFFFFFFF\n"), reset);

			// dragged past the left edge it stops at x 0; the wheel keeps the scale within 1..5
			game.type("down 15 12", "drag -50 100", "up -50 100");
			// Six notches up from scale 1 stop at 5. One notch down then shows 4.
			game.type(scroll(1, 6));
			String max = game.type("scroll -1", "render");
			// x is clamped to 0 (10 - 65 = -55). y is 10 + (100 - 12) = 98.
			assertTrue(max.contains("\"FPS\" at 0,98 color FFFFFFFF scale 4"), max);
			// Five notches down from 4 stop at 1. One notch up then gives the saved scale 2.
			game.type(scroll(-1, 5));
			game.type("scroll 1");

			// Escape saves and leaves the editor for the main menu.
			String back = game.type("press ESCAPE", "screen");
			assertTrue(back.contains("Screen com.milevel.specials.client.gui.MilevelMainScreen"), back);
			String hud = game.type("press ESCAPE", "render");
			// In the HUD the FPS text keeps its own colour, FF55FFFF, unlike the editor's white
			// label.
			assertTrue(hud.contains("\"FPS: 60\" at 0,98 color FF55FFFF scale 2"), hud);
			String saved = Files.readString(run.resolve("myopts.txt"));
			assertTrue(saved.contains("fpsX=0\n") && saved.contains("fpsY=98\n") && saved.contains("fpsScale=2\n"), saved);
		}
	}
}
