/*
 * Annotation, kept at runtime, that tags int parameters holding ad error codes.
 */
package app.ads6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AdErrorCodeAnnotation {}
