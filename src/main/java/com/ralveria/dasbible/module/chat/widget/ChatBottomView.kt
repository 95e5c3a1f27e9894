/*
 * Chat input bar that inflates view_chat_bottom into itself and binds it in init, after which the
 * host calls bindListeners to wire its callbacks. Each button reports an analytics event and then
 * runs its callback. The send icon doubles as a stop button: setSendIvState stores the loading
 * flag, which picks the icon and decides whether a tap stops or sends. Text edits re-run
 * setSendIvState with the stored flag, so the idle icon follows whether the input is blank.
 */
package com.ralveria.dasbible.module.chat.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import analytics.DataReporter
import com.ralveria.dasbible.R
import ui.binding.ViewChatBottomBinding
import app.util2.hideKeyboard
import app.util2.setGlobalDebouncedClickListener

class ChatBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var binding: ViewChatBottomBinding? = null
    /**
     * Last value given to setSendIvState; the text watcher and the send click read it, and it
     * starts false.
     */
    private var loading = false

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom, this, true)
        binding = ViewChatBottomBinding.bind(this)
    }

    fun bindListeners(
        newChat: () -> Unit,
        pray: () -> Unit,
        quiz: () -> Unit,
        send: (String) -> Unit,
        toBottom: () -> Unit,
        stop: () -> Unit
    ) {
        // Nothing is wired while the binding is null; click listeners replace earlier ones, but
        // each call adds another text watcher.
        binding?.let { viewBinding ->
            viewBinding.chatInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Re-applies the current flag without changing it, so the idle icon switches
                    // between disabled and enabled as text turns blank or non-blank.
                    setSendIvState(loading)
                }
            })
            viewBinding.tvNewChat.setGlobalDebouncedClickListener {
                DataReporter.reportWithParams("chat_bottom_new_chat")
                newChat()
            }
            viewBinding.tvPray.setGlobalDebouncedClickListener {
                DataReporter.reportWithParams("chat_bottom_pray")
                pray()
            }
            viewBinding.tvQuiz.setGlobalDebouncedClickListener {
                DataReporter.reportWithParams("chat_bottom_quiz")
                quiz()
            }
            viewBinding.ivSend.setGlobalDebouncedClickListener {
                // While loading, a tap stops the stream whatever the input holds.
                if (loading) {
                    DataReporter.reportWithParams("chat_bottom_stop")
                    stop()
                } else {
                    // Surrounding whitespace is trimmed, so "  hi " sends "hi" and input of only
                    // spaces sends nothing.
                    val input = viewBinding.chatInput.text?.trim().toString()
                    if (input.isNotEmpty()) {
                        DataReporter.reportWithParams("chat_bottom_send", content = input)
                        send(input)
                        // Clearing fires the text watcher, so the icon is recomputed from the
                        // loading flag as it stands after send.
                        viewBinding.chatInput.setText("")
                        viewBinding.chatInput.hideKeyboard()
                    }
                }
            }
            viewBinding.ivBottom.setGlobalDebouncedClickListener {
                DataReporter.reportWithParams("chat_bottom_iv_bottom")
                toBottom()
            }
        }
    }

    fun setBottomButtonVisible(visible: Boolean) {
        binding?.ivBottom?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setNewChatVisible(visible: Boolean) {
        binding?.tvNewChat?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * @param loading true：正在加载/流中；false：空闲、可发送
     */
    fun setSendIvState(loading: Boolean) {
        this.loading = loading
        if (loading) {
            binding?.ivSend?.setImageResource(R.drawable.icon_chat_send_stop)
        } else {
            // Whitespace-only text counts as empty, and so does a missing binding.
            val empty = binding?.chatInput?.text?.trim().isNullOrEmpty()
            if (empty) {
                binding?.ivSend?.setImageResource(R.drawable.icon_chat_send_disable)
            } else {
                binding?.ivSend?.setImageResource(R.drawable.icon_chat_send)
            }
        }
    }
}
