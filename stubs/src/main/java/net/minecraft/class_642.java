// Stand-in for Minecraft 1.21.10's ServerInfo (intermediary class_642): only what the mod and the stand-in game use.
package net.minecraft;

public class class_642 {
	public final String field_3761;

	public class_642(String address) {
		this.field_3761 = address;
	}
}
