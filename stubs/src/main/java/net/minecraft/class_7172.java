// Stand-in for Minecraft 1.21.10's SimpleOption (intermediary class_7172): only what the mod and the stand-in game use.
package net.minecraft;

import java.util.function.Predicate;

public final class class_7172<T> {
	private final Predicate<T> valid;
	private T value;

	/** An option whose setValue takes only the values its range allows, as the game's sliders do. */
	public class_7172(T value, Predicate<T> valid) {
		this.valid = valid;
		this.value = value;
	}

	/** getValue */
	public T method_41753() { return value; }

	/** setValue: a value outside the option's range is refused and the old one kept */
	public void method_41748(T value) {
		if (valid.test(value)) this.value = value;
		else System.err.println("Illegal option value " + value);
	}
}
