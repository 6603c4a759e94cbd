// Stand-in for Minecraft 1.21.10's MinecraftClient (intermediary class_310): only what the mod and the stand-in game use.
package net.minecraft;

import java.io.File;

public class class_310 {
	private static class_310 instance;
	public final File field_1697;
	public final class_315 field_1690;
	public final class_312 field_1729 = new class_312(this);
	public final class_327 field_1772 = new class_327();
	public final class_1041 window;
	public final class_757 gameRenderer = new class_757(this);
	private final class_1060 textureManager = new class_1060();
	public class_746 field_1724;
	public class_638 field_1687;
	public class_437 field_1755;
	/** The server joined (null in singleplayer) and its connection. */
	public class_642 serverEntry;
	public class_634 networkHandler;
	public int currentFps = 60;

	public class_310(File runDirectory, int width, int height) {
		instance = this;
		field_1697 = runDirectory;
		field_1690 = new class_315(runDirectory.toPath());
		window = new class_1041(width, height);
		window.setScaleFactor(window.calculateScaleFactor(field_1690.method_42474().method_41753()));
	}

	/** getInstance */
	public static class_310 method_1551() { return instance; }

	/** setScreen: sizes and initialises the new screen; null closes. */
	public void method_1507(class_437 screen) {
		// Null only clears the screen here; the game opens the title screen when no world is
		// loaded.
		field_1755 = screen;
		if (screen != null) {
			class_304.unpressAll();
			screen.init(this, window.method_4486(), window.method_4502());
		}
	}

	/** onResolutionChanged: the GUI scale is computed again and the open screen resized. */
	public void method_15993() {
		window.setScaleFactor(window.calculateScaleFactor(field_1690.method_42474().method_41753()));
		if (field_1755 != null) field_1755.init(this, window.method_4486(), window.method_4502());
	}

	public class_1060 method_1531() { return textureManager; }
	/** isInSingleplayer */
	public boolean method_1542() { return field_1687 != null && serverEntry == null; }
	/** getCurrentServerEntry */
	public class_642 method_1558() { return serverEntry; }
	/** getNetworkHandler */
	public class_634 method_1562() { return networkHandler; }
	public class_1041 method_22683() { return window; }
	/** getCurrentFps */
	public int method_47599() { return currentFps; }
}
