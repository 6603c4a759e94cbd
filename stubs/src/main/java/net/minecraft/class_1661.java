// Stand-in for Minecraft 1.21.10's PlayerInventory (36 main slots, then feet, legs, chest, head and offhand) (intermediary class_1661): only what the mod and the stand-in game use.
package net.minecraft;

public class class_1661 {
	private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174, class_1304.field_6169, class_1304.field_6171};
	private final class_1309 owner;
	public final class_1799[] main = new class_1799[36];
	public int selectedSlot = 0;

	public class_1661(class_1309 owner) {
		this.owner = owner;
		java.util.Arrays.fill(main, class_1799.field_8037);
	}

	/** size */
	public int method_5439() { return main.length + EQUIPMENT.length; }

	/** getStack */
	public class_1799 method_5438(int slot) {
		return slot < main.length ? main[slot] : owner.method_6118(EQUIPMENT[slot - main.length]);
	}
}
