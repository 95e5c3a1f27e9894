/*
 * Integer view types shared by ChapterAdapter's type and holder selection.
 */
package app.reader

object ViewTypes {
    const val CHAPTER = 1
    const val GAME = 2
    const val QUIZ=3
}
