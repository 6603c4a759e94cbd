// Stand-in for Minecraft 1.21.10's ClientWorld (intermediary class_638): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
	public long timeOfDay = 1000L;
	public int lightLevel = 15;
	public class_2960 dimension = class_2960.method_60655("minecraft", "overworld");
	public final List<class_1309> entities = new ArrayList<>();
	public final List<String> particles = new ArrayList<>();

	public long method_8532() { return timeOfDay; }
	/** getLightLevel */
	public int method_22339(class_2338 pos) { return lightLevel; }
	/** getRegistryKey */
	public class_5321 method_27983() { return new class_5321(dimension); }

	/** addParticle */
	public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
		// Velocity ignored; the game's particle moves by it.
		particles.add(String.format(java.util.Locale.ROOT, "%s %.1f %.1f %.1f", particle.name(), x, y, z));
	}
}
