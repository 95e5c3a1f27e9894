package soldavan.multiplatform

/**
 * Marks a network's id property with the one id value that network accepts.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class ICommonAdIdPosition(val value: Int)
