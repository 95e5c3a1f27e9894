/*
 * Room entity for the highlight table, storing a colored startPos–endPos span of a book. Room
 * generates id. selectedText is not persisted. The argument constructor stamps createdAt with the
 * current epoch milliseconds.
 */
package app.bible

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "highlight")
class Highlight {
    @PrimaryKey(autoGenerate = true)
    var id = 0

    var bookId = ""

    var bookName = ""

    var color = ""

    @Ignore
    var selectedText = ""
    var startPos = 0
    var endPos = 0
    var createdAt = 0L

    constructor()

    constructor(bookId: String, bookName: String, startPos: Int, endPos: Int, colorStr: String) {
        this.bookId = bookId
        this.bookName = bookName
        this.startPos = startPos
        this.endPos = endPos
        this.color = colorStr
        this.createdAt = System.currentTimeMillis()
    }
}
