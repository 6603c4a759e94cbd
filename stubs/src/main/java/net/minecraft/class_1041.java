// Stand-in for Minecraft 1.21.10's Window (intermediary class_1041): only what the mod and the stand-in game use.
package net.minecraft;

public class class_1041 {
	public int width;
	public int height;
	private int scaleFactor = 1;

	public class_1041(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** calculateScaleFactor: the option's scale, or with 0 (auto) the largest that keeps 320x240. */
	public int calculateScaleFactor(int guiScale) {
		// This stub has no forced-Unicode step to an even scale, unlike Minecraft.
		int i = 1;
		while (i != guiScale && i < width && i < height && width / (i + 1) >= 320 && height / (i + 1) >= 240) i++;
		return i;
	}

	public void setScaleFactor(int scaleFactor) { this.scaleFactor = scaleFactor; }

	/** getScaleFactor */
	public double method_4495() { return scaleFactor; }
	/** getScaledWidth, getScaledHeight */
	public int method_4486() { return (int) Math.ceil((double) width / scaleFactor); }
	public int method_4502() { return (int) Math.ceil((double) height / scaleFactor); }
}
