package com.ralveria.dasbible.module.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.setGlobalDebouncedClickListener
import chat.ChatSession
import chat.ChatViewModel
import chat.holder.ChatBaseViewHolder
import chat.holder.ChatTextViewHolder
import chat.holder.DefaultGuideViewHolder
import chat.holder.PrayCardViewHolder
import chat.holder.QuizCardViewHolder
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.chat.model.ChatListItem
import com.ralveria.dasbible.module.chat.model.SessionNetBean
import ui.binding.ActivityChatBinding
import ui.binding.ChatQuestionBinding

/**
 * The Bible chat, opened with "Ask" from a verse: the list of questions and streamed answers of
 * one session, the input bar below it and the past sessions in the drawer.
 */
class ChatActivity : BaseActivity<ActivityChatBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ActivityChatBinding
        = ActivityChatBinding::inflate

    private val viewModel by viewModels<ChatViewModel>()
    private val adapter = ChatAdapter()
    private val sessions = ArrayList<SessionNetBean>()

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChatActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter.items = viewModel.refreshChat()
        viewBinding.messageList.layoutManager = LinearLayoutManager(this)
        viewBinding.messageList.adapter = adapter
        viewBinding.drawerList.layoutManager = LinearLayoutManager(this)
        viewBinding.drawerList.adapter = SessionAdapter()
        viewBinding.backButton.setGlobalDebouncedClickListener { finish() }
        viewBinding.historyButton.setGlobalDebouncedClickListener {
            viewModel.loadSessionList()
            viewBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
        viewBinding.chatBottom.bindListeners(
            newChat = { showItems(viewModel.refreshChat()) },
            pray = { viewModel.createPrayCard(this) },
            quiz = { viewModel.createQuizCard() },
            send = { viewModel.sendQuestion(it) },
            toBottom = { scrollToEnd() },
            stop = { viewModel.cancelPending() },
        )
        viewModel.loading.observe(this) { viewBinding.chatBottom.setSendIvState(it) }
        // null after a session was loaded from history, otherwise the item that changed.
        viewModel.questionLive.observe(this) { item ->
            if (item == null || adapter.items !== viewModel.chatRepo.items) {
                showItems(viewModel.chatRepo.items)
            } else {
                adapter.notifyDataSetChanged()
                scrollToEnd()
            }
        }
        viewModel.sessionListLive.observe(this) { list ->
            sessions.clear()
            list?.list?.let { sessions.addAll(it) }
            viewBinding.drawerList.adapter?.notifyDataSetChanged()
        }
        if (savedInstanceState == null) {
            ChatGuideDialogFragment.newInstance().apply {
                optionCallback = { viewModel.sendQuestion(it) }
            }.showSafely(this)
        }
    }

    private fun showItems(items: ArrayList<ChatListItem>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        scrollToEnd()
    }

    private fun scrollToEnd() {
        if (adapter.itemCount > 0) viewBinding.messageList.scrollToPosition(adapter.itemCount - 1)
    }

    /** A question the user asked: one line of text on the right. */
    private class QuestionViewHolder(parent: ViewGroup) : ChatBaseViewHolder(
        ChatQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        override fun bind(data: ChatListItem?) {
            (itemView as TextView).text = data?.content
        }
    }

    private inner class ChatAdapter : RecyclerView.Adapter<ChatBaseViewHolder>() {
        var items: ArrayList<ChatListItem> = ArrayList()

        override fun getItemCount() = items.size

        override fun getItemViewType(position: Int) = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatBaseViewHolder {
            val holder = when (viewType) {
                ChatSession.TYPE_WELCOME -> DefaultGuideViewHolder(parent)
                ChatSession.TYPE_QUESTION -> QuestionViewHolder(parent)
                ChatSession.TYPE_QUIZ -> QuizCardViewHolder(parent)
                ChatSession.TYPE_PRAY -> PrayCardViewHolder(parent)
                else -> ChatTextViewHolder(parent)
            }
            holder.summarizeListener = { code, text ->
                if (code == -1) viewModel.reCreateQuestion(text) else viewModel.sendQuestion(text)
            }
            holder.continueListener = { viewModel.reCreateQuestion("", it) }
            return holder
        }

        override fun onBindViewHolder(holder: ChatBaseViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private inner class SessionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = sessions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val session = sessions[position]
            (holder.itemView as TextView).text = session.title
            holder.itemView.setOnClickListener {
                viewBinding.drawerLayout.closeDrawers()
                viewModel.loadChatList(session.sessionId)
            }
        }
    }
}
