/*
 * Brackets each method_4054 call with two hooks. If flatterEntities is on at the start, the first
 * hook calls method_22903, then method_22905 with 1.0, 1.0 and
 * MilevelFlatEntities.thicknessScale(). The hook at return then calls method_22909 once to match
 * it. A per-instance flag tells the end hook whether the start hook did this.
 */
package com.milevel.specials.mixin.client;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.feature.MilevelFlatEntities;

import net.minecraft.class_10042;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_4587;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
	/**
	 * This flag is true only between a start hook that called method_22903 and the end hook that
	 * undoes it.
	 */
	@Unique private boolean specialClient$flatPushed = false;

	@Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("HEAD"), require = 0)
	private void specialClient$flatStart(
		class_10042 state,
		class_4587 matrices,
		class_11659 queue,
		class_12075 cameraState,
		CallbackInfo ci
	) {
		// Clearing the flag first stops a leftover value from an earlier call causing an unmatched
		// method_22909 while the setting is off.
		specialClient$flatPushed = false;
		if (!MilevelSettings.flatterEntities) return;

		matrices.method_22903();
		specialClient$flatPushed = true;
		matrices.method_22905(1.0F, 1.0F, MilevelFlatEntities.thicknessScale());
	}

	@Inject(method = "method_4054(Lnet/minecraft/class_10042;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At("RETURN"), require = 0)
	private void specialClient$flatEnd(
		class_10042 state,
		class_4587 matrices,
		class_11659 queue,
		class_12075 cameraState,
		CallbackInfo ci
	) {
		// The check uses the flag, not the current setting, so turning the setting on or off
		// mid-call never unbalances the pair.
		if (specialClient$flatPushed) {
			matrices.method_22909();
			specialClient$flatPushed = false;
		}
	}
}
