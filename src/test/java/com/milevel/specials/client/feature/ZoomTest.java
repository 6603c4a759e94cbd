/*
 * Holding C zooms to an FOV that the wheel changes while the key is held. Releasing C restores the
 * normal FOV and saves the last zoom FOV. With zoom off, the wheel keeps moving the hotbar and C
 * does nothing.
 */
package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J7: holding C zooms; the wheel changes the zoom meanwhile. */
class ZoomTest {
	@TempDir Path run;

	@Test
	void holdingCZoomsTheWheelAdjustsItAndReleaseRestoresAndSaves() throws Exception {
		try (GameSession game = new GameSession(run)) {
			String zoomed = game.type("join singleplayer", "hold C", "tick", "render");
			assertTrue(zoomed.contains("fov 30.0"), zoomed);
			String wheel = game.type("scroll 1", "hold LEFT_SHIFT", "scroll 2", "release LEFT_SHIFT", "render", "scroll -40", "render", "player");
			// The first render after the wheel shows 25.0 and the second, after forty notches
			// down, shows 110.0.
			assertTrue(wheel.contains("fov 25.0"), wheel);
			assertTrue(wheel.contains("fov 110.0"), wheel);
			// The hotbar stays at slot 0 because the wheel went to the zoom while C was held.
			assertTrue(wheel.contains("hotbar slot 0"), wheel);
			String released = game.type("release C", "tick", "render");
			assertTrue(released.contains("fov 70.0"), released);
			// The last zoom FOV, 110, is saved as zoomFov when C is released.
			assertTrue(Files.readAllLines(run.resolve("myopts.txt")).contains("zoomFov=110"));
		}
	}

	@Test
	void theWheelReachesTheHotbarWhenNotZoomingAndZoomOffIgnoresC() throws Exception {
		// Only zoom=false is in the file, so every other setting keeps its default.
		Files.writeString(run.resolve("myopts.txt"), "zoom=false\n");
		try (GameSession game = new GameSession(run)) {
			String out = game.type("join singleplayer", "scroll 1", "player", "hold C", "tick", "scroll 1", "render", "player");
			// With zoom off, one notch up moves the hotbar from slot 0 round to 8, and with C held
			// the next notch moves it to 7.
			assertTrue(out.contains("hotbar slot 8"), out);
			assertTrue(out.contains("fov 70.0"), out);
			assertTrue(out.contains("hotbar slot 7"), out);
		}
	}
}
