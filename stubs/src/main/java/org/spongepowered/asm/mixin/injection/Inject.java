// Stand-in for SpongePowered Mixin's @Inject annotation (the members this mod uses).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Makes the target method call the annotated handler at the given points. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
	/** Target method names, either "name" or "name(args)ret". */
	String[] method();

	At[] at();

	boolean cancellable() default false;

	/** Minimum number of injections; -1 uses the config's injectors.defaultRequire. */
	int require() default -1;
}
