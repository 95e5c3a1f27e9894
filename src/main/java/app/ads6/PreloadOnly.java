/*
 * Annotation, kept at runtime, that tags preload-only elements.
 */
package app.ads6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PreloadOnly {}
