/*
 * Deletes a bookmark by re-reading the stored row with the same book, chapter and offset. The done
 * callback runs whether or not a row was found.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.BookMark
import database.DatabaseHolder

internal class DeleteMarkCoroutine(
    private val mark: BookMark,
    private val onDone: (() -> Unit)?
) {
    suspend fun run() {
        val markDao = DatabaseHolder.database.markDao()
        val data = markDao.getByBookChapterRow(mark.bookId, mark.chapter, mark.offset)
        if (data != null) {
            markDao.delete(data)
        }
        onDone?.invoke()
    }
}
