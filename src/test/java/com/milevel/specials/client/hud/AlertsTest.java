package com.milevel.specials.client.hud;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J19: alerts, one 14 px row each from alertY 45, centred on the 480 px wide HUD; the Alerts card turns them off. */
class AlertsTest {
	@TempDir Path run;

	@Test
	void showsEachAlertAtItsThresholdInStackedRows() {
		try (GameSession game = new GameSession(run)) {
			// 234 of 1561 left is 15 %, 235 is more; health 8 is low, 8.5 isn't; 3 effects are many, 2 aren't
			String above = game.type("join singleplayer", "set health 8.5", "set item mainhand diamond_sword 1326/1561",
				"set effects speed haste regeneration", "render");
			// Rows run 14 px apart from alertY 45, and each x centres its text on 240, half the
			// HUD width.
			assertTrue(above.contains("\"NO TOTEM\" at 216,45 ") && above.contains("\"MANY EFFECTS: 3\" at 195,59 "), above);
			assertFalse(above.contains("LOW "), above);

			String below = game.type("set health 8", "set item mainhand diamond_sword 1327/1561", "set item 5 totem_of_undying",
				"set effects speed haste", "render");
			// With NO TOTEM gone, LOW HEALTH takes the first row.
			assertTrue(below.contains("\"LOW HEALTH\" at 210,45 color FFFF5555") && below.contains("\"LOW DURABILITY\" at 198,59 "), below);
			assertFalse(below.contains("NO TOTEM") || below.contains("MANY EFFECTS"), below);

			// Health is still 8, so only the Alerts card can hide LOW HEALTH here.
			String off = game.type("set guiscale 2", "press RIGHT_SHIFT", "click 400 120", "type alerts", "click 500 250",
				"press ESCAPE", "press ESCAPE", "render");
			assertFalse(off.contains("LOW HEALTH"), off);
		}
	}
}
