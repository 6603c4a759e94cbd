// Stand-in for Minecraft 1.21.10's InputUtil (intermediary class_3675): only what the mod and the stand-in game use.
package net.minecraft;

public final class class_3675 {
	private class_3675() {}

	/** InputUtil.Type */
	public enum class_307 { field_1668, field_1672, field_1671 }
}
