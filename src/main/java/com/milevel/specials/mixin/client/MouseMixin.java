/*
 * Sends mouse input to free look and zoom. At the start of method_1606, the stored deltas
 * field_1789 and field_1787 go to MilevelFreeLook instead of normal handling. At the start of
 * method_1598, the call is cancelled when MilevelZoom.handleScroll returns true for the vertical
 * value. Both hooks use require = 0, so either one can be missing without failing the load.
 */
package com.milevel.specials.mixin.client;

import com.milevel.specials.client.feature.MilevelFreeLook;
import com.milevel.specials.client.feature.MilevelZoom;

import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseMixin {
	@Shadow
	@Final
	private class_310 field_1779;
	@Shadow private double field_1789;
	@Shadow private double field_1787;

	@Inject(method = "method_1606(D)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void milevel$freeLookMouse(double timeDelta, CallbackInfo ci) {
		// Normal handling goes on when free look is inactive, when field_1779 or its field_1724 is
		// null, or when field_1755 is set.
		if (!MilevelFreeLook.isActive() || field_1779 == null || field_1779.field_1724 == null || field_1779.field_1755 != null) return;
		if (!field_1779.field_1729.method_1613()) return;

		double dx = field_1789;
		double dy = field_1787;
		// The deltas are zeroed after copying so the same movement is not handled a second time.
		field_1789 = 0.0D;
		field_1787 = 0.0D;
		MilevelFreeLook.addMouse(dx, dy);
		// Cancelling skips the rest of method_1606, so these deltas only move the free-look view.
		ci.cancel();
	}

	@Inject(method = "method_1598(JDD)V", at = @At("HEAD"), cancellable = true, require = 0)
	private void milevel$zoomScroll(long window, double horizontal, double vertical, CallbackInfo ci) {
		// While zooming the wheel changes the zoom and reaches neither the hotbar nor a screen.
		if (MilevelZoom.handleScroll(field_1779, vertical)) ci.cancel();
	}
}
