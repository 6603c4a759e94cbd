/*
 * Swaps the cape in the value returned by method_52814 for MilevelCapeManager's asset whenever
 * localCape is on and both the returned value and the asset are non-null.
 */
package com.milevel.specials.mixin.client;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.feature.MilevelCapeManager;

import net.minecraft.class_12079;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_742.class)
public abstract class AbstractClientPlayerEntityMixin {
	/**
	 * With require = 0 the game still loads if method_52814 cannot be found; the cape swap is
	 * simply skipped.
	 */
	@Inject(method = "method_52814", at = @At("RETURN"), cancellable = true, require = 0)
	private void specialClient$customCape(CallbackInfoReturnable<class_8685> cir) {
		if (!MilevelSettings.localCape) return;

		class_8685 skin = cir.getReturnValue();
		if (skin == null) return;

		class_12079.class_12081 cape = MilevelCapeManager.getCapeAsset();
		if (cape == null) return;

		// The new value keeps the original's first, fourth and fifth parts and uses the same cape
		// asset in slots two and three.
		cir.setReturnValue(new class_8685(skin.comp_1626(), cape, cape, skin.comp_1629(), skin.comp_1630()));
	}
}
