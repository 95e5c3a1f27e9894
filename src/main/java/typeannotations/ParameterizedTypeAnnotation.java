/*
 * Runtime-retained type-use annotation carrying the ContainerMarker and OptionalMarker
 * meta-annotations and an empty QualifierDefault list; NonNullTypeAnnotation names it as its
 * default.
 */
package typeannotations;

import qualifiers.ContainerMarker;
import qualifiers.OptionalMarker;
import qualifiers.QualifierDefault;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ContainerMarker
@OptionalMarker
@QualifierDefault({})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ParameterizedTypeAnnotation {
}
