package com.milevel.specials.mixin.client;

import com.milevel.specials.client.feature.MilevelFreeLook;

import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4184.class)
public abstract class CameraMixin {
	/**
	 * Set while the free-look angles are being applied, so the nested setRotation call runs as
	 * the game's own instead of being replaced again.
	 */
	@Unique private boolean milevel$applyingFreeLook = false;

	@Shadow protected abstract void method_19325(float yaw, float pitch);

	/**
	 * require = 0 lets the game start even when method_19325(FF)V cannot be matched; free look
	 * then has no effect.
	 */
	@Inject(method = "method_19325(FF)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void milevel$freeLookRotation(float yaw, float pitch, CallbackInfo ci) {
		// Without the flag, the nested call below would be redirected again and recurse without
		// end.
		if (milevel$applyingFreeLook || !MilevelFreeLook.isActive()) return;

		// setRotation is called again with the free-look angles so the camera's rotation and
		// direction vectors follow them; the player's own angles are left alone.
		milevel$applyingFreeLook = true;
		method_19325(MilevelFreeLook.getYaw(), MilevelFreeLook.getPitch());
		milevel$applyingFreeLook = false;
		// Cancelled so the original call with the player's yaw and pitch does not run after the
		// free-look one.
		ci.cancel();
	}
}
