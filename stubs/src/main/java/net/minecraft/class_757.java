// Stand-in for Minecraft 1.21.10's GameRenderer (intermediary class_757): only what the mod and the stand-in game use.
package net.minecraft;

public class class_757 {
	private final class_310 client;
	public final class_4184 camera = new class_4184();

	public class_757(class_310 client) {
		this.client = client;
	}

	/** getFov: the FOV option */
	private float method_3196(class_4184 camera, float tickProgress, boolean changingFov) {
		// Option only; the game also adjusts it.
		return client.field_1690.method_41808().method_41753().floatValue();
	}

	public float fov() { return method_3196(camera, 1.0F, true); }
}
