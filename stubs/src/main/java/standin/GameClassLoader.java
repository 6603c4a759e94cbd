// Stand-in for Fabric Loader's Knot class loader: loads the game, the loader stand-ins and the mods
// afresh for each start, applying the mods' mixins to their targets as they load.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.spongepowered.asm.mixin.transformer.MixinTransformer;

final class GameClassLoader extends URLClassLoader {
	private final MixinTransformer mixins;

	GameClassLoader(URL[] urls) {
		super("game", urls, ClassLoader.getPlatformClassLoader());
		mixins = new MixinTransformer(this);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// LWJGL's native libraries can be loaded once per process, so it is shared, not reloaded.
		if (name.startsWith("org.lwjgl.")) return ClassLoader.getSystemClassLoader().loadClass(name);
		return super.loadClass(name, resolve);
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		if (mixins.isMixinClass(name)) throw new ClassNotFoundException(name + " is a mixin class and can't be loaded");
		URL url = findResource(name.replace('.', '/') + ".class");
		if (url == null) throw new ClassNotFoundException(name);
		try (InputStream in = url.openStream()) {
			byte[] bytes = mixins.transform(name, in.readAllBytes());
			return defineClass(name, bytes, 0, bytes.length);
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}
}
