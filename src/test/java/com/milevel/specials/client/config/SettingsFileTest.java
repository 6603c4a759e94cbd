/*
 * Checks that settings reach myopts.txt and are read back after the restart command. A toggle made
 * in game changes the HUD rendered after the restart. Hand-edited lines with hex colours are
 * parsed while malformed lines are skipped. A file that is not valid UTF-8 is left exactly as it
 * was, byte for byte.
 */
package com.milevel.specials.client.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milevel.specials.GameSession;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J12: settings survive a restart through myopts.txt, hand edits included. */
class SettingsFileTest {
	@TempDir Path run;

	@Test
	void settingChangedInGameSurvivesRestart() {
		try (GameSession game = new GameSession(run)) {
			game.type("bind K Toggle FPS HUD", "join singleplayer", "tick");
			assertTrue(game.type("press K").contains("[CHAT] FPS HUD: OFF"));
			// The restart output names the absolute path the settings were loaded from.
			assertTrue(game.type("restart", "join singleplayer", "tick").contains("Loaded settings from: " + run.toAbsolutePath().resolve("myopts.txt")));
			String hud = game.type("render");
			// With the FPS HUD off the frame has no FPS text, while the ping text still shows, so
			// the HUD as a whole is still drawn.
			assertFalse(hud.contains("\"FPS: "), hud);
			assertTrue(hud.contains("\"Ping: 0ms\""), hud);
		}
	}

	@Test
	void handEditedValuesAreReadAndMistakesIgnored() throws IOException {
		try (GameSession game = new GameSession(run)) {
			Path file = run.resolve("myopts.txt");
			List<String> lines = Files.readAllLines(file);
			// Existing lines for these keys are removed first, so only the edited values added
			// below remain in the file.
			lines.removeIf(l -> l.startsWith("fpsX=") || l.startsWith("fpsColor=") || l.startsWith("pingColor=") || l.startsWith("coordsX=") || l.startsWith("speedColor="));
			// Colours are given as #RRGGBB, 0xAARRGGBB and #AARRGGBB. The last three lines are a
			// line without an equals sign, a value that is not a number and an empty key, and all
			// three must be ignored.
			lines.addAll(List.of("fpsX=42", "fpsColor=#00C8FF", "pingColor=0x80FF0000", "speedColor=#40FFFF00", "this line has no equals sign", "coordsX=abc", "=5"));
			Files.write(file, lines);
			// The mirror copy is deleted so the test can check that it is written again, with the
			// colour stored as 0xFF00C8FF.
			Files.delete(run.resolve("config/special_client/myopts.txt"));

			String hud = game.type("restart", "join singleplayer", "tick", "render");
			// The six-digit #00C8FF gains full alpha FF, while the eight-digit forms keep their
			// own alpha values, 80 and 40.
			assertTrue(hud.contains("text \"FPS: 60\" at 42,10 color FF00C8FF"), hud);
			assertTrue(hud.contains("text \"Ping: 0ms\" at 10,22 color 80FF0000"), hud);
			assertTrue(hud.contains("text \"Speed: 0.00\" at 10,58 color 40FFFF00"), hud);
			assertTrue(hud.contains("text \"XYZ: 0.0 / 64.0 / 0.0\" at 10,34"), "unparsable coordsX keeps its value: " + hud);
			assertTrue(Files.readString(run.resolve("config/special_client/myopts.txt")).contains("fpsColor=0xFF00C8FF"), "deleted mirror written again");
		}
	}

	@Test
	void aFileThatCannotBeReadIsNotSavedOver() throws IOException {
		// an "é" saved as Latin-1 is not UTF-8
		byte[] edited = "fpsX=42\n# caf\u00e9\n".getBytes(StandardCharsets.ISO_8859_1);
		// The file is written before the session starts, so the game finds it at start.
		Files.write(run.resolve("myopts.txt"), edited);
		try (GameSession game = new GameSession(run)) {
			game.type("join singleplayer", "tick 3");
			// After joining and three ticks the file must still hold exactly the bytes that were
			// written.
			assertArrayEquals(edited, Files.readAllBytes(run.resolve("myopts.txt")));
		}
	}
}
