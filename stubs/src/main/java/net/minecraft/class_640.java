// Stand-in for Minecraft 1.21.10's PlayerListEntry (intermediary class_640): only what the mod and the stand-in game use.
package net.minecraft;

public record class_640(int latency) {
	/** getLatency */
	public int method_2959() { return latency; }
}
