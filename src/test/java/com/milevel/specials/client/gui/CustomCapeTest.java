package com.milevel.specials.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J17: the Cape Draw screen paints a cape, SAVE writes it and the player's skin carries it. */
class CustomCapeTest {
	@TempDir Path run;

	@Test
	void drawnCapeIsSavedAndWornByThePlayer() throws Exception {
		try (GameSession game = new GameSession(run)) {
			// At GUI scale 2 the screen's virtual coordinates are GUI coordinates: cells of 26 from
			// 350,54, the button row at y 486.
			String screen = game.type("set guiscale 2", "join singleplayer", "press RIGHT_SHIFT", "click 400 220", "screen");
			assertTrue(screen.contains("MilevelCapePainterScreen \"Cape Draw\""), screen);
			// COLOR, FILL, COLOR; paint cells 0 and 2 of the top row by dragging, erase cell 0, SAVE.
			String saved = game.type("click 235 495", "click 600 495", "click 235 495", "down 360 60", "drag 420 60", "up 420 60",
				"click 360 60 right", "click 690 495", "press ESCAPE", "press ESCAPE", "render");
			assertTrue(saved.contains("[CHAT] Cape drawing saved: "), saved);
			assertTrue(saved.contains("cape: milevel_specials_mod:custom_cape_runtime special_client_custom_cape 64x32"), saved);
			// Saving also turns on localCape in the settings.
			assertTrue(Files.readAllLines(run.resolve("myopts.txt")).contains("localCape=true"));
			BufferedImage cape = ImageIO.read(run.resolve("config/milevel_specials/custom_cape.png").toFile());
			// The saved image is 64 wide, matching the 64x32 texture the player wears.
			assertEquals(64, cape.getWidth());
			// getRGB returns ARGB. 0 is the erased, fully transparent pixel, and the others are
			// the painted colours.
			assertEquals(0x00000000, cape.getRGB(1, 1));
			assertEquals(0xFF66FFFF, cape.getRGB(2, 1));
			assertEquals(0xFF0066FF, cape.getRGB(3, 1));
			assertEquals(0xFF66FFFF, cape.getRGB(10, 16));
		}
	}

	@Test
	void theCellUnderTheCursorIsTheOneHighlighted() {
		try (GameSession game = new GameSession(run, 800, 450)) {
			// too small for GUI scale 2, so scale 1 and the screen drawn at 4x: cells of 72 from 440,216
			game.type("set guiscale 2", "join singleplayer", "press RIGHT_SHIFT", "click 700 400");
			// At 450,300 the cell is column (450-440)/72 = 0, row (300-216)/72 = 1, which starts
			// at y 288. The highlight is an 8-pixel band along its top, x 440 to 512.
			String frame = game.type("click 450 300", "render full");
			assertTrue(frame.contains("fill 440,288 to 512,296 color FFFFFFFF"), frame);
		}
	}

	@Test
	void inTheDefaultWindowSaveAndDoneAreOnScreenAndDoTheirOwnJob() {
		try (GameSession game = new GameSession(run, 854, 480)) {
			// 427x240 at GUI scale 2: too narrow for one row, so CLEAR, FILL, SAVE and DONE sit on a
			// second row at y 216, SAVE at 184..274 and DONE at 280..352.
			game.type("set guiscale 2", "join singleplayer", "press RIGHT_SHIFT", "click 400 220", "click 130 60");
			// x 229 lies inside SAVE's 184..274 on the second row.
			assertTrue(game.type("click 229 228").contains("[CHAT] Cape drawing saved: "));
			// x 316 lies inside DONE's 280..352, and DONE returns to the main screen.
			assertTrue(game.type("click 316 228", "screen").contains("MilevelMainScreen"));
		}
	}
}
