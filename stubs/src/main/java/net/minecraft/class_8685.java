// Stand-in for Minecraft 1.21.10's SkinTextures (intermediary class_8685): only what the mod and the stand-in game use.
package net.minecraft;

public record class_8685(class_12079.class_12081 comp_1626, class_12079.class_12081 comp_1627, class_12079.class_12081 comp_1628, class_7920 comp_1629, boolean comp_1630) {
	/** The player model. */
	public enum class_7920 { field_41122, field_41123 }
}
