// Stand-in for Minecraft 1.21.10's Mouse (intermediary class_312): only what the mod and the stand-in game use.
package net.minecraft;

public class class_312 {
	private final class_310 field_1779;
	private double field_1789;
	private double field_1787;
	/** The cursor, in GUI coordinates. */
	public double x, y;

	public class_312(class_310 client) {
		this.field_1779 = client;
	}

	/** The cursor moved by this many pixels. */
	public void addDelta(double dx, double dy) {
		field_1789 += dx;
		field_1787 += dy;
	}

	/** isCursorLocked: in a world with no screen open */
	public boolean method_1613() {
		return field_1779.field_1724 != null && field_1779.field_1755 == null;
	}

	/** updateMouse: turns the player by the accumulated deltas, then clears them. */
	public void method_1606(double timeDelta) {
		if (method_1613()) {
			double s = field_1779.field_1690.method_42495().method_41753() * 0.6 + 0.2;
			double factor = s * s * s * 8.0 * 0.15;
			class_746 player = field_1779.field_1724;
			player.yaw += (float) (field_1789 * factor);
			player.pitch = class_3532.method_15363(player.pitch + (float) (field_1787 * factor), -90.0F, 90.0F);
		}
		field_1789 = 0.0D;
		field_1787 = 0.0D;
	}

	/** onMouseScroll: to the open screen, else the hotbar. */
	public void method_1598(long window, double horizontal, double vertical) {
		// The window handle is ignored here; the game acts only for its own window.
		if (field_1779.field_1755 != null) {
			field_1779.field_1755.method_25401(x, y, horizontal, vertical);
		} else if (field_1779.field_1724 != null && vertical != 0) {
			field_1779.field_1724.inventory.selectedSlot = Math.floorMod(field_1779.field_1724.inventory.selectedSlot - (int) Math.signum(vertical), 9);
		}
	}
}
