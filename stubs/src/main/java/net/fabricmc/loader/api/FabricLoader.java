// Stand-in for Fabric Loader's FabricLoader: the mods are those whose fabric.mod.json is on the
// class path (the launcher puts the jars in run/mods there, as Fabric does).
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static FabricLoader instance;
	private final Path gameDir;
	private final List<JsonObject> mods = new ArrayList<>();

	private FabricLoader(Path gameDir, ClassLoader loader) throws IOException {
		this.gameDir = gameDir;
		for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mods.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}
	}

	/** Called once by the launcher, before any entrypoint. */
	public static void setup(Path gameDir, ClassLoader loader) throws IOException {
		instance = new FabricLoader(gameDir, loader);
	}

	public static FabricLoader getInstance() { return instance; }

	public Path getGameDir() { return gameDir; }

	public Path getConfigDir() { return gameDir.resolve("config"); }

	public boolean isModLoaded(String id) {
		return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
	}

	public List<JsonObject> mods() { return mods; }

	/** Creates the entrypoints of that kind that the mods declare, in mod order. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (JsonObject mod : mods) {
			if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has(key)) continue;
			for (var name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
				try {
					// Entries must be class-name strings here; Fabric also takes objects with an
					// adapter and value, which fail in this stub.
					entrypoints.add(type.cast(Class.forName(name.getAsString(), true, type.getClassLoader()).getConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not create entrypoint " + name, e);
				}
			}
		}
		return entrypoints;
	}
}
