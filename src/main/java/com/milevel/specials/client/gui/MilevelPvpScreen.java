/*
 * Builds one 240-pixel-wide column of buttons, centred but at least 10 pixels from the left edge.
 * Each button flips one PvP setting and relabels itself ON or OFF. One extra button opens the
 * crosshair drawing screen, and the last returns to whichever screen opened this one.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Settings screen for the PvP HUD toggles; every toggle writes straight into static
 * MilevelSettings fields, so changes apply at once without a save step.
 */
public class MilevelPvpScreen extends class_437 {
	/**
	 * Screen shown again on close; the caller supplies it and it is never reassigned.
	 */
	private final class_437 parent;

	public MilevelPvpScreen(class_437 parent) {
		super(class_2561.method_43470("PvP Options"));
		this.parent = parent;
	}
	/**
	 * Rows start at y 38 and sit 25 pixels apart, so a new toggle needs only another addToggle
	 * call followed by y += 25.
	 */
	@Override
	protected void method_25426() { int x = Math.max(10, this.field_22789 / 2 - 120), y = 38;
		// Writes both showCustomCrosshair and customCrosshair to the same value, while the label
		// reads only showCustomCrosshair.
		this.addToggle(x, y, "Custom Crosshair", () -> MilevelSettings.showCustomCrosshair, value -> { MilevelSettings.showCustomCrosshair = value; MilevelSettings.customCrosshair = value; }); y += 25;
		// Hands this screen to the crosshair editor's constructor, which receives it as its parent
		// argument.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("DRAW CROSSHAIR"), b -> this.field_22787.method_1507(new MilevelCustomCrosshairScreen(this))).method_46434(x, y, 240, 21).method_46431()); y += 25;
		this.addToggle(x, y, "Attack Cooldown HUD", () -> MilevelSettings.showAttackCooldownHud, value -> MilevelSettings.showAttackCooldownHud = value); y += 25;
		this.addToggle(x, y, "Totem Counter", () -> MilevelSettings.showTotemCounter, value -> MilevelSettings.showTotemCounter = value); y += 25;
		this.addToggle(x, y, "Arrow Counter", () -> MilevelSettings.showArrowCounter, value -> MilevelSettings.showArrowCounter = value); y += 25;
		this.addToggle(x, y, "Pearl Counter", () -> MilevelSettings.showPearlCounter, value -> MilevelSettings.showPearlCounter = value); y += 25;
		this.addToggle(x, y, "Gapple Counter", () -> MilevelSettings.showGappleCounter, value -> MilevelSettings.showGappleCounter = value); y += 25;
		this.addToggle(x, y, "PvP Performance", () -> MilevelSettings.pvpPerformanceMode, value -> MilevelSettings.pvpPerformanceMode = value); y += 25;
		this.addToggle(x, y, "Low Fire", () -> MilevelSettings.lowFire, value -> MilevelSettings.lowFire = value); y += 25;
		this.addToggle(x, y, "Clear View", () -> MilevelSettings.clearView, value -> MilevelSettings.clearView = value); y += 25;
		this.addToggle(x, y, "Hit Color", () -> MilevelSettings.hitColor, value -> MilevelSettings.hitColor = value); y += 25;
		// The larger 30-pixel step sets the DONE button apart from the toggles above it.
		this.addToggle(x, y, "Damage Tint", () -> MilevelSettings.damageTint, value -> MilevelSettings.damageTint = value); y += 30;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("DONE"), b -> this.method_25419()).method_46434(x, y, 240, 21).method_46431());
	}

	/**
	 * The label reads the getter only once, when the button is built. Each click reads the getter
	 * again, writes the negated value through the setter and rebuilds the label from that value,
	 * so the label tracks the setting only through clicks on this button.
	 */
	private void addToggle(int x, int y, String name, Getter getter, Setter setter) {
		this.method_37063(class_4185.method_46430(class_2561.method_43470(name + ": " + this.onOff(getter.get())), button -> {
			boolean value = !getter.get();
			setter.set(value);
			button.method_25355(class_2561.method_43470(name + ": " + this.onOff(value)));
		}).method_46434(x, y, 240, 21).method_46431());
	}

	private String onOff(boolean value) { return value ? "ON" : "OFF"; }

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xEE0A0D17);
		context.method_27534(this.field_22793, class_2561.method_43470("PVP OPTIONS"), this.field_22789 / 2, 14, 0xFFFFFFFF);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	/**
	 * Switches back to the parent screen, and skips the switch when no client is attached.
	 */
	@Override
	public void method_25419() { if (this.field_22787 != null) this.field_22787.method_1507(this.parent); }

	private interface Getter { boolean get(); }
	private interface Setter { void set(boolean value); }
}
