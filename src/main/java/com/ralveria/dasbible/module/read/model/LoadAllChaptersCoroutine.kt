/*
 * Picks the reading position and reports it together with the reader's verses. An explicit book id
 * wins; otherwise the reader's current status is used, then the latest stored status, then chapter
 * 1, offset 1 of the first book.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.Chapter
import app.bible.ReadStatus
import database.DatabaseHolder

internal class LoadAllChaptersCoroutine(
    private val bookId: String,
    private val chapter: Int,
    private val offset: Int,
    private val reader: DefBookReaderImpl,
    private val onLoaded: ((List<Chapter>, ReadStatus) -> Unit)?
) {
    suspend fun run() {
        var status: ReadStatus?
        if (bookId.isNotEmpty()) {
            status = ReadStatus(bookId, chapter, offset)
        } else {
            status = reader.currentStatus
            if (status == null) {
                status = DatabaseHolder.database.statusDao().getLatestStatus()
                if (status == null) {
                    val defaultBookId = reader.books.getOrNull(0)?.bookId ?: ""
                    status = ReadStatus(defaultBookId, 1, 1)
                }
            }
        }
        // The chosen status is stored back, so a later call without a book id reuses it.
        reader.currentStatus = status
        // For example, chapter 3 of book "gen" stores its offset under the key "gen_3".
        reader.progressMap[status.bookId + "_" + status.chapter] = status.offset
        onLoaded?.invoke(reader.verses, status)
    }
}
