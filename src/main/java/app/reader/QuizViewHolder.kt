/*
 * Labels the quiz row with its book and chapter and opens that chapter's quiz on click.
 */
package app.reader

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import analytics.DataReporter
import app.quiz.QuizLauncher
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R

/** 章节考试信息 ViewHolder */
class QuizViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(book :String , chapter:Int){
        // chapter is zero-based, so chapter 0 is labelled 1.
        itemView.findViewById<TextView>(R.id.tv_book_info)?.text="$book ${chapter+1}"
        itemView.setGlobalDebouncedClickListener {
            openQuiz(book, chapter, it)
        }
    }



    /**
     * Kept in the companion so a quiz can be opened without a bound holder.
     */
    companion object {
        /** 打开考试 */
        fun openQuiz(book :String , chapter:Int, it: View) {
            // The quiz is launched first, and the click event is reported after.
            QuizLauncher.launchChapter(
                context = it.context,
                bookName = book,
                chapter = chapter + 1, // chapter 是 1-based
            )
            DataReporter.reportEvent("bible_quiz_click")
        }
    }

}
