// Stand-in for Minecraft 1.21.10's Camera (intermediary class_4184): only what the mod and the stand-in game use.
package net.minecraft;

public class class_4184 {
	private float field_18718;
	private float field_18717;

	/** update: follows the focused entity's look */
	public void update(class_1297 focused) {
		// No tick interpolation here; the game lerps the look.
		method_19325(focused.method_36454(), focused.method_36455());
	}

	/** setRotation */
	protected void method_19325(float yaw, float pitch) {
		this.field_18718 = yaw;
		this.field_18717 = pitch;
	}

	/** getYaw, getPitch */
	public float method_19330() { return field_18718; }
	public float method_19329() { return field_18717; }
}
