// Stand-in for Minecraft 1.21.10's SimpleOption (intermediary class_7172): only what the mod and the stand-in game use.
package net.minecraft;

public final class class_7172<T> {
	private T value;

	public class_7172(T value) {
		this.value = value;
	}

	/** getValue */
	public T method_41753() { return value; }

	/** setValue */
	public void method_41748(T value) { this.value = value; }
}
