package app.bible

/**
 * lines holds one Int per entry of the JSON "rows" array, in order.
 */
data class Book(val id: String, val name: String, val chapterSize: Int, val lines: List<Int>)
