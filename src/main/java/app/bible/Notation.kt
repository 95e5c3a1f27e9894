/*
 * Room entity for BibleNotation: a note on one verse, with chapter and verse defaulting to 1.
 */
package app.bible

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "BibleNotation")
class Notation {
    @PrimaryKey(autoGenerate = true)
    var id = 0
    var content = ""
    var chapter = 1
    var verse = 1
    var bookId: String? = ""
    var verseText: String? = ""
    var chapterName: String? = ""
    var bookName: String? = ""
}
