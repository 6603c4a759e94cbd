// Stand-in for Minecraft 1.21.10's Click (a mouse click at GUI coordinates) (intermediary class_11909): only what the mod and the stand-in game use.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
	/** button: 0 left, 1 right */
	public int method_74245() { return button; }
}
