/*
 * Holding Left Alt switches to third person and turns only the camera with the mouse, while the
 * player's angles stay as they were set. Releasing the key, or opening a screen, returns to first
 * person with the camera back on the player's angles.
 */
package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J6: holding Left Alt turns the camera, not the player, in third person. */
class FreeLookTest {
	@TempDir Path run;

	@Test
	void mouseTurnsTheCameraWhileLeftAltIsHeldAndReleaseRestoresTheView() {
		try (GameSession game = new GameSession(run)) {
			String look = game.type("join singleplayer", "set look 30 10", "hold LEFT_ALT", "tick", "mouse 100 -50", "render");
			// A mouse move of 100, -50 turns the camera by 10 and -5 degrees, so yaw 30 and pitch
			// 10 become 40 and 5, while the player keeps 30 and 10.
			assertTrue(look.contains("view: third_person_back, camera yaw 40.0 pitch 5.0, player yaw 30.0 pitch 10.0"), look);
			String pole = game.type("mouse 0 -2000", "render");
			// A further -2000 would take the pitch to 5 - 200 = -195, but it stops at -89.
			assertTrue(pole.contains("camera yaw 40.0 pitch -89.0, player yaw 30.0 pitch 10.0"), pole);
			String back = game.type("release LEFT_ALT", "tick", "render");
			assertTrue(back.contains("view: first_person, camera yaw 30.0 pitch 10.0, player yaw 30.0 pitch 10.0"), back);
		}
	}

	@Test
	void openingAScreenWhileHeldEndsFreeLook() {
		try (GameSession game = new GameSession(run)) {
			String look = game.type("join singleplayer", "hold LEFT_ALT", "tick", "mouse 100 0", "render");
			assertTrue(look.contains("view: third_person_back, camera yaw 10.0"), look);
			// Right Shift opens the mod's menu, which ends free look even though Left Alt is still
			// held.
			String out = game.type("press RIGHT_SHIFT", "tick", "render");
			assertTrue(out.contains("view: first_person, camera yaw 0.0 pitch 0.0, player yaw 0.0 pitch 0.0"), out);
		}
	}
}
