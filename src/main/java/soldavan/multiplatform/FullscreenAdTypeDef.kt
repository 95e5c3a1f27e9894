/*
 * Marker annotation with no members, kept at runtime for reflection.
 */
package soldavan.multiplatform

@Retention(AnnotationRetention.RUNTIME)
annotation class FullscreenAdTypeDef
