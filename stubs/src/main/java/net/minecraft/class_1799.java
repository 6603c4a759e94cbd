// Stand-in for Minecraft 1.21.10's ItemStack (intermediary class_1799): only what the mod and the stand-in game use.
package net.minecraft;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0, 0);
	private final class_1792 item;
	private final int maxDamage;
	private int damage;

	public class_1799(class_1792 item, int damage, int maxDamage) {
		this.item = item;
		this.damage = damage;
		this.maxDamage = maxDamage;
	}

	/** isEmpty */
	public boolean method_7960() { return item == class_1802.field_8162; }
	/** isDamageable */
	public boolean method_7963() { return maxDamage > 0; }
	/** getMaxDamage */
	public int method_7936() { return maxDamage; }
	/** getDamage */
	public int method_7919() { return damage; }
	/** isOf */
	public boolean method_31574(class_1792 item) { return this.item == item; }

	@Override public String toString() {
		return method_7960() ? "empty" : item + (maxDamage > 0 ? " " + damage + "/" + maxDamage : "");
	}
}
