/*
 * Passes the reader's books and current status to the callback; with no status, it builds one from
 * the first book's id, or an empty id, plus 1, 1.
 */
package com.ralveria.dasbible.module.read.model

import app.bible.Book
import app.bible.ReadStatus

class LoadBooksContinuation(
    val reader: DefBookReaderImpl,
    val callback: ((List<Book>, ReadStatus) -> Unit)?
) {
    fun load() {
        callback?.let {
            val pair = Pair(reader.books, reader.currentStatus ?: ReadStatus(
                reader.books.getOrNull(0)?.bookId ?: "", 1, 1
            ))
            it.invoke(pair.first, pair.second)
        }
    }
}
