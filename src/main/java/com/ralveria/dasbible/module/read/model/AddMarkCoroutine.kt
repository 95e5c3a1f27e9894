/*
 * Saves a bookmark for a set of selected rows in a chapter. The lowest row is the lookup key: an
 * existing mark at that row is updated in place, otherwise a new one is inserted. The resulting
 * mark is then handed to the optional callback.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.BookMark
import app.bible.Chapter
import database.DatabaseHolder

internal class AddMarkCoroutine(
    private val offsets: List<Int>,
    private val chapter: Chapter,
    private val onResult: ((BookMark) -> Unit)?
) {
    suspend fun run() {
        // a sorted copy is used below, so the lowest row comes first
        val offsets = offsets.sorted()
        // Offsets [7, 3] become "3, 7".
        val rowStr = offsets.joinToString()
        val markDao = DatabaseHolder.database.markDao()
        // Throws on an empty offsets list, since offsets[0] is read.
        val existing = markDao.getByBookChapterRow(chapter.bookKey, chapter.index, offsets[0])
        val mark: BookMark
        if (existing != null) {
            mark = existing
            mark.offset = offsets[0]
            mark.rowStr = rowStr
            mark.createdAt = System.currentTimeMillis()
            markDao.update(mark)
        } else {
            mark = BookMark(
                chapter.bookKey, chapter.title,
                chapter.index, offsets[0], rowStr
            )
            markDao.insert(mark)
        }
        onResult?.invoke(mark)
    }
}
