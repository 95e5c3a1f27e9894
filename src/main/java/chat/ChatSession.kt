/*
 * Keeps the item list of one chat session and appends questions, placeholder answers, prayers,
 * quizzes and direct answers, each stamped with its list position as index. Streamed network parts
 * go through updateFromNet, which gathers reply and summary text in two shared buffers and copies
 * their full contents onto the answer item each time. addQuestion clears those buffers, so it must
 * run before the parts of its answer arrive.
 */
package chat

import app.util2.HttpClient
import app.util2.logDebug
import com.ralveria.dasbible.module.chat.model.ChatListItem
import com.ralveria.dasbible.module.chat.model.ChatNetPartData
import kotlin.text.clear
import core.AdPair

/**
 * 用于管理单个聊天会话。
 * 封装了对聊天项列表的修改操作。
 */
class  ChatSession(
    var sessionId: String?,
    localList: ArrayList<ChatListItem> = ArrayList()
) {
    companion object {
        const val TYPE_WELCOME = 5
        const val TYPE_ANSWER = 0
        const val TYPE_QUESTION = 1
        const val TYPE_QUIZ = 2
        const val TYPE_PRAY = 3
        const val TYPE_SUMMARY = 4
    }

    /**
     * The given list is used as is, not copied, and gets a welcome item appended at construction,
     * so a session holds one more entry than the list passed in.
     */
    var items: ArrayList<ChatListItem> = localList

    private val replayBuilder = StringBuilder()
    private val summarizeBuilder = StringBuilder()

    init {
        // 初始化时默认添加一条欢迎语
        items.add(ChatListItem(type = TYPE_WELCOME))
    }

    /**
     * 添加一条提问及其对应的占位回复
     */
    fun addQuestion(question: String, questionId: String?, withAnswer: Boolean = true): AdPair<ChatListItem, ChatListItem> {
        logDebug({ "ChatSession addQuestion questionId = $questionId question = $question" })

        // Indexes come from the list size before adding: with only the welcome item present, the
        // question gets index 1 and the answer 2.
        val questionItem = ChatListItem(type = TYPE_QUESTION, questionId = questionId, index = items.size).apply { content = question }
        val answerItem = ChatListItem(type = TYPE_ANSWER, question = question, index = items.size + 1).apply { state = 1 }

        items.add(questionItem)
        // With withAnswer false the answer item is still returned but never joins the list, so
        // isAnswering ignores it.
        if (withAnswer) {
            items.add(answerItem)
        }
        // 每次新提问时，清空上一次的回答缓存
        clearBuilders()
        return AdPair(questionItem, answerItem)
    }

    /**
     * 添加一条占位的“祷告”项
     */
    fun addPray(): ChatListItem {
        logDebug({ "ChatSession addPray" })
        return ChatListItem(type = TYPE_PRAY).apply { index = items.size }.also { items.add(it) }
    }

    /**
     * 添加一条占位的测试项
     */
    fun addQuiz(): ChatListItem {
        logDebug({ "ChatSession addQuiz" })
        return ChatListItem(type = TYPE_QUIZ).apply { index = items.size }.also { items.add(it) }
    }

    /**
     * 从外部直接添加一条回答，并返回这条回答的实例
     */
    fun addAnswer(answerId: String?, content: String?): ChatListItem {
        logDebug({ "ChatSession addAnswer answerId = $answerId content = $content" })
        return ChatListItem(type = TYPE_ANSWER, answerId = answerId, index = items.size).apply {
            this.content = content
            items.add(this)
        }
    }

    /**
     * 处理网络回调，更新聊天状态
     * @param netBean 从网络收到的数据
     * @param questionItem 对应的问题项
     * @param answerItem 待更新的答案项
     */
    fun updateFromNet(netBean: ChatNetPartData, questionItem: ChatListItem?, answerItem: ChatListItem) {
        // A session id or question id from the server is taken only when none is set yet.
        if (sessionId == null && netBean.sessionId?.isNotEmpty() == true) {
            sessionId = netBean.sessionId
        }
        if (questionItem?.questionId == null && netBean.questionId?.isNotEmpty() == true) {
            questionItem?.questionId = netBean.questionId
            answerItem.questionId = netBean.questionId
            logDebug({ "addAnswerContent questionItem.questionId = ${answerItem.questionId}" })
        }

        when {
            netBean.code == HttpClient.messageIdForCode(-1) -> {
                answerItem.answerId = netBean.content ?: ""
                // Only an answer in state 1 is moved to 0, so a state set earlier, such as 3, is
                // kept.
                if (answerItem.state == 1) answerItem.state = 0

                logDebug({ "end -> summarizeSb = $summarizeBuilder" })
            }
            netBean.code == HttpClient.messageIdForCode(80103) -> answerItem.state = 3
            else -> {
                if (netBean.content?.isNotEmpty() == true) {
                    when (netBean.event) {
                        "summarize" -> summarizeBuilder.append(netBean.content)
                        "chat_replaying" -> replayBuilder.append(netBean.content)
                    }
                }
            }
        }
        // Content is replaced with the whole buffer, not the latest part: parts "Hel" then "lo"
        // leave content "Hello".
        answerItem.content = replayBuilder.toString()
        answerItem.summarize = summarizeBuilder.toString()
    }

    val isAnswering: Boolean
        get() = items.any { it.state == 1 }

    fun clearBuilders() {
        replayBuilder.clear()
        summarizeBuilder.clear()
    }
}
