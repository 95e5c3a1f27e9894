package soldavan.multiplatform

/**
 * Limits ShowResult.Failure.code to these three ShowCode constants.
 */
@IntDef(ShowCode.NOT_READY, ShowCode.CONCURRENT, ShowCode.NEVER_PRELOADED)
@Retention(AnnotationRetention.RUNTIME)
annotation class ShowCodeDef
