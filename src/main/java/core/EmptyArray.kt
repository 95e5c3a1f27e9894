/*
 * Returns a zero-length Array<T>; with no elements, the cast never exposes a null.
 */
package core

@Suppress("UNCHECKED_CAST")
inline fun <reified T> newEmptyArray(): Array<T> = arrayOfNulls<T>(0) as Array<T>
