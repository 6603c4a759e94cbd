package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.milevel.specials.GameSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J14: potato and PvP performance apply the low settings once and re-arm only when both are off. */
class PerformanceModesTest {
	@TempDir Path run;

	@Test
	void eitherModeAppliesOnceAndWritesOptionsThenBothOffReArms() throws Exception {
		try (GameSession game = new GameSession(run)) {
			game.type("bind P Toggle Potato Mode", "bind O Toggle PvP Performance", "join singleplayer", "tick");
			String on = game.type("press P", "tick", "options");
			for (String line : new String[] {"renderDistance = 3", "simulationDistance = 3", "entityShadows = false", "maxFps = 260", "graphicsMode = fast"}) {
				assertTrue(on.contains(line), on);
			}
			// The low settings also reach the game's options.txt.
			assertTrue(Files.readString(run.resolve("options.txt")).contains("renderDistance:3\n"));

			// Applied once: the player's later choice stays while either mode is on.
			game.type("set option renderDistance 10", "press O", "press P", "tick 2");
			assertEquals("renderDistance = 10", game.type("option renderDistance").trim());
			// Both off re-arms it, so the next switch-on applies again.
			game.type("press O", "tick", "set option renderDistance 10", "press O", "tick");
			assertEquals("renderDistance = 3", game.type("option renderDistance").trim());
		}
	}
}
