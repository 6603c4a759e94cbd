// Stand-in for Fabric API's HudRenderCallback: called each frame the HUD is drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public interface HudRenderCallback {
	Event<HudRenderCallback> EVENT = new Event<>(listeners -> (context, tickCounter) -> {
		for (HudRenderCallback listener : listeners) listener.onHudRender(context, tickCounter);
	});

	void onHudRender(class_332 drawContext, class_9779 tickCounter);
}
