// Stand-in for Minecraft 1.21.10's ParticleTypes (intermediary class_2398): only what the mod and the stand-in game use.
package net.minecraft;

public final class class_2398 {
	public static final class_2394 field_28479 = new class_2394("glow");
	public static final class_2394 field_11207 = new class_2394("end_rod");

	private class_2398() {}
}
