package app.bible

/** One verse: rowKey is its 1-based number in chapter chapterIndex of book bookKey. */
class Row(
    val rowKey: Int,
    val bookKey: String,
    val chapterIndex: Int,
    val contentText: String,
    var notation: Notation?
)
