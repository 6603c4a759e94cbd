// Stand-in for Minecraft 1.21.10's NativeImageBackedTexture (intermediary class_1043): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
	public final String name;
	public final class_1011 image;

	public class_1043(Supplier<String> name, class_1011 image) {
		this.name = name.get();
		this.image = image;
	}

	@Override public String toString() { return name + " " + image.image.getWidth() + "x" + image.image.getHeight(); }
}
