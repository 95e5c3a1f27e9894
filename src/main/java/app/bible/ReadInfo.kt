package app.bible

/** A loaded chapter: its verses, and its notes, marks and highlights keyed by verse. */
class ReadInfo(
    val rows: List<Row>,
    val marks: Map<Int, BookMark>,
    val notes: Map<Int, BookNote>,
    val highlights: Map<Int, Highlight>
)
