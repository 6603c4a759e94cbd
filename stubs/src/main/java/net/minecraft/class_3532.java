// Stand-in for Minecraft 1.21.10's MathHelper (intermediary class_3532): only what the mod and the stand-in game use.
package net.minecraft;

public final class class_3532 {
	private class_3532() {}

	/** clamp */
	public static float method_15363(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}

	/** wrapDegrees */
	public static float method_15393(float degrees) {
		float f = degrees % 360.0F;
		if (f >= 180.0F) f -= 360.0F;
		if (f < -180.0F) f += 360.0F;
		return f;
	}
}
