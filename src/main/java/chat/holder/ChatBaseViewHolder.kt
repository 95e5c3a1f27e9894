package chat.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.module.chat.model.ChatListItem

/**
 * A row of the chat list. summarizeListener gets (0, text) to ask a question and (-1, answerId) to
 * answer again; continueListener resumes a stopped answer.
 */
open class ChatBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var summarizeListener: ((Int, String) -> Unit)? = null
    var continueListener: ((ChatListItem) -> Unit)? = null

    open fun bind(data: ChatListItem?) {}
}
