// Stand-in for Minecraft 1.21.10's MatrixStack (intermediary class_4587): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class class_4587 {
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public class_4587() {
		stack.push(new Matrix4f());
	}

	/** push */
	public void method_22903() { stack.push(new Matrix4f(stack.peek())); }
	/** scale */
	public void method_22905(float x, float y, float z) { stack.peek().scale(x, y, z); }
	/** pop */
	public void method_22909() { stack.pop(); }

	public int depth() { return stack.size(); }
	public Matrix4f top() { return stack.peek(); }
}
