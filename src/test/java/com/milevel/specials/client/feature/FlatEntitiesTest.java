/*
 * Checks that F7 toggles flat entities: every living entity is rendered with a reduced Z scale and
 * the matrix stack is reported as balanced. It also checks that a thickness of zero in the
 * settings file is raised to a Z scale of 0.01.
 */
package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J5: F7 flattens every rendered living entity on Z. */
class FlatEntitiesTest {
	@TempDir Path run;

	@Test
	void f7SquashesPlayersAndMobsOnZAndKeepsTheMatrixStackBalanced() {
		try (GameSession game = new GameSession(run)) {
			String on = game.type("join singleplayer", "spawn zombie", "press F7", "render");
			assertTrue(on.contains("[CHAT] Flat Players & Mobs: ON"), on);
			// At the default thickness both the player and the spawned zombie are drawn at Z scale
			// 0.03, and turning the feature off brings both back to 1.00.
			assertTrue(on.contains("entities: Player z scale 0.03, zombie z scale 0.03; matrix stack balanced"), on);
			String off = game.type("press F7", "render");
			assertTrue(off.contains("[CHAT] Flat Players & Mobs: OFF"), off);
			assertTrue(off.contains("entities: Player z scale 1.00, zombie z scale 1.00; matrix stack balanced"), off);
		}
	}

	@Test
	void aThicknessOfZeroIsClampedToOnePercent() throws Exception {
		// The file holds only these two lines, so every other setting keeps its default.
		Files.writeString(run.resolve("myopts.txt"), "flatterEntities=true\nflatEntitiesThickness=0\n");
		try (GameSession game = new GameSession(run)) {
			String frame = game.type("join singleplayer", "render");
			assertTrue(frame.contains("entities: Player z scale 0.01; matrix stack balanced"), frame);
		}
	}
}
