// Stand-in for Fabric Loader's launcher and the game's main: starts the game for the mods on the
// class path and in run/mods, then runs it from typed commands (see Game), one a line.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

public final class Launcher implements AutoCloseable {
	private final Path runDir;
	private final int width;
	private final int height;
	private final PrintStream out;
	private GameClassLoader loader;
	private Consumer<String> game;

	/** Starts the game in runDir (made if missing) with a window of width x height; all it prints goes to out. */
	public Launcher(Path runDir, int width, int height, PrintStream out) {
		this.runDir = runDir;
		this.width = width;
		this.height = height;
		this.out = out;
		System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
		start();
	}

	@SuppressWarnings("unchecked")
	private void start() {
		List<URL> urls = new ArrayList<>();
		try {
			Files.createDirectories(runDir.resolve("mods"));
			for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) urls.add(Path.of(entry).toUri().toURL());
			try (Stream<Path> mods = Files.list(runDir.resolve("mods"))) {
				for (Path jar : mods.filter(p -> p.toString().endsWith(".jar")).sorted().toList()) urls.add(jar.toUri().toURL());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		loader = new GameClassLoader(urls.toArray(URL[]::new));
		run(() -> {
			try {
				game = (Consumer<String>) loader.loadClass("standin.Game").getConstructor(Path.class, int.class, int.class).newInstance(runDir.toAbsolutePath(), width, height);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("The game did not start", e);
			}
		});
	}

	/** Runs one typed command; false once the game has quit. */
	public boolean command(String line) {
		line = line.trim();
		if (line.equals("quit")) {
			close();
			return false;
		}
		if (line.equals("restart")) {
			close();
			out.println("Restarting...");
			start();
			return true;
		}
		String command = line;
		run(() -> game.accept(command));
		return true;
	}

	/** The game's output, the mod's log and its prints all reach the player's console. */
	private void run(Runnable action) {
		PrintStream oldOut = System.out, oldErr = System.err;
		ClassLoader oldContext = Thread.currentThread().getContextClassLoader();
		System.setOut(out);
		System.setErr(out);
		Thread.currentThread().setContextClassLoader(loader);
		try {
			action.run();
		} finally {
			System.setOut(oldOut);
			System.setErr(oldErr);
			Thread.currentThread().setContextClassLoader(oldContext);
			out.flush();
		}
	}

	@Override
	public void close() {
		try {
			loader.close();
		} catch (IOException ignored) {
		}
	}

	/** Arguments: [run directory, default run] [WIDTHxHEIGHT, default 1920x1080]. */
	public static void main(String[] args) throws IOException {
		Path runDir = Path.of(args.length > 0 ? args[0] : "run");
		String[] size = (args.length > 1 ? args[1] : "1920x1080").split("x");
		Launcher launcher = new Launcher(runDir, Integer.parseInt(size[0]), Integer.parseInt(size[1]), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			if (!line.isBlank() && !line.startsWith("#") && !launcher.command(line)) return;
		}
		launcher.close();
	}
}
