/*
 * Runtime-retained marker for methods and constructors that has no elements of its own; its nested
 * Purity enum lists SIDE_EFFECT_FREE and DETERMINISTIC.
 */
package contracts;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({
        ElementType.METHOD,
        ElementType.CONSTRUCTOR
})
public @interface PurityContract {
    enum Purity {
        SIDE_EFFECT_FREE,
        DETERMINISTIC
    }
}
