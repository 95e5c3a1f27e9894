/*
 * Adds the given offset to the reader's running read time.
 */
package com.ralveria.dasbible.module.read.model

internal class AddOffsetCoroutine(
    private val reader: DefBookReaderImpl,
    private val offset: Long
) {
    suspend fun run() {
        reader.readTime += offset
    }
}
