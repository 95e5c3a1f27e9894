/*
 * Defines a Checker Framework type qualifier that sits below ExplicitBoundContainer in its
 * hierarchy.
 */
package typing.bounds;

import org.checkerframework.framework.qual.DefaultFor;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;
import org.checkerframework.framework.qual.TypeUseLocation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Applied by default to lower bounds, and writable by hand only on explicit lower or upper bounds;
 * runtime retention keeps it visible to reflection.
 */
@DefaultFor(TypeUseLocation.LOWER_BOUND)
@SubtypeOf(ExplicitBoundContainer.class)
@TargetLocations({TypeUseLocation.EXPLICIT_LOWER_BOUND, TypeUseLocation.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface BoundsRange {
}
