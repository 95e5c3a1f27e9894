/*
 * Shows a quiz question with two answer buttons: one holds the correct answer and one a distractor
 * from pickDistractor, in random order. A tap on the card opens the quiz with no answer picked. A
 * tap on an answer opens it with that button's text. Nothing is bound when the payload is null or
 * not a QuizItem.
 */
package chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.DataReporter
import app.quiz.QuizItem
import app.quiz.QuizLauncher
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.model.ChatListItem
import ui.binding.ViewChatQuizBinding

class QuizCardViewHolder(parent: ViewGroup) : ChatBaseViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.view_chat_quiz, parent, false)
) {

    private val binding = ViewChatQuizBinding.bind(itemView)

    override fun bind(data: ChatListItem?) {
        super.bind(data)
        data ?: return
        val cData = data.data ?: return
        if (cData is QuizItem) {
            binding.tvQuiz.text = cData.question
            // Math.random() returns a value in [0, 1), so the correct answer lands in the second
            // slot about half the time. Binding the same item again can swap the order.
            if (Math.random() > 0.5) {
                binding.tvAnswer1.text = cData.pickDistractor()
                binding.tvAnswer2.text = cData.answer
            } else {
                binding.tvAnswer2.text = cData.pickDistractor()
                binding.tvAnswer1.text = cData.answer
            }
            // The card tap passes the QuizItem without a chosen answer.
            binding.cardBg.setGlobalDebouncedClickListener(onClick = {
                onCardClick(cData, it)
            })
            binding.tvAnswer1.setGlobalDebouncedClickListener(onClick = {
                onAnswer1Click(cData, this, it)
            })
            binding.tvAnswer2.setGlobalDebouncedClickListener(onClick = {
                onAnswer2Click(cData, this, it)
            })
        }
    }

    companion object {
        const val VIEW_TYPE = 2

        fun onCardClick(data: Any, v: View) {
            DataReporter.reportWithParams("chat_quiz_card_click")
            QuizLauncher.launchOutsideWithAnswer(v.context, data as QuizItem)
        }

        /**
         * The text is read from the button when it is tapped, so it matches the shuffled order the
         * user saw.
         */
        fun onAnswer1Click(data: Any, holder: QuizCardViewHolder, v: View) {
            DataReporter.reportWithParams("chat_quiz_card_click_answer1")
            QuizLauncher.launchOutsideWithAnswer(v.context, data as QuizItem, holder.binding.tvAnswer1.text.toString())
        }

        fun onAnswer2Click(data: Any, holder: QuizCardViewHolder, v: View) {
            DataReporter.reportWithParams("chat_quiz_card_click_answer2")
            QuizLauncher.launchOutsideWithAnswer(v.context, data as QuizItem, holder.binding.tvAnswer2.text.toString())
        }
    }
}
