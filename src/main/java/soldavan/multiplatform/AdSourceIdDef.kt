/*
 * Marker annotation for ad source ids, kept at runtime.
 */
package soldavan.multiplatform

@Retention(AnnotationRetention.RUNTIME)
annotation class AdSourceIdDef
