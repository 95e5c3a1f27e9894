/*
 * Runs an AI chat screen: it loads a paged session list and one session's messages on IO
 * coroutines, then streams answers to questions into the ChatSession held in chatRepo, and adds
 * pray and quiz cards to it. Results reach observers only through LiveData: sessionListLive
 * carries the list, questionLive carries each changed item (or null after the whole session is
 * rebuilt), and loading carries the answering flag. pendingItem tracks the answer being streamed,
 * so cancelPending can mark it with state 5 and reCreateQuestion can resume it. The send, card and
 * re-answer actions show a toast and do nothing while chatRepo.isAnswering.
 */
package chat

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.DataReporter
import app.pray.PrayHelper
import app.quiz.QuizFactory
import app.util2.logDebug
import app.util2.logError
import com.ralveria.dasbible.BibleApplication
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.model.ChatListItem
import com.ralveria.dasbible.module.chat.model.ChatNetPartData
import com.ralveria.dasbible.module.chat.model.SessionListBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatViewModel : ViewModel() {
    val sessionListLive = MutableLiveData<SessionListBean>()
    val questionLive = MutableLiveData<ChatListItem?>(null)
    var chatRepo = ChatSession(null)

    var loading = MutableLiveData<Boolean>(false)
    private var pendingItem: ChatListItem? = null

    @Volatile
    var page = 1

    /**
     * Set before launching and cleared on every exit path of the coroutine, so a call made during
     * a fetch is dropped, not queued.
     */
    private var sessionLoading = false
    fun loadSessionList(page: Int = 1, refresh: Boolean = false) {
        if (sessionLoading) return
        sessionLoading = true
        CoroutineScope(Dispatchers.IO).launch {
            val sessionList = ChatHttpUtil.fetchSessionList(page = page)
            logError({ "load page = $page sessionList = $sessionList" })
            if (sessionList != null) {
                // Only a first-page result is compared; an unchanged page 1 returns without
                // posting, so observers are not notified again.
                if (page == 1) {
                    //判断列表是否有变化
                    if (sessionListLive.value?.compareBean(sessionList) == true) {
                        sessionLoading = false
                        logError({ "session list not change" })
                        return@launch
                    }
                }
                // page advances only on a non-null fetch, so a failed load keeps the last loaded
                // page.
                this@ChatViewModel.page = page
            }
            // With refresh false a null result is still posted; with refresh true and a null
            // result nothing is posted and the shown list stays.
            if (sessionList != null || !refresh) {
                sessionListLive.postValue(sessionList)
            }
            sessionLoading = false
        }
    }

    //取消正在加载的问题
    fun cancelPending(){
        // State 5 makes the streaming callback in startQuestion drop any further chunks for this
        // item.
        pendingItem?.state = 5
        pendingItem?.let {
            finishQuestion(it)
        }
    }


    fun loadChatList(session: String) {
        if (session.isEmpty()) return
        CoroutineScope(Dispatchers.IO).launch {


            val chatList =
                ChatHttpUtil.fetchChatList(session)
            // Without prayer data the coroutine returns before chatRepo is replaced, so the old
            // session stays and nothing is posted.
            val data = PrayHelper.getPrayData(BibleApplication.instance) ?: return@launch
            // Uses data.m before the devotion hour and data.n after it.
            val pray = if (PrayHelper.isBeforeDevotionHourNow()) data.m else data.n
            val quiz = QuizFactory.loadLevelQuizByIndex()
            chatRepo = ChatFactory.buildSession(session, chatList, pray, quiz)
            questionLive.postValue(null)
        }
    }


    fun sendQuestion(question: String) {
        if (chatRepo.isAnswering) {
            Toast.makeText(BibleApplication.instance, R.string.chat_loading, Toast.LENGTH_LONG).show()
            return
        }
        if (question.isEmpty()) return
        //添加问题 创建回答
        val (itemQuestion, itemAnswer) = chatRepo.addQuestion(question, null)
        startQuestion(itemQuestion, itemAnswer)
    }

    fun finishQuestion(item: ChatListItem) {
        // Only a loading item (1) becomes done (0); an error (4) or cancelled (5) state is kept.
        if (item.state == 1) {
            item.state = 0
        }
        pendingItem = null
        loading.postValue(false)
        questionLive.postValue(item)
        logError({ "sendQuestion state = ${item.state}" })
    }

    private fun startQuestion(question: ChatListItem?, item: ChatListItem) {
        // Uses setValue rather than postValue, so this must run on the main thread.
        loading.value = true
        pendingItem = item
        chatRepo.clearBuilders()
        DataReporter.reportEvent("ai_chat_question")
        CoroutineScope(Dispatchers.IO).launch {
            // netClose stays false while the request is open; reCreateQuestion reads it to tell a
            // cancelled but still-streaming answer from a closed one.
            item.netClose = false
            ChatHttpUtil.postChatMessage(
                chatRepo.sessionId ?: "",
                item.question ?: "",
                item.questionId
            ) { code, data ->
                if (item.state == 5) return@postChatMessage
                // Each chunk that has content is merged by updateFromNet and posted, so the answer
                // grows chunk by chunk.
                if (code == 0) {
                    if (data is ChatNetPartData && data.content != null) {
                        chatRepo.updateFromNet(data, question, item)
                        questionLive.postValue(item)
                    }
                    //已取消则结束回答
                    if (pendingItem?.state == 5) {
                        finishQuestion(item)
                    }
                } else {
                    // A nonzero code marks the item 4, which finishQuestion then leaves as it is.
                    item.state = 4
                }
            }
            item.netClose = true
            // A cancelled item was already finished by cancelPending. Trace: cancel sets 5,
            // reCreateQuestion sets it back to 1 while the stream is open, and this line then
            // finishes it.
            if (item.state != 5) {
                finishQuestion(item)
            }
        }
    }

    fun refreshChat(): ArrayList<ChatListItem> {
        chatRepo = ChatFactory.createSession(null)
        return chatRepo.items
    }

    /**
     * 新建祷告卡
     */
    fun createPrayCard(context: Context) {
        if (chatRepo.isAnswering) {
            Toast.makeText(BibleApplication.instance, R.string.chat_loading, Toast.LENGTH_LONG).show()
            return
        }
        // The card is added at once and filled in later; if prayer data is missing, it stays in
        // the state addPray gave it.
        val item = chatRepo.addPray()
        CoroutineScope(Dispatchers.IO).launch {
            val data = PrayHelper.getPrayData(context) ?: return@launch
            val pray = if (PrayHelper.isBeforeDevotionHourNow()) data.m else data.n
            item.data = pray
            item.state = 0
            questionLive.postValue(item)

            val newSessionId = ChatHttpUtil.fetchSessionText(
                chatRepo.sessionId,
                3
            )
            // Only a non-null id replaces chatRepo.sessionId, and the card is posted again.
            if (newSessionId != null) {
                chatRepo.sessionId = newSessionId
                questionLive.postValue(item)
                logError({ "currentSession.sessionId = $newSessionId" })
            }
        }
    }

    fun createQuizCard() {
        if (chatRepo.isAnswering) {
            Toast.makeText(BibleApplication.instance, R.string.chat_loading, Toast.LENGTH_LONG).show()
            return
        }
        val item = chatRepo.addQuiz()
        CoroutineScope(Dispatchers.IO).launch {
            val quiz = QuizFactory.loadLevelQuizByIndex()
            item.data = quiz
            item.state = 0
            questionLive.postValue(item)
            val newSessionId = ChatHttpUtil.fetchSessionText(
                chatRepo.sessionId,
                2
            )
            // Same update rule as for the pray card.
            if (newSessionId != null) {
                chatRepo.sessionId = newSessionId
                questionLive.postValue(item)
                logError({ "currentSession.sessionId = $newSessionId" })
            }
        }
    }

    //重新回答
    fun reCreateQuestion(answerId: String, item: ChatListItem? = null) {
        if (chatRepo.isAnswering) {
            Toast.makeText(BibleApplication.instance, R.string.chat_loading, Toast.LENGTH_LONG).show()
            return
        }
        logDebug({ "reCreateQuestion answerId = $answerId item = $item" })
        //优先服务器正在返回的问题
        if (item != null && item.state == 5 && !item.netClose) {
            // Resumes the open stream in place: with state 1 the callback stops dropping chunks,
            // and no new request is made.
            item.state = 1
            return
        }
        // A non-empty answerId, or a null item, means a lookup by answerId, and a miss returns
        // silently; for example, answerId "" with an item given reuses that item.
        val answerItem = if (answerId.isNotEmpty() || item == null) {
            ChatFactory.findByAnswerId(chatRepo, answerId) ?: return
        } else item
        // Resets the answer to loading with empty content before a fresh request, which passes no
        // question item.
        answerItem.state = 1
        answerItem.content = ""
        answerItem.createTime = -1
        questionLive.postValue(answerItem)
        startQuestion(null, answerItem)
    }
}
