/*
 * Chapter value whose isSameChapter matches on bookKey, index and title, ignoring lineSize, and
 * returns false for null.
 */
package app.bible

data class Chapter(
    val index: Int,
    val bookKey: String,
    val title: String,
    val lineSize: Int
) {
    fun isSameChapter(other: Chapter?): Boolean {
        if (other == null) return false
        return other.bookKey == bookKey && other.index == index && other.title == title
    }
}
