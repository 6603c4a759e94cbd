// Stand-in for Minecraft 1.21.10's Text (intermediary class_2561): only what the mod and the stand-in game use.
package net.minecraft;

public interface class_2561 {
	String getString();

	/** Text.literal */
	static class_2561 method_43470(String string) {
		return () -> string;
	}
}
