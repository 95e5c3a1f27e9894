/*
 * Annotation, kept at runtime, that tags int parameters carrying ad show flags.
 */
package app.ads6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AdShowFlag {}
