/*
 * Keeps the quiz player's level, coin balance, correct-answer count, free hint and extra-time
 * counters, and swap counter in memory, and writes each change to DataStoreHelper from a coroutine
 * it launches, so the in-memory value changes before the stored one. initWhenNeeded must finish
 * loading before those fields hold stored values; until then they hold their field defaults.
 * Reward, cost and timer amounts are read from CloudConfigure once, when the object is first used.
 * Quiz rows come from one of several Room-style databases chosen by the device language, and level
 * changes and item moves are pushed to registered listeners.
 */
package app.quiz

import android.os.Bundle
import android.text.format.DateUtils
import analytics.CloudConfigure
import analytics.DataReporter
import app.pray.DailyTaskManager
import app.quote.QuoteHelper
import app.util2.DataStoreHelper
import app.util2.logDebug
import com.ralveria.dasbible.base.NewUserTracker
import com.ralveria.dasbible.quiz.db.QuizDatabase
import com.ralveria.dasbible.quiz.db.QuizEsDatabase
import com.ralveria.dasbible.quiz.db.QuizFlDatabase
import com.ralveria.dasbible.quiz.db.QuizPtDatabase
import com.ralveria.dasbible.quiz.db.QuizTfDatabase
import com.ralveria.dasbible.quiz.operation.QuizOperation
import dao.QuizDao
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 答题的关卡、金币、签到等状态管理
 */

object QuizFactory {

    /**
     * Stored keys; KEY_FREE_HINT_TIMES and KEY_FREE_EXTRA_TIME_TIMES are written by the use
     * methods, and the last right level and check-in count are written but only the check-in count
     * is read back, in checkIn.
     */
    const val KEY_CURR_LEVEL = "sp_quiz_curr_level"

    const val KEY_COIN_COUNT = "sp_quiz_coin_count"

    const val KEY_FREE_HINT_TIMES = "sp_quiz_free_hint_times"

    const val KEY_FREE_EXTRA_TIME_TIMES = "sp_quiz_free_extra_time_times"

    const val KEY_ANSWER_COUNT = "sp_quiz_answer_count"
    const val KEY_LAST_RIGHT_QUIZ_LVL = "sp_quiz_last_right_quiz_lvl"
    const val KEY_CHECKIN_COUNT = "sp_quiz_checkin_count"
    const val KEY_LAST_CHECKIN_TIME = "sp_quiz_last_checkin_time"

    //加答对奖励金币数量
    private val ANSWER_RIGHT_ADD_COIN_CNT = CloudConfigure.getInt("quiz_answer_right_add_coin_cnt", 2)

    private val REWARD_AD_COIN_CNT = CloudConfigure.getInt("quiz_reward_ad_coin_cnt", 50)

    //提示金币数量
    private val HINT_COST_COIN_CNT = CloudConfigure.getInt("quiz_hint_cost_coin_cnt", 100)

    //额外时间，金币数量
    private val EXTRA_TIME_COST_COIN_CNT = CloudConfigure.getInt("quiz_extra_time_cost_coin_cnt", 100)

    //升级奖励金币数量
    private val LEVEL_UP_COIN_CNT = CloudConfigure.getInt("quiz_level_up_coin_cnt", 60)

    // 倒计时时长（毫秒）
    private val COUNT_DOWN_TIME_MS = CloudConfigure.getInt("quiz_count_down_time_sec", 25) * 1000

    // 额外时间（毫秒）
    private val EXTRA_TIME_MS = CloudConfigure.getInt("quiz_extra_time_sec", 20) * 1000

    //连续2个关卡，金币数量
    private val CONSECUTIVE_REWARD2 = CloudConfigure.getInt("quiz_level_consecutive_reward2", 30)

    //连续4个关卡，金币数量
    private val CONSECUTIVE_REWARD4 = CloudConfigure.getInt("quiz_level_consecutive_reward4", 50)

    //连续6个关卡，金币数量
    private val CONSECUTIVE_REWARD6 = CloudConfigure.getInt("quiz_level_consecutive_reward6", 70)


    @Volatile
    private var currentLevel: Int = 0

    @Volatile
    private  var answerCount: Int = 0

    @Volatile
    private  var checkInCount: Int = 0

    /**
     * Starts at -1, so the first correct answer at any level of 0 or more counts.
     */
    @Volatile
    private  var lastRightQuizLvl: Int = -1

    // 初始化状态: -1=未开始, 0=进行中, 1=完成
    @Volatile
    private var initState: Int = -1

    // 等待初始化完成的回调队列
    private val pendingInitCallbacks = ArrayList<((level:Int, coin:Int) -> Unit)>()


    @Volatile
    private var coinCount: Int = 0

    @Volatile
    private var freeHintTimes: Int = 0

    @Volatile
    private var freeExtraTimeTimes: Int = 0

    /**
     * Called at the start of initialization, so loadForSwap sees the stored counter and its date.
     */
    private suspend fun loadSwapState() {
        swapIndex = DataStoreHelper.getInt("ds_quiz_swap_index", 0)
        swapIndexTime = DataStoreHelper.getLong("ds_quiz_swap_index_time", 0)
    }

    /**
     * Stamps the current time with every save, so the day check in loadForSwap measures from the
     * last change.
     */
    private suspend fun saveSwapState() {
        swapIndexTime = System.currentTimeMillis()
        DataStoreHelper.putInt("ds_quiz_swap_index", swapIndex)
        DataStoreHelper.putLong("ds_quiz_swap_index_time", swapIndexTime)
    }

    @Volatile
    var swapIndex: Int = 0

    /**
     * Stays 0 until loaded; DateUtils.isToday(0) is false, so an unloaded time makes loadForSwap
     * reset the counter.
     */
    private var swapIndexTime = 0L

    private val TAG = "QuizFactory"

    /**
     * Shares the object's monitor with the block at 152, so a caller arriving while the queue is
     * being drained waits, then finds state 1.
     */
    @Synchronized
    fun initWhenNeeded(onDone: (level: Int, coin: Int) -> Unit) {
        // 已完成：直接回调
        if (1 == initState) {
            // When already loaded, the callback runs on GlobalScope's default dispatcher, not on
            // the caller's thread.
            GlobalScope.launch {
                onDone.invoke(currentLevel, coinCount)
            }
            return
        }

        // 进行中：加入等待队列
        if (0 == initState) {
            pendingInitCallbacks.add(onDone)
            return
        }

        // 未开始
        initState = 0

        // Loading runs on the main dispatcher because the DataStoreHelper reads are suspend calls.
        CoroutineScope(Dispatchers.Main).launch {
            loadSwapState()
            currentLevel = DataStoreHelper.getInt(KEY_CURR_LEVEL, 1)
            // A first install with no stored balance starts with the configured coin count, 200 by
            // default; the level starts at 1.
            val startCoin = CloudConfigure.getInt("quiz_start_coin_count", 200)
            coinCount = DataStoreHelper.getInt(KEY_COIN_COUNT, startCoin)
            freeHintTimes = 0
            freeExtraTimeTimes = 0
            answerCount = DataStoreHelper.getInt(KEY_ANSWER_COUNT, 0)

            // Callbacks are handed to GlobalScope, so they do not run on the main thread that did
            // the loading.
            GlobalScope.launch {
                synchronized(this@QuizFactory) {
                    // 先回调当前调用者
                    onDone.invoke(currentLevel, coinCount)

                    // 再回调所有等待中的调用者
                    pendingInitCallbacks.forEach { it.invoke(currentLevel, coinCount) }
                    pendingInitCallbacks.clear()

                    initState = 1
                }
            }
        }
    }

    /**
     * A stored time of 0 is not today, so a user who never checked in can check in.
     */
    suspend fun canShowCheckIn(): Boolean {
        val lastCheckInDate = DataStoreHelper.getLong(KEY_LAST_CHECKIN_TIME, 0)
        return !DateUtils.isToday(lastCheckInDate)
    }

    /**
     * 处理答题正确回调
     */
    fun onAnswerRight(level: Int): Int {
        // Only a level higher than the last one counted adds to the total: answering level 5
        // twice, or level 3 after 5, leaves the count unchanged.
        if( level > lastRightQuizLvl) {
            answerCount += 1
            lastRightQuizLvl = level
            CoroutineScope(Dispatchers.Main).launch {
                DataStoreHelper.putInt(KEY_ANSWER_COUNT, answerCount)
                DataStoreHelper.putInt(KEY_LAST_RIGHT_QUIZ_LVL, lastRightQuizLvl)
            }
        }
        return answerCount
    }

    /**
     * Listeners are called on whichever thread changes the level or moves an item.
     */
    private val quizChangeListeners = mutableListOf<(level: Int, coin: Int) -> Unit>()

    /** The listener is told the level and coin count whenever the current quiz changes. */
    fun addQuizChangeListener(listener: (level: Int, coin: Int) -> Unit) {
        quizChangeListeners.add(listener)
    }

    fun removeQuizChangeListener(listener: (level: Int, coin: Int) -> Unit) {
        quizChangeListeners.remove(listener)
    }

    private fun notifyQuizChanged() {
        // Iterates a copy, so a listener may remove itself while being notified.
        quizChangeListeners.toList().forEach { it(currentLevel, coinCount) }
    }

    /**
     * Listeners see the new level before it is written, and the new-user and daily-task records
     * follow that write inside the same coroutine.
     */
    fun nextLevel(): Int {
        currentLevel++
        notifyQuizChanged()
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putInt(KEY_CURR_LEVEL, currentLevel)

                // 记录新用户通关
                NewUserTracker.recordLevelUp()

                // 记录每日任务：通关完成
                DailyTaskManager.recordTodayQuizPass()

        }
        return currentLevel
    }


    /**
     * A negative count subtracts; spendCoins relies on this, so spending 100 from 250 returns 150.
     */
    fun addCoins(count: Int): Int{
        coinCount += count
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putInt(KEY_COIN_COUNT, coinCount)
        }
        return coinCount
    }

    fun spendCoins(count: Int): Int {
        return addCoins(-1 * count)
    }

    fun useFreeHint(): Int {
        // Clamped at zero: using a hint with 0 left keeps 0.
        freeHintTimes = (freeHintTimes - 1).coerceAtLeast(0)

        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putInt(KEY_FREE_HINT_TIMES, freeHintTimes)
        }
        return freeHintTimes
    }

    fun useFreeExtraTime(): Int{
        freeExtraTimeTimes = (freeExtraTimeTimes - 1).coerceAtLeast(0)
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putInt(KEY_FREE_EXTRA_TIME_TIMES, freeExtraTimeTimes)
        }
        return freeExtraTimeTimes
    }

    /**
     * 持久化存储签到时间
     */
    fun setCheckInTime(){
        CoroutineScope(Dispatchers.Main).launch {
            DataStoreHelper.putLong(KEY_LAST_CHECKIN_TIME, System.currentTimeMillis())
        }
    }

    val levelUpCoinCount: Int
        get() = LEVEL_UP_COIN_CNT

    val rewardAdCoinCount: Int
        get() = ANSWER_RIGHT_ADD_COIN_CNT


    val consecutiveReward2: Int
        get() = CONSECUTIVE_REWARD2

    val consecutiveReward4: Int
        get() = CONSECUTIVE_REWARD4


    val consecutiveReward6: Int
        get() = CONSECUTIVE_REWARD6

    val hintCostCoin: Int
        get() = HINT_COST_COIN_CNT

    /**
     * Reads the stored count before incrementing, so the persisted value, not the field, is the
     * base; onFinish then runs on the IO dispatcher.
     */
    fun checkIn(onFinish: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            checkInCount = DataStoreHelper.getInt(KEY_CHECKIN_COUNT, 0);
            checkInCount += 1
            DataStoreHelper.putInt(KEY_CHECKIN_COUNT, checkInCount)
            withContext(Dispatchers.IO) {
                onFinish()
            }
        }
    }

    val extraTimeMs : Int
        get() = EXTRA_TIME_MS

    val startRewardCoin: Int
        get() = REWARD_AD_COIN_CNT

    val hintCostCoinCount: Int
        get() = EXTRA_TIME_COST_COIN_CNT


    val readFreeHintTimes: Int
        get() = freeHintTimes

    val readFreeExtraTimeTimes: Int
        get() = freeExtraTimeTimes

    val readCoinCount: Int
        get() = coinCount

    val readAnswerCount: Int
        get() = answerCount

    val readCurrentLevel: Int
        get() = currentLevel

    val readCheckInCount: Int
        get() = checkInCount

    val countDownTimeMs: Int
        get() = COUNT_DOWN_TIME_MS

    suspend fun showFloatQuiz(item: QuizItem) {
        try {
            // For Spanish and Portuguese locales there is no Fl database, and the method returns
            // without doing anything.
            val dao = getFlQuizDb() ?: return
            // A checked item is marked by its quiz index, otherwise by its id.
            dao.markUpdated(if (item.isChecked) item.quizIndexValue else item.idValue)
            logDebug({ "floatQuizShow show id = ${item.idValue}" })
            // Once marking leaves no current quiz, advance is called; every exception in this
            // method is swallowed.
            if (null == dao.currentQuiz()) {
                dao.advance()
                logDebug({ "floatQuizShow deleteAllUpdateTime" })
            }
        } catch (ex: Throwable) {
        }
    }

    suspend fun loadCurrentQuiz(
        dao: QuizDao? = null
    ): QuizItem? {
        try {
            // Falls back from the given DAO to the Tf database, then to the locale database; any
            // failure gives null.
            val quizDao = dao ?: getTfQuizDb() ?: getQuizDbForLocale()
            val summaries = quizDao.quizList()?.let { QuizOperation.getQuizList(2, it) }
            return summaries?.getOrNull(0)
        } catch (ex: Throwable) {
            return null
        }
    }

    suspend fun loadLevelQuizList(bookName: String = "", chapter: Int =-1, wq: Int =-1 ): List<QuizItem>? {
        try {
            // 获取题目列表
            var quizzes: List<QuizItem>? = emptyList()

            // A chapter only counts when positive and a book name is given; a positive quote id
            // then replaces the book result.
            if (bookName.isNotEmpty() && chapter > 0) {
                quizzes = readQuizList(bookName, chapter)
            }
            if (wq > 0) {
                quizzes = QuoteHelper.getQuizzesForQuote(wq)
            }
            logDebug({ "levelQuizList bookName = ${bookName} ${chapter} quoteId = ${wq}" })
            // 没有题目时，按当前关卡读取默认题目
            if (quizzes != null && quizzes.isEmpty()) {
                val quizDb = getQuizDbForLocale()
                // Levels map to groups of three rows: with 30 rows, level 5 gives ((4 % 10) * 3) =
                // 12, and level 11 wraps to 0. Fewer than three rows makes the divisor zero, and
                // the catch returns an empty list.
                val idx = ((currentLevel - 1) % (quizDb.count() / 3)) * 3
                quizzes = quizDb.quizListFrom(idx)
            }

            return quizzes?.let { QuizOperation.getQuizList(4, it) }

        } catch (ex: Throwable) {
            return emptyList()
        }
    }

    suspend fun loadLevelQuizByIndex(): QuizItem?  {
        val list = loadLevelQuizList()
        if (list.isNullOrEmpty()) return null
        // The index comes from QuizLauncher; one outside the list gives null.
        val i = QuizLauncher.loadCurrentIndex()
        return list.getOrNull(i)
    }

    /**
     * 互换题目，从关卡题目中选择一个
     */
    suspend fun loadForSwap(): QuizItem? {
        // The counter resets to 0 on the first call of a new day.
        if (!DateUtils.isToday(swapIndexTime)) {
            swapIndex = 0
            saveSwapState()
        }
        // A configured value of 0 or less is raised to 1.
        val swapMax = maxOf(1, CloudConfigure.getInt("quiz_swap_max_count", 2))

        logDebug({ "invoke loadForSwap, swapIndex = $swapIndex，swapIndex % swapMax = ${swapIndex % swapMax} " }, { TAG })
        return if ( swapIndex % swapMax == 1) {
            loadLevelQuizByIndex()
        } else {
            loadLevelQuizByIndex()
        }
    }

    fun moveToEnd(item: QuizItem, from: String, style: String = "", success: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // A two-answer quiz comes from the Tf database where there is one (loadCurrentQuiz).
                val quizDb = (if (item.countValue == 2) getTfQuizDb() else null) ?: getQuizDbForLocale()
                val maxLevel = quizDb.levelOf(item.countValue)
                logDebug({ "quiz remove to end ${item.idValue} : ${item.levelValue} -> ${maxLevel + 1}" })
                val bundle = Bundle()
                bundle.putInt("quiz_id", item.idValue)
                bundle.putInt("level", item.levelValue)
                bundle.putInt("new_level", maxLevel + 1)
                bundle.putString("from", from)
                if (style.isNotEmpty()) {
                    bundle.putString("style", style)
                }
                DataReporter.reportEvent("quiz_item_move_end", bundle)
                // Setting the level one past the highest level for this answer count puts the item
                // after all others; with a highest level of 40 it becomes 41.
                quizDb.setLevel(item.idValue, maxLevel + 1)
                QuizOperation.removeQuizItem(item)

                notifyQuizChanged()
                // The swap counter is bumped and saved on IO before success runs, so success sees
                // the new count; a failure earlier skips both.
                CoroutineScope(Dispatchers.IO).launch {
                    swapIndex += 1
                    saveSwapState()
                    success()
                }
            } catch (ex: Throwable) {
                return@launch
            }
        }
    }

    suspend fun notifyQuizShow(item: QuizItem) {
        val dao = getTfQuizDb() ?: getQuizDbForLocale()
        dao.markUpdated(if (item.isChecked) item.quizIndexValue else item.idValue)
        logDebug({ "notifyQuizShow show id = ${item.idValue}" })
        // Unlike showFloatQuiz, exceptions here reach the caller.
        if (null == loadCurrentQuiz(dao)) {
            dao.advance()
            logDebug({ "notifyQuizShow deleteAllUpdateTime" })
        }
    }

    /**
     * Spanish matches the language code exactly, while Portuguese matches any code starting with
     * "pt", case ignored.
     */
    fun getQuizDbForLocale(): QuizDao{
        val lang = Locale.getDefault().language
        // 西班牙语、葡萄牙语使用各自的数据库
        return when {
            "es".equals(lang, ignoreCase = true) -> QuizEsDatabase.getInstance().quizDao()
            lang.startsWith("pt", ignoreCase = true) -> QuizPtDatabase.instance.quizDao()
            else -> QuizDatabase.getInstance().quizDao()
        }
    }

    /**
     * Returns null for Spanish and Portuguese, so callers either stop or fall back to
     * getQuizDbForLocale.
     */
    fun getFlQuizDb(): QuizDao? {
        val lang = Locale.getDefault().language
        return when {
            "es".equals(lang, ignoreCase = true) -> null
            lang.startsWith("pt", ignoreCase = true) -> null
            else -> QuizFlDatabase.getInstance().quizDao()
        }
    }

    fun getTfQuizDb(): QuizDao? {
        val lang = Locale.getDefault().language
        return when {
            "es".equals(lang, ignoreCase = true) -> null
            lang.startsWith("pt", ignoreCase = true) -> null
            else -> QuizTfDatabase.instance.quizDao()
        }
    }

    /**
     * 按书名和章节读取题目，可能返回空列表
     * @param bookName   书名
     * @param chapter 章节
     */
    private fun readQuizList(bookName: String, chapter: Int): ArrayList<QuizItem>{
        val list = ArrayList<QuizItem>()
        // Book lookups always use the Fl database's aux DAO, whatever the locale.
        QuizFlDatabase.getInstance().auxDao().listByBook(bookName, chapter).forEach { list.add(it.toSummary()) }

        logDebug({
            buildString {
                append("readQuizList ")
                append(bookName)
                append(" chapter ")
                append(chapter)
                append(" count = ")
                append(list.size)
            }
        })
        return list
    }

    /**
     * 读取当前题目
     */
    suspend fun loadQuizItem(dao: QuizDao? = null): QuizItem? {
        return try {
            // With no DAO given, Spanish and Portuguese locales give null, since there is no Fl
            // database.
            val quizDao = dao ?: getFlQuizDb()
            quizDao?.currentQuiz()?.let { QuizOperation.getReplacedQuizItem(it) }
        } catch (ex: Throwable) {
            null
        }
    }

    suspend fun countQuizByBook(bookName: String, chapter: Int): Int {
        // Uses the Fl database regardless of locale, matching readQuizList.
        return QuizFlDatabase.getInstance().auxDao().countByBook(bookName, chapter)
    }

    /**
     * 指定签到天数对应的签到金币数量
     */
    fun getCheckInGoldForDay(count: Int): Int {
        return try {
            val goldList = loadCheckInGoldCounts()
            // Days cycle through seven amounts: day 8 gives index 0 (100 by default), and day 7 or
            // day 0 gives index 6 (300). A list shorter than the needed index gives 0.
            val i = count % 7
            return if (i == 0) goldList.getOrNull(6) ?: 0 else goldList.getOrNull( i - 1 ) ?: 0
        } catch (ex:Throwable) {
            0
        }
    }

    /**
     * 连续签到金币数量
     */
    fun loadCheckInGoldCounts(): List<Int> {
        return try {
            val csv = CloudConfigure.getString("quiz_checkin_gold_counts", "100,120,140,160,180,200,300")
            // A token that fails to parse becomes 0, so "100, 120" yields 100 and 0, because "
            // 120" with its space does not parse.
            csv.split(",").map { token ->
                try {
                    token.toInt()
                } catch (_: Throwable) {
                    0
                }
            }
        } catch (ex: Throwable) {
            emptyList()
        }
    }
}
