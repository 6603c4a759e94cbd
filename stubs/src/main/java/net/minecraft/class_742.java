// Stand-in for Minecraft 1.21.10's AbstractClientPlayerEntity (with the PlayerEntity parts the mod reads) (intermediary class_742): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_742 extends class_1309 {
	public final class_1661 inventory = new class_1661(this);
	public final class_1702 hunger = new class_1702();
	public final List<String> chat = new ArrayList<>();

	public class_742(String name) {
		super(name);
	}

	/** getInventory */
	public class_1661 method_31548() { return inventory; }
	/** getHungerManager */
	public class_1702 method_7344() { return hunger; }

	/** The main hand holds the selected hotbar slot. */
	@Override public class_1799 method_6118(class_1304 slot) {
		return slot == class_1304.field_6173 ? inventory.main[inventory.selectedSlot] : super.method_6118(slot);
	}

	/** sendMessage: chat shows it at once; an overlay message goes to the action bar. */
	public void method_7353(class_2561 message, boolean overlay) {
		// Overlay messages also enter chat here, unlike the game's action bar.
		chat.add(message.getString());
		System.out.println((overlay ? "[ACTION BAR] " : "[CHAT] ") + message.getString());
	}

	/** getSkinTextures: the default skin, without a cape. */
	public class_8685 method_52814() {
		class_2960 steve = class_2960.method_60655("minecraft", "entity/player/wide/steve");
		return new class_8685(new class_12079.class_12080(steve, steve), null, null, class_8685.class_7920.field_41123, true);
	}
}
