// Stand-in for SpongePowered Mixin's @At annotation (the members this mod uses).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An injection point: "HEAD" or "RETURN". */
@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
	String value();
}
