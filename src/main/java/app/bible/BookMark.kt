package app.bible

/**
 * A bookmark row of bible.db `mark`; offset is the first marked verse and rowStr lists every
 * marked verse, comma separated.
 */
class BookMark() {
    var markId = 0
    var bookId = ""
    var bookName = ""
    var chapter = 0
    var offset = 0
    var rowStr = ""
    var createdAt = 0L

    /** Verse text shown in the lists; not stored. */
    var extra = ""

    val rowList: List<String>
        get() = rowStr.split(",")

    constructor(bookId: String, bookName: String, chapter: Int, offset: Int, rowStr: String) : this() {
        this.bookId = bookId
        this.bookName = bookName
        this.chapter = chapter
        this.offset = offset
        this.rowStr = rowStr
        this.createdAt = System.currentTimeMillis()
    }
}
