// Stand-in for Minecraft 1.21.10's EquipmentSlot (intermediary class_1304): only what the mod and the stand-in game use.
package net.minecraft;

public enum class_1304 {
	field_6173, field_6171, field_6166, field_6172, field_6174, field_6169;

	@Override public String toString() {
		return new String[] {"mainhand", "offhand", "feet", "legs", "chest", "head"}[ordinal()];
	}
}
