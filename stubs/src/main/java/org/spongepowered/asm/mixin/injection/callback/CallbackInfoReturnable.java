// Stand-in for SpongePowered Mixin's CallbackInfoReturnable (the members this mod uses).
package org.spongepowered.asm.mixin.injection.callback;

/** Passed to an @Inject handler of a method that returns a value; setReturnValue cancels with that value. */
public class CallbackInfoReturnable<R> extends CallbackInfo {
	private R returnValue;

	public CallbackInfoReturnable(String name, boolean cancellable, R returnValue) {
		super(name, cancellable);
		this.returnValue = returnValue;
	}

	public R getReturnValue() {
		return returnValue;
	}

	/** Cancels (so throws if not cancellable) and makes the method return the value. */
	public void setReturnValue(R returnValue) {
		cancel();
		this.returnValue = returnValue;
	}

	// The injected code reads primitive return values through these, like Mixin; no value reads as zero.
	public boolean getReturnValueZ() {
		return returnValue != null && (Boolean) returnValue;
	}

	public byte getReturnValueB() {
		return returnValue == null ? 0 : (Byte) returnValue;
	}

	public char getReturnValueC() {
		return returnValue == null ? 0 : (Character) returnValue;
	}

	public short getReturnValueS() {
		return returnValue == null ? 0 : (Short) returnValue;
	}

	public int getReturnValueI() {
		return returnValue == null ? 0 : (Integer) returnValue;
	}

	public long getReturnValueJ() {
		return returnValue == null ? 0L : (Long) returnValue;
	}

	public float getReturnValueF() {
		return returnValue == null ? 0.0F : (Float) returnValue;
	}

	public double getReturnValueD() {
		return returnValue == null ? 0.0D : (Double) returnValue;
	}
}
