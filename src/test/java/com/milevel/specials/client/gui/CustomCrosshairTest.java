package com.milevel.specials.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J16: the Draw Custom Crosshair screen paints a pattern that the HUD draws at the centre. */
class CustomCrosshairTest {
	@TempDir Path run;

	// cells (7,7) and (9,7) at pixel size 2 around the centre 480,270 of the 960x540 HUD; (8,7) erased
	private static void assertCrosshair(String frame) {
		// With pixel size 2 around 480,270, cell 7 spans 479..481 and cell 9 spans 483..485, both
		// in row 7 at 269..271.
		assertTrue(frame.contains("fill 479,269 to 481,271 color FFFFFFFF") && frame.contains("fill 483,269 to 485,271 color FFFFFFFF"), frame);
		// The middle cell was erased with a right click, so nothing is filled at 481..483.
		assertFalse(frame.contains("fill 481,269 to 483,271 color FFFFFFFF"), frame);
	}

	@Test
	void paintsErasesAndKeepsPixelSizeThroughAMenuToggleAndARestart() {
		try (GameSession game = new GameSession(run)) {
			// grid cells are 18 px from 255,129; Clear, a drag over (7,7)..(9,7), a right click on (8,7), pixel size 6 -> 1 -> 2, Done
			game.type("join singleplayer", "set guiscale 2", "press RIGHT_SHIFT", "click 500 340", "click 600 283",
				"down 390 264", "drag 408 264", "drag 426 264", "up 426 264", "click 408 264 right",
				"click 600 163", "click 600 163", "click 600 355");
			// toggle the HUD card off and on again in the main menu, then close it
			assertCrosshair(game.type("click 500 466", "click 500 466", "press ESCAPE", "render full"));
			// The pattern and pixel size survive a restart through the settings file.
			assertCrosshair(game.type("restart", "join singleplayer", "set guiscale 2", "render full"));
		}
	}

	@Test
	void theOutlineGoesAroundTheShapeNotBetweenNeighbouringCells() throws IOException {
		// cells (7,7) and (8,7) side by side, outlined by default
		char[] pattern = "0".repeat(225).toCharArray();
		pattern[112] = pattern[113] = '1';
		// Size 2 matches the pixel size of the first test, so the same cell positions apply.
		Files.writeString(run.resolve("myopts.txt"), "customCrosshairPattern=" + new String(pattern) + "\nshowCustomCrosshair=true\ncustomCrosshairSize=2\n");
		try (GameSession game = new GameSession(run)) {
			String frame = game.type("join singleplayer", "set guiscale 2", "render full");
			// The two cells share one outline fill, with no border drawn between them.
			assertTrue(frame.contains("fill 480,268 to 484,272 color 99000000"), frame);
			// Every outline fill must come before the white cells, so no border is painted over a
			// filled cell.
			assertTrue(frame.lastIndexOf("color 99000000") < frame.indexOf("fill 479,269 to 481,271 color FFFFFFFF"), "no border drawn over a filled cell: " + frame);
		}
	}
}
