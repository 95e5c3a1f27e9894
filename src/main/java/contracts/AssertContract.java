/*
 * Method annotation kept at runtime with three elements: a class defaulting to AssertionError, an
 * isAssertFalse flag defaulting to false, and an int parameter defaulting to 1.
 */
package contracts;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AssertContract {
    Class<?> value() default AssertionError.class;
    boolean isAssertFalse() default false;
    int parameter() default 1;
}
