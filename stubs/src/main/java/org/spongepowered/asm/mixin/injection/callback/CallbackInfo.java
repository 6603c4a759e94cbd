// Stand-in for SpongePowered Mixin's CallbackInfo (the members this mod uses).
package org.spongepowered.asm.mixin.injection.callback;

/** Passed to an @Inject handler of a void method; cancel() makes the method return early. */
public class CallbackInfo {
	private final String name;
	private final boolean cancellable;
	private boolean cancelled;

	public CallbackInfo(String name, boolean cancellable) {
		this.name = name;
		this.cancellable = cancellable;
	}

	/** The target method's name. */
	public String getId() {
		return name;
	}

	public boolean isCancellable() {
		return cancellable;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void cancel() {
		// Mixin throws CancellationException here, not IllegalStateException.
		if (!cancellable) throw new IllegalStateException("The call " + name + " is not cancellable.");
		cancelled = true;
	}
}
