package app.bible

/**
 * A note row of bible.db `note`; offset is the first noted verse and rowStr lists every noted
 * verse, comma separated.
 */
class BookNote() {
    var noteId = 0
    var bookId = ""
    var bookName = ""
    var chapter = 0
    var offset = 0
    var rowStr = ""
    var content = ""
    var createdAt = 0L

    /** Verse text shown in the lists; not stored. */
    var extra = ""

    val rowList: List<String>
        get() = rowStr.split(",")

    constructor(bookId: String, bookName: String, chapter: Int, offset: Int, rowStr: String, content: String) : this() {
        this.bookId = bookId
        this.bookName = bookName
        this.chapter = chapter
        this.offset = offset
        this.rowStr = rowStr
        this.content = content
        this.createdAt = System.currentTimeMillis()
    }
}
