/*
 * Type-use annotation for types and type parameters, retained at runtime. It is marked as a
 * lower-bound qualifier and names NonNullTypeAnnotation as its QualifierDefault. It also lists
 * both the explicit lower and upper bound kinds.
 */
package typeannotations;

import qualifiers.BoundKind;
import qualifiers.BoundQualifier;
import qualifiers.ExplicitBounds;
import qualifiers.QualifierDefault;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BoundQualifier(BoundKind.LOWER_BOUND)
@QualifierDefault(NonNullTypeAnnotation.class)
@ExplicitBounds({BoundKind.EXPLICIT_LOWER_BOUND, BoundKind.EXPLICIT_UPPER_BOUND})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NullableTypeAnnotation {
}
