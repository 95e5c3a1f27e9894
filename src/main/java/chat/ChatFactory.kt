/*
 * Supplies the chat screen's default suggested questions and builds ChatSession objects.
 * getDefaultOption caches the result of loadDefaultOption. loadDefaultOption reads a JSON string
 * from CloudConfigure, falls back to DEFAULT_OPTIONS_JSON, and hands it to parseOptionContent,
 * which picks the entry for the current language. buildSession turns a server history list into a
 * session through the session's add methods. The two find methods scan a session's items in order
 * for the first match.
 */
package chat

import com.ralveria.dasbible.module.chat.model.ChatListArrayBean
import com.ralveria.dasbible.module.chat.model.ChatListItem
import com.ralveria.dasbible.module.chat.model.OptionContent
import com.ralveria.dasbible.module.pray.data.DetailPrayData
import app.quiz.QuizItem
import app.util2.getLanguage
import app.util2.logDebug
import org.json.JSONObject
import analytics.CloudConfigure

/**
 * 聊天会话工厂与默认推荐问题。
 *
 * 负责：
 * - 默认推荐问题加载（根据语言匹配、Cloud Config 下发覆盖）
 * - 根据后端消息 ID 定位本地列表项
 * - 从历史消息构建 [ChatSession]
 */
object ChatFactory {
    @JvmField
    var cachedOption: OptionContent? = null

    // 程序内置兜底的默认推荐问题 JSON，Cloud Config 不可用时也能正常展示
    const val DEFAULT_OPTIONS_JSON =
        "{" +
        "\"en\": {" +
            "\"title\": \"Here's a story about Faith with Abraham. Ready to discover it?\"," +
            "\"options\": [" +
                "\"Why is Abraham called the father of faith?\"," +
                "\"What does Jesus say about mustard seed-sized faith?\"," +
                "\"How can we grow in faith during times of waiting?\"" +
            "]" +
        "}" +
        "}"

    fun getDefaultOption(): OptionContent? {
        // Only a non-null cached value short-circuits; when loading produced null, null is stored
        // and every later call loads again.
        cachedOption?.let { return it }
        val result = loadDefaultOption()
        cachedOption = result
        return result
    }

    // 默认推荐问题加载（根据语言匹配、Cloud Config 下发覆盖）。
    fun loadDefaultOption(): OptionContent? {
        val lang = getLanguage()
        // Cloud Config 下发的默认推荐问题 JSON，优先使用；异常或为空时降级到内置兜底
        val json: String? = try {
            CloudConfigure.getString("chat_default_option", DEFAULT_OPTIONS_JSON)
        } catch (_: Exception) {
            null
        }
        return try {
            // A config value that is malformed or has no entry for the current language yields
            // null, so the built-in JSON is parsed instead; it has only an "en" entry, so for any
            // other language the result is null.
            parseOptionContent(json ?: DEFAULT_OPTIONS_JSON, lang) ?: parseOptionContent(DEFAULT_OPTIONS_JSON, lang)
        } catch (_: Exception) {
            null
        }
    }

    // 根据 answerId 在会话列表中定位消息项。
    fun findByAnswerId(session: ChatSession, answerId: String?): ChatListItem? {
        // Null or empty ids match nothing; otherwise the first item with an equal answerId is
        // returned.
        if (answerId.isNullOrEmpty()) return null
        for (i in session.items.indices) {
            if (session.items[i].answerId == answerId) return session.items[i]
        }
        return null
    }

    // 从会话列表中查找 type 为 0、state 为 1 且内容相同的提问。
    fun findPendingQuestion(session: ChatSession, question: String?): ChatListItem? {
        if (question.isNullOrEmpty()) return null
        // Scanning stops at the first match in list order, so if a question appears more than
        // once, the earliest item is returned.
        for (i in session.items.indices) {
            val item = session.items[i]
            if (item.type == ChatSession.TYPE_ANSWER && item.state == 1 && item.question == question) {
                return item
            }
        }
        return null
    }

    fun createSession(id: String?): ChatSession {
        logDebug({ "ChatFactory newSession = $id" })
        return ChatSession(id)
    }

    /**
     * 根据后端历史消息列表构建会话。
     * type 1 添加提问及其最后一条答案，type 2 添加测验，type 3 添加祷告。
     */
    fun buildSession(
        sessionId: String,
        bean: ChatListArrayBean?,
        pray: DetailPrayData,
        quiz: QuizItem?,
    ): ChatSession {
        val session = createSession(sessionId)
        if (bean != null) {
            // Items are added in server order, so the session keeps that order; types other than
            // 1, 2 and 3 are skipped, and a null bean leaves the session empty.
            for (item in bean) {
                logDebug({ "sessionList = $item" })
                when (item.type) {
                    1 -> {
                        session.addQuestion(item.question, item.id, false)
                        val answerList = item.answerList
                        if (answerList != null) {
                            // Only the last entry of answerList becomes a reply; earlier answers
                            // are dropped, and a null or empty list adds the question with no
                            // answer.
                            val answer = answerList.lastOrNull()
                            if (answer != null) {
                                val reply = session.addAnswer(answer.id, answer.answer)
                                reply.like = answer.likState
                                reply.question = item.question
                                reply.questionId = item.id
                                reply.createTime = item.createTime
                                // A violation flag of 1 overrides the state with 3; any other
                                // value keeps the state addAnswer set.
                                if (answer.isViolation == 1) {
                                    reply.state = 3
                                }
                            }
                        }
                    }

                    // Every quiz or pray entry gets the same quiz and pray objects passed in, not
                    // data from the history item.
                    2 -> session.addQuiz().data = quiz
                    3 -> session.addPray().data = pray
                }
            }
        }
        return session
    }

    // 解析 Cloud Config 下发的统一格式 JSON（{"en": {"title":"...", "options":[...]}, ...}），
    // 按当前语言取值；不匹配时由 loadDefaultOption 降级到内置 DEFAULT_OPTIONS_JSON。
    fun parseOptionContent(json: String?, lang: String?): OptionContent? {
        if (json == null || json.isBlank()) return null
        return try {
            val root = JSONObject(json)
            // A missing language key, a missing options array, a blank title or an empty array
            // returns null, so the caller can fall back.
            val langJson = root.optJSONObject(lang) ?: return null
            val title = langJson.optString("title")
            val optionsJson = langJson.optJSONArray("options") ?: return null
            if (title == null || title.isBlank() || optionsJson.length() == 0) return null
            // mutableSetOf keeps insertion order, so duplicates collapse to their first
            // occurrence; e.g. ["A","A","","B","C","D"] gives ["A","B","C"] after blanks are
            // skipped and take(3) is applied.
            val set = mutableSetOf<String>()
            for (i in 0 until optionsJson.length()) {
                val opt = optionsJson.optString(i)
                if (opt != null && !opt.isBlank()) set.add(opt)
            }
            val options = set.toList().take(3)
            OptionContent(title, options)
        } catch (e: Exception) {
            null
        }
    }
}
