// Stand-in for Fabric API's KeyBindingHelper: a registered binding is listed in the controls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
	private KeyBindingHelper() {}

	public static class_304 registerKeyBinding(class_304 binding) {
		if (!class_304.ALL.contains(binding)) class_304.ALL.add(binding);
		return binding;
	}
}
