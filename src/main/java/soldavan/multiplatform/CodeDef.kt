package soldavan.multiplatform

/**
 * Marker annotation without members, readable through reflection at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CodeDef
