/*
 * Sets the player's state with session commands, renders the full frame and checks each HUD
 * element's text, position and colour, then checks that F1 leaves nothing drawn.
 */
package com.milevel.specials.client.hud;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J9: the HUD draws the enabled elements at their positions, colours and scales; F1 hides it. */
class HudTest {
	@TempDir Path run;

	@Test
	void drawsEveryElementFromThePlayersStateAndHidesOnF1() {
		try (GameSession game = new GameSession(run)) {
			String hud = game.type("join play.example.net 40", "set pos 12.5 70 -3.5", "set look 90 0", "set velocity 0.1 0 0",
				"set effects speed haste", "set time 50000", "set light 7", "set fps 144", "set health 13", "set food 17",
				"set item head diamond_helmet 0/363", "hold W", "render full");
			// Text rows step down 12 px from y 10: FPS at 10, Ping at 22, XYZ at 34.
			for (String line : new String[] {"\"FPS: 144\" at 10,10 color FF55FFFF", "\"Ping: 40ms\" at 10,22 color FF55FF55",
					"\"XYZ: 12.5 / 70.0 / -3.5\" at 10,34 color FFFFFFFF", "\"Dir: west\" at 10,46 color FFFFAA55",
					"\"Speed: 2.00\" at 10,58", "\"Potions: 2\" at 10,94", "\"Light: 7\" at 10,118", "\"Day: 2\" at 10,130",
					"\"play.example.net\" at 10,142 color FFAAAAAA", "\"Extra: HP 13 / Food 17\" at 10,206 color FFDDDDDD\n",
					"fill 40,300 to 64,324 color CCFFFFFF", "fill 12,328 to 36,352 color AA000000",
					"item diamond_helmet 0/363 at 334,300"}) {
				assertTrue(hud.contains(line), line + "\n" + hud);
			}
			// RAM and clock depend on the machine and the wall clock, so only their shape and
			// their rows at 70 and 82 are matched; (?s) lets .* cross line breaks.
			assertTrue(hud.matches("(?s).*\"RAM: \\d+/\\d+MB\" at 10,70.*\"Clock: \\d\\d:\\d\\d\" at 10,82.*"), hud);

			assertTrue(game.type("press F1", "render full").contains("\n0 texts, 0 fills, 0 items"));
		}
	}
}
