// Stand-in for Minecraft 1.21.10's Direction (intermediary class_2350): only what the mod and the stand-in game use.
package net.minecraft;

public enum class_2350 {
	field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

	@Override public String toString() {
		return new String[] {"down", "up", "north", "south", "west", "east"}[ordinal()];
	}

	/** fromHorizontalDegrees: 0 is south, 90 west, 180 north, 270 east. */
	public static class_2350 method_10150(double yaw) {
		return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[(int) Math.floor(yaw / 90.0 + 0.5) & 3];
	}
}
