/*
 * Checks that fullbright sets gamma to 16 and leaves alone a gamma the player sets while it is on.
 * On turning off, it restores the gamma from before it was turned on (0.3 here), not the 0.8 set
 * in between.
 */
package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.milevel.specials.GameSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J13: fullbright raises gamma to 16 and gives the player's own gamma back when turned off. */
class FullbrightTest {
	@TempDir Path run;

	@Test
	void onSetsGamma16AndOffRestoresThePlayersOwnGammaWithoutFightingEditsWhileOn() {
		try (GameSession game = new GameSession(run)) {
			game.type("bind K Toggle Fullbright", "join singleplayer", "set option gamma 0.3", "tick");
			String on = game.type("press K", "tick", "option gamma");
			assertTrue(on.contains("[CHAT] Fullbright: ON") && on.contains("gamma = 16.0"), on);
			// Two ticks pass after the edit to 0.8 and the value stays, so fullbright does not put
			// 16 back each tick.
			assertTrue(game.type("set option gamma 0.8", "tick 2", "option gamma").contains("gamma = 0.8"), "an edit while on is kept");
			String off = game.type("press K", "tick", "option gamma");
			assertTrue(off.contains("[CHAT] Fullbright: OFF") && off.contains("gamma = 0.3"), off);
		}
	}
}
