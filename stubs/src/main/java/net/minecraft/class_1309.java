// Stand-in for Minecraft 1.21.10's LivingEntity (intermediary class_1309): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class class_1309 extends class_1297 {
	public float health = 20.0F;
	public final List<class_1293> effects = new ArrayList<>();
	public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

	public class_1309(String name) {
		super(name);
	}

	public float method_6032() { return health; }
	/** getStatusEffects */
	public Collection<class_1293> method_6026() { return effects; }
	/** getEquippedStack */
	public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
}
