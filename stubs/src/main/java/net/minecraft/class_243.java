// Stand-in for Minecraft 1.21.10's Vec3d (intermediary class_243): only what the mod and the stand-in game use.
package net.minecraft;

public class class_243 {
	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}
}
