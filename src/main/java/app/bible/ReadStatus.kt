package app.bible

/** The reading position of bible.db `status`; offset is the stored row. */
class ReadStatus() {
    var statusId = 0
    var bookId = ""
    var chapter = 1
    var updatedAt = 0L
    var offset = 0

    constructor(bookId: String, chapter: Int, offset: Int) : this() {
        this.bookId = bookId
        this.chapter = chapter
        this.offset = offset
        this.updatedAt = System.currentTimeMillis()
    }
}
