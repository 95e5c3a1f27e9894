/*
 * Room entity for one row of the quiz_info table, also Serializable. The error column holds a JSON
 * array of answer choices. parseAnswerChoices decodes that array, and pickDistractor,
 * pickRandomDistractor and toString all read the choices through it. The checked flag is excluded
 * from the table by @Ignore and exists only in memory.
 */
package app.quiz

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.Serializable
import java.util.ArrayList
import app.util2.logWarning

@Entity(tableName = "quiz_info")
data class QuizItem(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    @ColumnInfo(name = "quiz_index")
    val quizIndex: Int,
    @ColumnInfo(name = "question")
    val question: String,
    @ColumnInfo(name = "answer")
    val answer: String,
    @ColumnInfo(name = "ref")
    var ref: String,
    // JSON array of answer choices
    @ColumnInfo(name = "error")
    var error: String,
    @ColumnInfo(name = "level")
    val level: Int,
    @ColumnInfo(name = "count")
    val count: Int,
    @ColumnInfo(name = "update_time")
    var updateTime: Long?
) : Serializable {
    @Ignore
    var checked: Boolean = false

    val questionText get() = question
    val answerText get() = answer
    val idValue get() = id
    val levelValue get() = level
    val quizIndexValue get() = quizIndex
    val countValue get() = count
    val isChecked get() = checked

    /**
     * Keeps every non-empty string in order and remembers the first one that is neither answer nor
     * exception. When exactly four choices were kept, that one is removed, leaving three. For
     * example, ["A","B","C","D"] with answer A and exception B drops C. On malformed JSON or a
     * non-string element, the error is logged and whatever was collected before the failure is
     * returned.
     */
    fun parseAnswerChoices(exception: String? = null): ArrayList<String> {
        val answerArray = arrayListOf<String>()
        var errorString = ""
        try {
            JsonParser.parseString(error).asJsonArray.forEach {
                val str = it.asString
                if (str.isNotEmpty()) {
                    answerArray.add(str)
                    if (errorString.isEmpty() && str != answer && str != exception) {
                        errorString = str
                    }
                }
            }
        } catch (e: Throwable) {
            logWarning { "answerArray error = $error" }
            e.printStackTrace()
        }
        if (answerArray.size == 4) {
            answerArray -= errorString
        }
        return answerArray
    }

    /**
     * Draws random choices and discards the answer each time it is drawn; if the answer is the
     * last choice left, it is returned. Needs at least one choice, since random() throws on an
     * empty list.
     */
    fun pickDistractor(): String {
        val copy = parseAnswerChoices()
        while (true) {
            val pickRandom = copy.random()
            if (pickRandom == answer) {
                copy -= pickRandom
                if (copy.isEmpty()) {
                    return pickRandom
                }
            } else {
                return pickRandom
            }
        }
    }

    /**
     * Deterministic counterpart of pickDistractor: it returns the first non-answer choice, or an
     * empty string when there is none.
     */
    fun pickRandomDistractor(): String {
        return parseAnswerChoices().firstOrNull { it != answer } ?: ""
    }

    override fun toString(): String {
        // The error part is re-encoded from the parsed choices, so with four stored choices only
        // three appear.
        return "QuizItem(id=$id, quizIndex=$quizIndex, level=$level, question='$question', \nanswer='$answer', error='${
            Gson().toJson(
                parseAnswerChoices()
            )
        }', ref='$ref' count=$count, updateTime=$updateTime)"
    }

}
