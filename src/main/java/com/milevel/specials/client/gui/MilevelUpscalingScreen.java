/*
 * Edits the upscaling settings in MilevelSettings and passes engine work to
 * MilevelUpscalingBridge. Opening the screen loads stored settings. Each click changes a setting
 * and rebuilds every button so the labels show the new values, and closing saves the settings
 * before the parent returns. Enabled and APPLY return a bridge result whose message is kept in
 * status. The render pass draws that message below the engine state, GPU name and fixed hint
 * lines.
 */
package com.milevel.specials.client.gui;

import com.milevel.specials.client.MilevelSettings;
import com.milevel.specials.client.feature.MilevelUpscalingBridge;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MilevelUpscalingScreen extends class_437 {
	/**
	 * Fixed 16:9 sizes that both the render and the target resolution cycle through in this order,
	 * wrapping from 3840x2160 back to 960x540.
	 */
	private static final int[][] RESOLUTIONS = new int[][]{
		{960, 540},{1280, 720},{1600, 900},{1920, 1080},{2560, 1440},{3200, 1800},{3840, 2160}
	};
	private final class_437 parent;
	/**
	 * Last bridge message. It stays empty until Enabled or APPLY is clicked, and survives rebuilds
	 * because rebuild never resets it.
	 */
	private class_2561 status = class_2561.method_43470("");

	public MilevelUpscalingScreen(class_437 parent) {
		super(class_2561.method_43470("Upscaling"));
		this.parent = parent;
	}

	/**
	 * Settings load before the first rebuild so the initial labels show the stored values.
	 */
	@Override
	protected void method_25426() {
		MilevelUpscalingBridge.loadLocalSettings();
		rebuild();
	}

	/**
	 * Removes all widgets and adds them again, because each label is fixed text built from the
	 * settings when its button is made. Every click handler ends with rebuild for that reason.
	 */
	private void rebuild() {
		this.method_37067();
		int cx = this.field_22789 / 2;
		int left = cx - 155;
		int w = 310;
		int y = 72;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Enabled: " + onOff(MilevelSettings.upscalingEnabled)), b -> {
			// The bridge receives the opposite of the current flag. After rebuild, the label shows
			// whatever MilevelSettings.upscalingEnabled then holds.
			MilevelUpscalingBridge.ApplyResult result = MilevelUpscalingBridge.setEnabled(!MilevelSettings.upscalingEnabled);
			status = class_2561.method_43470(result.message());
			rebuild();
		}).method_46434(left, y, w, 20).method_46431());
		y += 24;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("< Algorithm"), b -> {
			// Steps one back through the algorithms the bridge reports as available. The middle
			// button, which shows the current name, steps forward just like Algorithm >.
			MilevelSettings.upscalingAlgorithm = MilevelUpscalingBridge.nextAvailableAlgorithm(MilevelSettings.upscalingAlgorithm, -1);
			rebuild();
		}).method_46434(left, y, 96, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470(MilevelSettings.upscalingAlgorithm), b -> {
			MilevelSettings.upscalingAlgorithm = MilevelUpscalingBridge.nextAvailableAlgorithm(MilevelSettings.upscalingAlgorithm, 1);
			rebuild();
		}).method_46434(left + 102, y, 106, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Algorithm >"), b -> {
			MilevelSettings.upscalingAlgorithm = MilevelUpscalingBridge.nextAvailableAlgorithm(MilevelSettings.upscalingAlgorithm, 1);
			rebuild();
		}).method_46434(left + 214, y, 96, 20).method_46431());
		y += 24;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Mode: " + MilevelSettings.upscalingPreset), b -> {
			cyclePreset();
			MilevelUpscalingBridge.applyPresetResolution();
			rebuild();
		}).method_46434(left, y, w, 20).method_46431());
		y += 24;
		// Picking a render size by hand marks the preset as CUSTOM. Unlike Mode and Upscale To,
		// this button does not call applyPresetResolution.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Render: " + MilevelSettings.upscalingRenderWidth + "x" + MilevelSettings.upscalingRenderHeight), b -> {
			cycleRenderResolution();
			MilevelSettings.upscalingPreset = "CUSTOM";
			rebuild();
		}).method_46434(left, y, w, 20).method_46431());
		y += 24;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Upscale To: " + MilevelSettings.upscalingTargetWidth + "x" + MilevelSettings.upscalingTargetHeight), b -> {
			cycleTargetResolution();
			// Asks the bridge to apply the preset resolution once the target size has changed, as
			// Mode does after changing the preset.
			MilevelUpscalingBridge.applyPresetResolution();
			rebuild();
		}).method_46434(left, y, w, 20).method_46431());
		y += 24;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Sharpness -"), b -> {
			// Steps by 0.05 and clamps to 0..1, so from 0.05 two presses of minus both end at 0.
			MilevelSettings.upscalingSharpness = Math.max(0.0f, MilevelSettings.upscalingSharpness - 0.05f);
			rebuild();
		}).method_46434(left, y, 152, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Sharpness +"), b -> {
			MilevelSettings.upscalingSharpness = Math.min(1.0f, MilevelSettings.upscalingSharpness + 0.05f);
			rebuild();
		}).method_46434(left + 158, y, 152, 20).method_46431());
		y += 28;
		this.method_37063(class_4185.method_46430(class_2561.method_43470("APPLY"), b -> {
			MilevelUpscalingBridge.ApplyResult result = MilevelUpscalingBridge.apply();
			status = class_2561.method_43470(result.message());
			rebuild();
		}).method_46434(left, y, 152, 22).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43470("BACK"), b -> this.method_25419()).method_46434(left + 158, y, 152, 22).method_46431());
	}

	/**
	 * Moves to the preset after the current one, matched ignoring case, and the last preset wraps
	 * to PRESETS[0]. An unknown preset counts as index 0, so with two or more presets it becomes
	 * PRESETS[1].
	 */
	private void cyclePreset() {
		String[] presets = MilevelUpscalingBridge.PRESETS;
		int index = 0;
		for (int i = 0; i < presets.length; i++) {
			if (presets[i].equalsIgnoreCase(MilevelSettings.upscalingPreset)) { index = i; break; }
		}
		MilevelSettings.upscalingPreset = presets[(index + 1) % presets.length];
	}

	/**
	 * From 1280x720 (index 1) the next size is 1600x900. A size missing from RESOLUTIONS counts as
	 * index 0 and becomes 1280x720.
	 */
	private void cycleRenderResolution() {
		int index = findResolution(MilevelSettings.upscalingRenderWidth, MilevelSettings.upscalingRenderHeight);
		index = (index + 1) % RESOLUTIONS.length;
		MilevelSettings.upscalingRenderWidth = RESOLUTIONS[index][0];
		MilevelSettings.upscalingRenderHeight = RESOLUTIONS[index][1];
	}

	private void cycleTargetResolution() {
		int index = findResolution(MilevelSettings.upscalingTargetWidth, MilevelSettings.upscalingTargetHeight);
		index = (index + 1) % RESOLUTIONS.length;
		MilevelSettings.upscalingTargetWidth = RESOLUTIONS[index][0];
		MilevelSettings.upscalingTargetHeight = RESOLUTIONS[index][1];
	}

	/**
	 * Returns the index of the exact width and height pair, or 0 when none matches.
	 */
	private int findResolution(int width, int height) {
		for (int i = 0; i < RESOLUTIONS.length; i++) if (RESOLUTIONS[i][0] == width && RESOLUTIONS[i][1] == height) return i;
		return 0;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xF0070A12);
		context.method_27534(this.field_22793, class_2561.method_43470("UPSCALING"), this.field_22789 / 2, 22, 0xFFFFFFFF);
		String engine = MilevelUpscalingBridge.engineStatus();
		context.method_27534(this.field_22793, class_2561.method_43470(engine), this.field_22789 / 2, 40, MilevelUpscalingBridge.isEngineLoaded() ? 0xFF55FF88 : 0xFFFF6666);
		context.method_27534(this.field_22793, class_2561.method_43470("GPU: " + MilevelUpscalingBridge.gpuName()), this.field_22789 / 2, 52, 0xFFAAAAAA);
		// Info lines start at a fixed y of 254 and step by 14, with the status 20 below the last
		// hint, whatever the screen height.
		int infoY = 254;
		// The ratio comes from the preset name, not from the render and output sizes printed on
		// the same line.
		double ratio = MilevelUpscalingBridge.presetRatio(MilevelSettings.upscalingPreset);
		context.method_27534(this.field_22793,
			class_2561.method_43470(String.format(Locale.ROOT, "Render %dx%d -> Output %dx%d | %.2fx | Sharpness %.2f",
				MilevelSettings.upscalingRenderWidth, MilevelSettings.upscalingRenderHeight,
				MilevelSettings.upscalingTargetWidth, MilevelSettings.upscalingTargetHeight,
				ratio, MilevelSettings.upscalingSharpness)),
			this.field_22789 / 2, infoY, 0xFF7FDBFF);
		context.method_27534(this.field_22793, class_2561.method_43470("DLSS is selectable only on supported RTX GPUs."), this.field_22789 / 2, infoY + 14, 0xFFAAAAAA);
		context.method_27534(this.field_22793, class_2561.method_43470("At very high native FPS, upscaling can reduce FPS. Enable it only when GPU-limited."), this.field_22789 / 2, infoY + 28, 0xFFAAAAAA);
		context.method_27534(this.field_22793, class_2561.method_43470("Enable installs the dormant engine; disable removes it after exit."), this.field_22789 / 2, infoY + 42, 0xFFAAAAAA);
		if (!status.getString().isBlank()) context.method_27534(this.field_22793, status, this.field_22789 / 2, infoY + 62, 0xFFFFFF88);
		super.method_25394(context, mouseX, mouseY, delta);
	}

	private String onOff(boolean value) { return value ? "ON" : "OFF"; }

	@Override
	public void method_25419() {
		// Saving happens before the parent is shown, so both BACK and any other close of the
		// screen store the settings.
		MilevelUpscalingBridge.saveLocalSettings();
		if (this.field_22787 != null) this.field_22787.method_1507(this.parent);
	}
}
