/*
 * Type-use annotation, also allowed on type parameters and kept at runtime, whose QualifierDefault
 * names ParameterizedTypeAnnotation.
 */
package typeannotations;

import qualifiers.QualifierDefault;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierDefault(ParameterizedTypeAnnotation.class)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface NonNullTypeAnnotation {
}
