/*
 * Binds toggle sprint and toggle sneak, then checks the player state after ticks. Sprint lasts
 * only while W is held, and sneak stays on until it is toggled off. Turning the toggle off does
 * not end a sneak the player holds with Left Shift.
 */
package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.milevel.specials.GameSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J15: toggle sprint keeps the player sprinting while forward is held; toggle sneak holds sneak. */
class ToggleSprintSneakTest {
	@TempDir Path run;

	@Test
	void sprintWhileForwardIsHeldAndSneakHeldUntilTurnedOff() {
		try (GameSession game = new GameSession(run)) {
			game.type("bind H Toggle Sprint", "bind J Toggle Sneak", "join singleplayer", "tick");
			assertTrue(game.type("press H", "hold W", "tick 2", "player").contains("sprinting true"));
			assertTrue(game.type("release W", "tick", "player").contains("sprinting false"));
			assertTrue(game.type("press J", "tick 2", "player").contains("sneaking true"));
			// Three more ticks still show sneaking, so the toggle keeps holding sneak rather than
			// acting once.
			assertTrue(game.type("tick 3", "player").contains("sneaking true"), "held while on");
			String off = game.type("press J", "tick 2", "player");
			assertTrue(off.contains("[CHAT] Toggle Sneak: OFF") && off.contains("sneaking false"), off);
		}
	}

	@Test
	void turningSneakOffLeavesASneakThePlayerHoldsThemselves() {
		try (GameSession game = new GameSession(run)) {
			game.type("bind J Toggle Sneak", "join singleplayer", "hold LEFT_SHIFT", "tick");
			// Left Shift is held throughout, so the player is still sneaking after the toggle goes
			// on and off again; only releasing the key ends it.
			assertTrue(game.type("press J", "tick", "press J", "tick 2", "player").contains("sneaking true"));
			assertTrue(game.type("release LEFT_SHIFT", "tick 2", "player").contains("sneaking false"));
		}
	}
}
