package com.milevel.specials;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import standin.Launcher;

/**
 * Drives the start as a player would: the stand-in launcher loads the game and the mod afresh,
 * takes typed commands and hands back what the game printed.
 */
public final class GameSession implements AutoCloseable {
	/**
	 * Collects all the game prints. type empties it after each read.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final Launcher launcher;

	public GameSession(Path runDir) {
		// Every test gets a 1920x1080 window unless it asks for another size.
		this(runDir, 1920, 1080);
	}

	/** The same with a window of width x height pixels. */
	public GameSession(Path runDir, int width, int height) {
		// Autoflush is on, so printed lines are in the buffer by the time type reads it.
		launcher = new Launcher(runDir, width, height, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/** Types each command in turn; returns all printed since the last call, the start's output included. */
	public String type(String... commands) {
		for (String command : commands) launcher.command(command);
		String out = printed.toString(StandardCharsets.UTF_8);
		// Reset so the next call returns only what was printed after this one.
		printed.reset();
		return out;
	}

	@Override
	public void close() {
		launcher.close();
	}
}
