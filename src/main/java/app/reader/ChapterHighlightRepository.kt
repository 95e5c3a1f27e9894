package app.reader

import app.bible.Highlight
import app.bible.Row
import app.reader.widget.HighlightRepository

/** Highlights made from a page's popup: stored, and shown on that page at once. */
internal fun chapterHighlightRepository(fragment: ChapterFragment, adapter: ChapterAdapter): HighlightRepository =
    object : HighlightRepository {
        override fun saveHighlight(row: Row, color: String): Highlight? =
            fragment.settingsViewModel.saveHighlight(row.bookKey, adapter.bookName, row.chapterIndex, row.rowKey, color)
                .also { adapter.putHighlight(row.rowKey, it) }

        override fun deleteHighlight(highlight: Highlight) = fragment.settingsViewModel.deleteHighlight(highlight)
    }
