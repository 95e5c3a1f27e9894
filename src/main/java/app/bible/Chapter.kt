package app.bible

data class Chapter(
    val id: Int,
    val bookId: String,
    val bookName: String,
    val lineSize: Int
) {
    /**
     * Compares id, bookId and bookName only; lineSize is ignored, unlike equals.
     */
    fun isSameChapter(other: Chapter?): Boolean {
        if (other == null) return false
        return other.bookId == bookId && other.id == id && other.bookName == bookName
    }
}
