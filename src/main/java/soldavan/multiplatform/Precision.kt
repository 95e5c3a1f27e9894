/*
 * Sealed base that carries an Int value; its subclasses must be declared in this module and
 * package.
 */
package soldavan.multiplatform

sealed class Precision(val value: Int)
