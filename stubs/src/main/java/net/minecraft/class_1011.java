// Stand-in for Minecraft 1.21.10's NativeImage (intermediary class_1011): only what the mod and the stand-in game use.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class class_1011 {
	public final BufferedImage image;

	private class_1011(BufferedImage image) {
		this.image = image;
	}

	/** read: a PNG stream */
	public static class_1011 method_4309(InputStream in) throws IOException {
		BufferedImage image = ImageIO.read(in);
		if (image == null) throw new IOException("Bad PNG");
		return new class_1011(image);
	}
}
