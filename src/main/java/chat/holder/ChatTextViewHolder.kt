/*
 * Renders one chat reply row, with the layout chosen by the item's numeric state. bind first
 * clears every optional view, then a single branch sets the title, the error text, the continue
 * button and, for finished content (state 0), the action icons, the date and the summarize chips.
 * A loading item with no text yet starts a rotating spinner and returns early. Every other path
 * stops any spinner left from an earlier bind. loadingAnimator is the only state the holder keeps
 * between binds: startLoading sets it, and stopLoading cancels it and clears it.
 */
package chat.holder

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import analytics.DataReporter
import app.util2.SnackbarHelper
import app.util2.copyToClipboard
import app.util2.findFragmentActivityFromView
import app.util2.formatFullDate
import app.util2.logDebug
import app.util2.logError
import app.util2.setGlobalDebouncedClickListener
import chat.FeedbackDialogFragment
import com.google.gson.Gson
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.ShareChatActivity
import com.ralveria.dasbible.module.chat.model.ChatListItem
import ui.binding.ViewChatMessageBinding

class ChatTextViewHolder(parent: ViewGroup) : ChatBaseViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.view_chat_message, parent, false)
) {

    private val binding = ViewChatMessageBinding.bind(itemView)

    /**
     * The running spinner animation, kept so a later bind or startLoading can cancel it; null
     * while no spinner runs.
     */
    private var loadingAnimator: ValueAnimator? = null

    override fun bind(data: ChatListItem?) {
        super.bind(data)
        logDebug({ "ChatTextViewHolder bind -> $data" })

        // reset need refresh
        data?.needRefresh = false

        // Holders are recycled, so a row last bound as content would otherwise keep its icons,
        // chips and date after being rebound as an error or loading item.
        resetViews()
        // A null item, or a state outside 0..5, matches no branch: it only gets the reset,
        // stopLoading and the continue listener.
        when (data?.state) {
            // error
            2 -> {
                binding.title.text = ""
                binding.tvErrorMessage.setText(R.string.chat_error)
                // Only the error states 2, 4 and 5 show the continue button; the violation state 3
                // does not offer it.
                binding.tvContinue.visibility = View.VISIBLE
            }
            // violation
            3 -> {
                binding.title.text = ""
                binding.tvErrorMessage.setText(R.string.chat_violation)
            }
            // error with message
            5 -> {
                binding.title.text = ""
                // For example, content "Request failed" is shown as the error text, while null or
                // "" falls back to the generic chat_error string.
                if (!data.content.isNullOrEmpty()) {
                    binding.tvErrorMessage.text = data.content
                } else {
                    binding.tvErrorMessage.setText(R.string.chat_error)
                }
                binding.tvContinue.visibility = View.VISIBLE
            }
            // loading
            1 -> {
                binding.title.text = data.content
                // Once streamed text has arrived, it is shown with no spinner; only an empty
                // loading item shows the thinking text and the spinner.
                if (data.content.isNullOrEmpty()) {
                    binding.tvErrorMessage.setText(R.string.thinking)
                    startLoading()
                    // Returning here skips stopLoading, which would otherwise cancel the animator
                    // that startLoading has just started.
                    return
                } else {
                    binding.tvErrorMessage.text = ""
                }
            }
            // net error
            4 -> {
                binding.title.text = ""
                binding.tvErrorMessage.setText(R.string.chat_net_error)
                binding.tvContinue.visibility = View.VISIBLE
            }
            // content
            0 -> {
                binding.tvErrorMessage.text = ""
                binding.title.text = data.content
                showContentViews()
                // A createTime of 0 or less leaves the date blank, as resetViews set it.
                if (data.createTime > 0) {
                    binding.tvDate.text = formatFullDate(data.createTime)
                }
                bindActions(data)
                // With no summarize JSON, the three chips stay hidden from the reset.
                data.summarize?.let {
                    bindSummarizeOptions(it)
                }
            }
        }
        // This runs for every state except the empty-loading case, so a recycled holder that was
        // spinning stops.
        stopLoading()

        // The listener is set again on each bind so that it captures the current item; with a null
        // item, a click does nothing.
        binding.tvContinue.setGlobalDebouncedClickListener {
            continueListener?.invoke(data ?: return@setGlobalDebouncedClickListener)
        }
    }

    /**
     * Hides only the optional views and the date; the title, the error text and ivLoading are left
     * for bind's branches and stopLoading.
     */
    private fun resetViews() {
        binding.tvContinue.visibility = View.GONE
        binding.ivCopy.visibility = View.GONE
        binding.ivLike.visibility = View.GONE
        binding.ivUnlike.visibility = View.GONE
        binding.ivRefresh.visibility = View.GONE
        binding.ivShare.visibility = View.GONE
        binding.summarize1.visibility = View.GONE
        binding.summarize2.visibility = View.GONE
        binding.summarize3.visibility = View.GONE
        binding.tvDate.text = ""
    }

    /**
     * hide loading view
     */
    private fun stopLoading() {
        logError({ "hideLoading ${binding.ivLoading.isVisible}" })
        binding.ivLoading.isVisible = false
        loadingAnimator?.cancel()
        loadingAnimator = null
    }

    private fun showContentViews() {
        // show copy, like, unlike, refresh and share
        binding.ivCopy.visibility = View.VISIBLE
        binding.ivLike.visibility = View.VISIBLE
        binding.ivUnlike.visibility = View.VISIBLE
        binding.ivRefresh.visibility = View.VISIBLE
        binding.ivShare.visibility = View.VISIBLE
    }

    /**
     * show loading, animate the loading icon
     */
    private fun startLoading() {
        logError({ "showLoading ${binding.ivLoading.isVisible}" })
        binding.ivLoading.isVisible = true
        loadingAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(0f, 360f)
        animator.duration = 500
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.ivLoading.rotation = value
        }
        animator.repeatCount = ValueAnimator.INFINITE
        animator.start()
        loadingAnimator = animator
    }

    /**
     * Parses summarizeStr as a JSON array of strings and fills up to three chips in order. For
     * example, ["A","B","C","D"] fills summarize1 to summarize3, and getOrNull drops "D". A parse
     * error or a non-string element is caught by runCatching, but chips filled before the failure
     * stay visible. A click sends 0 and the chip text to summarizeListener.
     */
    private fun bindSummarizeOptions(summarizeStr: String) {
        val summaries = arrayOf<AppCompatTextView?>(binding.summarize1, binding.summarize2, binding.summarize3)
        runCatching {
            val options = Gson().fromJson(summarizeStr, ArrayList::class.java)
            options.forEachIndexed { index, option ->
                val optionText = option as String
                summaries.getOrNull(index)?.apply {
                    text = optionText
                    visibility = View.VISIBLE
                    setGlobalDebouncedClickListener {
                        DataReporter.reportWithParams("chat_click_summarize")
                        summarizeListener?.invoke(0, optionText)
                    }
                }
            }
        }
    }

    private fun bindActions(data: ChatListItem) {
        // A like value of 1 means liked; every other value shows the unselected icon.
        if (data.like == 1) {
            binding.ivLike.setImageResource(R.drawable.icon_like_select)
        } else {
            binding.ivLike.setImageResource(R.drawable.icon_like_unselect)
        }

        binding.ivCopy.setGlobalDebouncedClickListener {
            val content = data.content ?: return@setGlobalDebouncedClickListener
            val ctx = it.context
            ctx.copyToClipboard(content)
            DataReporter.reportWithParams("chat_click_copy", answerId = data.answerId)
            SnackbarHelper.showSnackbar(
                it.findFragmentActivityFromView(),
                ctx.getString(R.string.toast_copy_successful),
                R.drawable.icon_toast_right
            )
        }

        binding.ivLike.setGlobalDebouncedClickListener {
            DataReporter.reportWithParams("chat_click_like", data.like.toString(), answerId = data.answerId)
            // The icon is flipped at once from the current like value, before reportLike runs.
            if (data.like != 1) {
                binding.ivLike.setImageResource(R.drawable.icon_like_select)
            } else {
                binding.ivLike.setImageResource(R.drawable.icon_like_unselect)
            }
            data.reportLike {
                // When reportLike's callback runs, the icon is redrawn from data.like for this
                // holder.
                updateLikeIcon(data, this)
            }
        }

        binding.ivUnlike.setGlobalDebouncedClickListener {
            val answerId = data.answerId
            // Without an answerId, a tap on unlike does nothing: no event, no state change and no
            // dialog.
            if (answerId != null) {
                DataReporter.reportWithParams("chat_click_unlike", answerId = data.answerId)
                // Setting like to 2 marks the answer as disliked, and the like icon is deselected
                // to match.
                data.like = 2
                binding.ivLike.setImageResource(R.drawable.icon_like_unselect)
                FeedbackDialogFragment.newInstance(answerId, 2)
                    .showSafely(it.findFragmentActivityFromView())
            }
        }

        binding.ivRefresh.setGlobalDebouncedClickListener {
            // Refresh reuses summarizeListener, with -1 as the code and the answerId in place of
            // option text; a null id becomes "".
            summarizeListener?.invoke(-1, data.answerId ?: "")
            DataReporter.reportWithParams("chat_click_refresh", answerId = data.answerId)
        }

        binding.ivShare.setGlobalDebouncedClickListener { view ->
            DataReporter.reportWithParams("chat_click_share", answerId = data.answerId)
            // The share event is reported even when content is null, but the share screen opens
            // only with content.
            data.content?.let {
                ShareChatActivity.start(view.context, it)
            }
        }
    }

    companion object {
        const val VIEW_TYPE = 0

        /**
         * Sets the like icon from data.like on the given holder, so a callback can redraw the icon
         * after the like value changes.
         */
        private fun updateLikeIcon(data: ChatListItem, holder: ChatTextViewHolder) {
            if (data.like == 1) {
                holder.binding.ivLike.setImageResource(R.drawable.icon_like_select)
            } else {
                holder.binding.ivLike.setImageResource(R.drawable.icon_like_unselect)
            }
        }
    }
}
