/*
 * Replaces quiz questions with server-supplied versions that are cached in a local database.
 * fetchRemoteQuiz posts the language, the group name and any stored version to the server. When
 * the returned version differs, saveNetQuiz writes the items and a config row through the DAO.
 * getReplacedQuizItem and getQuizList then read that config and look up stored items whose replace
 * id matches a quiz id, filtered by the current language, version and group. The enable switch and
 * the group name both come from CloudConfigure, and a disabled switch or an empty group makes
 * every lookup return its input unchanged.
 */
package com.ralveria.dasbible.quiz.operation

import app.quiz.QuizItem
import app.util2.HttpClient
import app.util2.getLanguage
import app.util2.logDebug
import analytics.CloudConfigure
import analytics.DataReporter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ralveria.dasbible.quiz.operation.bean.NetQuizItem
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationConfig
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationItem
import com.ralveria.dasbible.quiz.operation.bean.QuizOperationNet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object QuizOperation {

    const val TAG = "QuizOperation"
    /**
     * Set once a non-null response arrives, so later fetchRemoteQuiz calls in the same process
     * return at once. A null response leaves it false, so the request can run again.
     */
    private var remoteFetched = false

    /**
     * Defaults to true when the cloud key is absent.
     */
    fun isEnabled(): Boolean {
        return CloudConfigure.getBoolean("quiz_operation_enable", true)
    }

    /**
     * Last group name that persistGroupName reported; starts empty.
     */
    private var cachedGroupName = ""

    /**
     * Empty by default, which turns off replacement in every lookup here.
     */
    fun getGroupName(): String {
        return CloudConfigure.getString("quiz_operation_group", "")
    }

    /**
     * 如果检查到更新，从服务端获取数据，并存入数据库
     */
    suspend fun fetchRemoteQuiz() {
        if (remoteFetched) {
            return
        }
        if (isEnabled().not()) {
            return
        }
        val lan = getLanguage()
        val groupName = getGroupName()

        logDebug(
            tag = { TAG },
            msg = { "fetchRemoteQuiz, lan = $lan groupName = $groupName" },
        )
        if (groupName.isEmpty()) {
            return
        }

        val config = queryConfig(lan, groupName)
        val version = config?.version

        val param = HashMap<String, Any?>()
        param["qcqylgbx"] = lan
        // The version key is added only when a config row already exists, so a first fetch sends
        // just the language and the group.
        if (version != null) {
            param["gymmxsu"] = version
        }
        param["vlpkqThpy"] = groupName
        val remote = HttpClient.postTyped("/auctb/rhue/uypi", param, QuizOperationNet::class.java)
        logDebug(
            tag = {
                TAG
            },
            msg = {
                "fetchRemoteQuiz, request result = $remote"
            },
        )

        remote?.let {
            remoteFetched = true
            val remoteVersion = remote.version
            // Example: a stored version of 3 and a remote version of 3 skip the write, while a
            // remote version of 4, or no stored config, rewrites the cache. remoteFetched is
            // already true before this return.
            if (version != null && remoteVersion == version) {
                return // 版本相同，不做更新
            }

            // Any exception from converting or saving rows is swallowed here, and remoteFetched
            // stays true.
            runCatching { saveNetQuiz(remote, lan, groupName) }
        }
    }

    fun getReplacedQuizItem(quiz: QuizItem): QuizItem? {
        val lan = getLanguage()
        val groupName = getGroupName()
        logDebug(
            tag = { TAG },
            msg = { "getReplacedQuizItem lan = $lan groupName = $groupName enable = ${isEnabled()}" },
        )

        if (isEnabled().not() || groupName.isEmpty()) {
            return quiz
        }

        // No config row for this language and group means nothing has been cached yet.
        val config = queryConfig(lan, groupName) ?: return quiz
        val size = config.size
        // Size is the item count of the last save, so 0 means the server sent an empty or null
        // list.
        if (size <= 0) {
            return quiz
        }
        val dao = QuizOperationDatabase.getInstance().getQuizOperationDao()
        val idList = arrayListOf(quiz.id)
        // Quiz type is fixed at 4 here, whereas getQuizList takes it from its caller; only this
        // one id is queried.
        val list = dao.queryItems(lan, config.version, groupName, 4, idList)
        val records = list.associateBy { it.quizReplaceId }
        logDebug(
            tag = { TAG },
            msg = { "getReplacedQuizItem ids = $idList new list = $records" },
        )

        return records[quiz.id]?.toQuizItem() ?: return quiz
    }

    fun getQuizList(quizType: Int, quiz: List<QuizItem>): List<QuizItem> {

        val lan = getLanguage()
        val groupName = getGroupName()
        logDebug(
            tag = { TAG },
            msg = { "getQuizList lan = $lan groupName = $groupName enable = ${isEnabled()}" },
        )

        if (isEnabled().not() || groupName.isEmpty()) {
            return quiz
        }

        val config = queryConfig(lan, groupName) ?: return quiz
        val size = config.size
        if (size <= 0) {
            return quiz
        }

        val dao = QuizOperationDatabase.getInstance().getQuizOperationDao()
        val idList = ArrayList<Int>()
        for (item in quiz) {
            idList.add(item.id)
        }
        if (idList.isEmpty()) {
            return quiz
        }

        val list = dao.queryItems(lan, config.version, groupName, quizType, idList)
        // If two stored items share a replace id, associateBy keeps the later one.
        val records = list.associateBy { it.quizReplaceId }
        logDebug(
            tag = { TAG },
            msg = { "getQuizList ids = $idList new list = $records" },
        )

        if (records.isEmpty()) {
            return quiz
        }

        // Keeps the input order and swaps only matched ids. For example, ids [5, 7, 9] with a
        // record for 7 give [5, the replacement for 7, 9].
        val result = ArrayList<QuizItem>()
        for (item in quiz) {
            if (records.contains(item.id)) {
                // If toQuizItem yields null, the quiz is left out of the result rather than kept.
                records[item.id]?.toQuizItem()?.let {
                    result.add(it)
                }
            } else {
                result.add(item)
            }
        }
        return result
    }

    /**
     * 从数据库中删除该题目
     */
    suspend fun removeQuizItem(quizItem: QuizItem) {
        val dao = QuizOperationDatabase.getInstance().getQuizOperationDao()
        // Only the quiz id and the current language reach the DAO; the group and the version are
        // not passed.
        dao.deleteItemByQuizId(quizItem.id, getLanguage())
    }

    private fun saveNetQuiz(
        remote: QuizOperationNet,
        lan: String,
        groupName: String,
    ) {
        val dao = QuizOperationDatabase.getInstance().getQuizOperationDao()
        // 版本不同，更新数据库
        val remoteVersion = remote.version
        val remoteList = remote.list
        // Id 0 becomes NULL through the insert adapter's nullif, so the database assigns the key.
        // Size records how many items the server sent, or 0 for a null list.
        val config = QuizOperationConfig(
            id = 0,
            version = remoteVersion,
            language = lan,
            size = remoteList?.size ?: 0,
            groupName = groupName,
        )

        val dbList = ArrayList<QuizOperationItem>()
        val gson = Gson()
        remote.list?.forEach { net ->
            dbList.add(net.toDbItem(gson, remoteVersion, lan, groupName))
        }
        logDebug(
            tag = {
                TAG
            },
            msg = { "saveDb dbList = $dbList" },
        )
        logDebug(
            tag = {
                TAG
            },
            msg = { "saveDb config = $config" },
        )
        dao.saveItems(dbList, config)
    }

    /**
     * The defaults read the language and the group at call time.
     */
    fun queryConfig(lan: String = getLanguage(), groupName: String = getGroupName()): QuizOperationConfig? {
        val dao = QuizOperationDatabase.getInstance().getQuizOperationDao()
        return dao.queryConfig(lan, groupName)
    }

    fun persistGroupName() {
        val groupName = getGroupName()
        // Reports whenever the group name is non-empty. It also reports when the name has become
        // empty while the cached name was not.
        if (groupName.length > 0 || cachedGroupName != groupName) {
            cachedGroupName = groupName
            DataReporter.reportWithParams("quiz_operation_group", type = groupName)
        }
    }

    /**
     * Expects JSON with a "quiz" object shaped like the server response and a "group" string.
     * Errors thrown before launch are caught and logged, but errors inside the launched coroutine
     * fall outside this try.
     */
    fun debugSave(configStr: String) {
        try {
            val gson = Gson()
            val jsonObject = gson.fromJson(configStr, JsonObject::class.java)

            logDebug(
                tag = {
                    TAG
                },
                msg = {
                    "debugSave config = $jsonObject"
                },
            )

            val quiz = jsonObject.get("quiz").toString()
            val groupName = jsonObject.get("group").asString

            // Parsing and saving run on the IO dispatcher in a new scope that nothing cancels.
            CoroutineScope(Dispatchers.IO).launch {
                val list = gson.fromJson(quiz, QuizOperationNet::class.java)
                saveNetQuiz(list, getLanguage(), groupName!!)
            }
        } catch (e: Throwable) {
            logDebug(
                tag = {
                    TAG
                },
                msg = {
                    "debugSave config error ${e.message}"
                },
            )

            e.printStackTrace()
        }
    }
}
