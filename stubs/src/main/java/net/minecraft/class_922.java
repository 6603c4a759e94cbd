// Stand-in for Minecraft 1.21.10's LivingEntityRenderer (intermediary class_922): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.Locale;

public class class_922 {
	/** render: the model is submitted with the matrix in force. */
	public void method_4054(class_10042 state, class_4587 matrices, class_11659 queue, class_12075 cameraState) {
		matrices.method_22903();
		matrices.method_22905(-1.0F, -1.0F, 1.0F);
		queue.submitted.add(String.format(Locale.ROOT, "%s z scale %.2f", state.entity, matrices.top().m22()));
		matrices.method_22909();
	}
}
