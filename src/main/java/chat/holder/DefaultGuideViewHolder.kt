/*
 * Shows a fixed guide card: a title and up to three tappable options, taken from
 * ChatFactory.getDefaultOption() rather than from the bound item. The option content is fetched
 * once, when the holder is built, and reused on every bind. Each option that exists fills its
 * chip, shows it, and on tap sends 0 with the option text to summarizeListener. Missing options
 * hide their chips. A null item returns before anything is bound.
 */
package chat.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.util2.setGlobalDebouncedClickListener
import chat.ChatFactory
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.model.ChatListItem
import ui.binding.ChatDefaultGuideBinding

class DefaultGuideViewHolder(parent: ViewGroup
) : ChatBaseViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.view_chat_default_guide, parent, false)
){

    private val binding = ChatDefaultGuideBinding.bind(itemView)

    private val optionContent = ChatFactory.getDefaultOption()

    override fun bind(data: ChatListItem?) {
        super.bind(data)
        // Beyond this null check, the item's fields are not read; all text comes from
        // optionContent.
        data ?: return
        val options = optionContent?.options
        binding.title.text = optionContent?.title
        if (options != null) {
            // A plain let, not ?.let, so that the null branch runs and hides the chip; with two
            // options, for example, tvChild3 is hidden.
            options.getOrNull(0).let {
                if (it == null) {
                    binding.tvChild1.isVisible = false
                } else {
                    binding.tvChild1.text = it
                    binding.tvChild1.isVisible = true
                    binding.tvChild1.setGlobalDebouncedClickListener { _ ->
                        summarizeListener?.invoke(0, it.toString())
                    }
                }
            }
            options.getOrNull(1).let {
                if (it == null) {
                    binding.tvChild2.isVisible = false
                } else {
                    binding.tvChild2.text = it
                    binding.tvChild2.isVisible = true
                    binding.tvChild2.setGlobalDebouncedClickListener { _ ->
                        summarizeListener?.invoke(0, it.toString())
                    }
                }
            }
            options.getOrNull(2).let {
                if (it == null) {
                    binding.tvChild3.isVisible = false
                } else {
                    binding.tvChild3.text = it
                    binding.tvChild3.isVisible = true
                    binding.tvChild3.setGlobalDebouncedClickListener { _ ->
                        summarizeListener?.invoke(0, it.toString())
                    }
                }
            }
        } else {
            // If there is no option list, all three chips are hidden, and the title shows whatever
            // optionContent gave, possibly null.
            binding.tvChild1.isVisible = false
            binding.tvChild2.isVisible = false
            binding.tvChild3.isVisible = false
        }
    }

    companion object {
        const val VIEW_TYPE = 5
    }
}
