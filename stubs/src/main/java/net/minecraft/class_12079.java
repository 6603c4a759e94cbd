// Stand-in for Minecraft 1.21.10's AssetInfo (intermediary class_12079): only what the mod and the stand-in game use.
package net.minecraft;

public interface class_12079 {
	/** AssetInfo.TextureAsset: comp_3626 id, comp_3627 texture path. */
	interface class_12081 extends class_12079 {
		class_2960 comp_3626();
		class_2960 comp_3627();
	}

	/** The game's own texture asset. */
	record class_12080(class_2960 comp_3626, class_2960 comp_3627) implements class_12081 {}
}
