package app.bible

/**
 * lines holds one Int per entry of the JSON "rows" array, in order.
 */
data class Book(val bookId: String, val bookName: String, val chapterCount: Int, val lineNumbers: List<Int>)
