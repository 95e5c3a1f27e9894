/*
 * Reads a JSON array of quiz entries from the women.txt asset on an IO coroutine, turns each entry
 * into a ReadQuizItem and inserts the whole list in one insertAll call on QuizFlDatabase's aux
 * DAO. Each entry splits its book text into a name and a chapter number, and splits its
 * comma-separated options into a list that is stored back as JSON.
 */
package app.quiz

import app.util2.logDebug
import com.google.gson.Gson
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.quiz.db.QuizFlDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.BufferedReader
import java.io.InputStreamReader

object WriteDbUtil {
    fun writeDataDb() {
        // The call returns at once and the caller is never told when the insert finishes or fails;
        // if any entry fails to parse, the coroutine stops before insertAll and nothing is
        // written.
        CoroutineScope(Dispatchers.IO).launch {
            /// asset
            val ops = BibleApplication.instance.assets.open("women.txt")
            val text = BufferedReader(InputStreamReader(ops, Charsets.UTF_8)).use { it.readText() }
            val bean = Gson().fromJson(text, QuizList::class.java)
            val dataSource = arrayListOf<ReadQuizItem>()
            val gson = Gson()
            var index = 1
            // Ids count up from 30000 while version and pos count up from 1, so the third entry
            // gets id 30002 and version and pos 3.
            var quizId = 30000
            bean.forEach {
                val pair = it.parseBook()
                val item = ReadQuizItem(
                    id = quizId,
                    version = index,
                    title = it.title,
                    answer = it.answer,
                    book = it.book,
                    options = gson.toJson(it.parseOptions()),
                    pos = index,
                    slotSize = 4,
                    detail = null,
                    bookName = pair.first,
                    bookChapter = pair.second,
                )
                logDebug({ "writeDataDb item -> $item" })
                dataSource.add(item)
                index++
                quizId++
            }
            QuizFlDatabase.getInstance().auxDao().insertAll(dataSource)
        }
    }

    /**
     * Subclassing ArrayList with a concrete element type lets Gson see that the elements are quiz
     * objects.
     */
    class QuizList : ArrayList<quiz>()

    data class WriteDbQuizBeanItem(
        val Error: String,
        val Question: String,
        private val answer: String,
        val id: Int,
        val resource: String,
    ) {
        fun getAnswerText(): String {
            return answer
        }
    }

    data class quiz(
        val answer: String,
        val book: String,
        val options: String,
        val title: String,
    ) {
        // "book" holds "<name> <chapter>"
        fun parseBook(): Pair<String, Int> {
            val map = book.trim().split(" ")
            map.forEach {
                it.trim()
            }
            // "Genesis 3" gives ("Genesis", 3), but a name containing a space gives more than two
            // parts and throws, and a chapter that is not a number makes toInt throw.
            if (map.size != 2) throw Exception("error : $book info = $map")
            return Pair(map[0], map[1].toInt())
        }

        fun parseOptions(): ArrayList<String> {
            // "a, b ,c" becomes [a, b, c].
            val ops = options.split(",")
            val list = arrayListOf<String>()
            ops.forEach {
                list.add(it.trim())
            }
            return list
        }
    }
}
