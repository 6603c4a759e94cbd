/*
 * Drives the Upscaling page with screen clicks at GUI scale 2. The first test enables the engine,
 * which puts a jar into mods, and restarts so the jar loads. It then applies AUTO, reads the TOML
 * that is written, and disables and re-enables the engine while the jar is loaded. The second test
 * disables before any restart, so the jar is removed at once, and it checks that the page's own
 * properties file keeps the chosen settings.
 */
package com.milevel.specials.client.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.milevel.specials.GameSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J18: the Upscaling screen installs the bundled engine, which loads after a restart and takes APPLY. */
class UpscalingTest {
	/** Right Shift, search "upscal", click the Upscaling card. */
	private static final String[] OPEN = {"set guiscale 2", "join singleplayer", "tick", "press RIGHT_SHIFT", "click 500 120", "type upscal", "click 500 250", "render"};
	/**
	 * These are the screen points of the enable switch and the APPLY button, and each use is a
	 * single click.
	 */
	private static final String ENABLED = "click 480 82", APPLY = "click 400 230";
	@TempDir Path run;

	@Test
	void enabledInstallsTheEngineWhichLoadsAfterRestartAndApplyWritesItsConfig() throws Exception {
		Path jar = run.resolve("mods/paper-client-super-resolution.jar");
		try (GameSession game = new GameSession(run)) {
			String screen = game.type(OPEN);
			// Before the jar is installed the engine is reported as dormant, and no GPU is
			// detected.
			assertTrue(screen.contains("Super Resolution: integrated but dormant") && screen.contains("GPU: Unknown GPU"), screen);
			assertTrue(game.type(ENABLED, "render").contains("Engine installed. Restart Minecraft, then open this page and press APPLY."));
			assertTrue(Files.isRegularFile(jar));

			// After the restart the mod list includes super_resolution, the id the installed jar
			// loads as.
			assertTrue(game.type("restart").contains("mods: [milevel_specials_mod, super_resolution]"));
			assertTrue(game.type(OPEN).contains("Super Resolution: loaded"));
			// Without OpenGL 4.3 or an RTX GPU, AUTO is the only algorithm.
			String applied = game.type("click 587 106", APPLY, "render");
			// On the 1920x1080 window the render size 1280x720 is 1920 / 1.5 by 1080 / 1.5, which
			// matches the upscale_ratio of 1.5 in the file checked next.
			assertTrue(applied.contains("\"AUTO\"") && applied.contains("Applied FSR1 at 1280x720 -> 1920x1080."), applied);
			assertEquals(List.of("enable_upscale = true", "upscale_ratio = 1.5000", "upscale_algo = \"fsr1\"", "sharpness = 0.550",
				"disable_upscale_on_vanilla = false", "compat_shader_compiler = false", "force_disable_shader_compat = false",
				"pause_game_on_gui = false", "internal_texture_format = \"R11B11G10F\""), Files.readAllLines(run.resolve("config/super_resolution.toml")));

			// A loaded jar is removed by a helper after the game exits.
			assertTrue(game.type(ENABLED, "render").contains("Upscaling disabled. Close Minecraft; the engine file will be removed, then restart."));
			// Disabling rewrites the config with enable_upscale false as its first line, but the
			// jar stays in place because it is still loaded.
			assertTrue(Files.readString(run.resolve("config/super_resolution.toml")).startsWith("enable_upscale = false\n"));
			assertTrue(Files.isRegularFile(jar));

			// enabled again before exit: the helper that would remove the jar is stopped
			assertTrue(game.type(ENABLED, "render").contains("Applied FSR1"));
			// Any child process whose command line names the jar is taken as the removal helper.
			// Each must exit within five seconds: otherwise completeOnTimeout yields null and the
			// assertion fails.
			ProcessHandle.current().descendants().filter(p -> p.info().commandLine().orElse("").contains(jar.toString()))
				.forEach(helper -> assertTrue(helper.onExit().completeOnTimeout(null, 5, TimeUnit.SECONDS).join() != null, "removal still pending"));
		}
	}

	@Test
	void disablingBeforeTheRestartRemovesTheInstalledJarAndTheSettingsAreKept() throws Exception {
		try (GameSession game = new GameSession(run)) {
			game.type(OPEN);
			// Two clicks on the page come before enabling, and the settings checked below
			// (BALANCED, 1128x634, sharpness 0.600) are the ones the file must keep.
			game.type("click 480 130", "click 560 202", ENABLED);
			// The jar was never loaded, so a second click on the switch deletes it at once.
			assertTrue(game.type(ENABLED, "render").contains("Upscaling engine removed."));
			assertFalse(Files.exists(run.resolve("mods/paper-client-super-resolution.jar")));
			game.type("click 560 230");
			String kept = Files.readString(run.resolve("config/paper_client_upscaling.properties"));
			// Each line is matched with its newline, so a value such as sharpness=0.6000 would not
			// pass.
			for (String line : new String[] {"enabled=false", "algorithm=AUTO", "preset=BALANCED", "renderWidth=1128", "renderHeight=634", "sharpness=0.600"}) {
				assertTrue(kept.contains(line + "\n"), kept);
			}
		}
	}
}
