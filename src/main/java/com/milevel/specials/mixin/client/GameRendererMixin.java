/*
 * Overrides the field of view the renderer returns with the zoom FOV while zooming. The hook runs
 * at the method's return, so the game first works out its own value and only then has it replaced.
 */
package com.milevel.specials.mixin.client;

import com.milevel.specials.client.feature.MilevelZoom;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class GameRendererMixin {
	/**
	 * With require = 0, a target that cannot be found does not stop the game from loading, but
	 * zoom then leaves the field of view unchanged.
	 */
	@Inject(method = "method_3196(Lnet/minecraft/class_4184;FZ)F", at = @At("RETURN"), cancellable = true, require = 0)
	private void milevel$zoomFov(class_4184 camera, float tickProgress, boolean changingFov, CallbackInfoReturnable<Float> cir) {
		// While the zoom key is held the zoom FOV replaces the game's field of view.
		if (MilevelZoom.isZooming()) cir.setReturnValue(MilevelZoom.getZoomFov());
	}
}
