// Stand-in for Minecraft 1.21.10's Entity (intermediary class_1297): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	public final String name;
	public double x, y, z;
	public float yaw, pitch;
	public class_243 velocity = new class_243(0, 0, 0);
	public boolean sprinting, sneaking;
	private final UUID uuid = UUID.randomUUID();

	public class_1297(String name) {
		this.name = name;
	}

	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	/** getBlockX/Y/Z */
	public int method_31477() { return (int) Math.floor(x); }
	public int method_31478() { return (int) Math.floor(y); }
	public int method_31479() { return (int) Math.floor(z); }
	/** getBlockPos */
	public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }
	/** getYaw, getPitch */
	public float method_36454() { return yaw; }
	public float method_36455() { return pitch; }
	/** getVelocity */
	public class_243 method_18798() { return velocity; }
	/** getHorizontalFacing */
	public class_2350 method_5735() { return class_2350.method_10150(yaw); }
	/**
	 * Set to a random UUID when the object is built; unlike Minecraft's Entity, which has setUuid,
	 * this stub cannot change it.
	 */
	public UUID method_5667() { return uuid; }
	/** setSprinting */
	public void method_5728(boolean sprinting) { this.sprinting = sprinting; }
}
