// Stand-in for Minecraft 1.21.10's OrderedRenderCommandQueue (records the model's Z scale for each entity submitted) (intermediary class_11659): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_11659 {
	public final List<String> submitted = new ArrayList<>();
}
