// Stand-in for Minecraft 1.21.10's LivingEntityRenderState (intermediary class_10042): only what the mod and the stand-in game use.
package net.minecraft;

public class class_10042 {
	public final String entity;

	public class_10042(String entity) {
		this.entity = entity;
	}
}
