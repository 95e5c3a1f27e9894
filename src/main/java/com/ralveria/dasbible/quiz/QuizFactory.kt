/*
 * Holds the quiz player's progress (coins, level, check-in count, free hints and extra-time uses,
 * answered count) in memory and mirrors each change to commonStore on an IO coroutine. Callers
 * must run init once to load these values before reading them, since the fields start at zero or
 * -1. Mutators update the in-memory value at once and return it, while the store write happens
 * later. Quiz rows come from a Room DAO chosen by the device language, and reward and cost amounts
 * come from CloudConfigure with built-in defaults.
 */
package com.ralveria.dasbible.quiz

import android.text.format.DateUtils
import com.ralveria.dasbible.base.CloudConfigure
import com.ralveria.dasbible.util.commonStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.Locale

object QuizFactory {
    /**
     * Keys for commonStore; only the last check-in time key is public, so other code can read or
     * clear that timestamp directly.
     */
    const val SP_QUIZ_LAST_CHECKIN_TIME = "sp_quiz_last_checkin_time"
    private const val SP_QUIZ_CHECKIN_COUNT = "sp_quiz_checkin_count"
    private const val SP_QUIZ_FREE_HINT_TIMES = "sp_quiz_free_hint_times"
    private const val SP_QUIZ_FREE_EXTRA_TIME_TIMES = "sp_quiz_free_extra_time_times"
    private const val SP_QUIZ_COIN_COUNT = "sp_quiz_coin_count"
    private const val SP_QUIZ_LAST_RIGHT_QUIZ_LVL = "sp_quiz_last_right_quiz_lvl"
    private const val SP_QUIZ_ANSWER_COUNT = "sp_quiz_answer_count"
    private const val SP_QUIZ_CURR_LEVEL = "sp_quiz_curr_level"

    @Volatile
    private var lastRightQuizLevel = -1
    @Volatile
    private var answerQuizCnt = 0
    @Volatile
    private var coinCount = 0
    @Volatile
    private var userLevel = 0
    @Volatile
    private var checkInCnt = 0
    @Volatile
    var freeExtraTimeTimes = 0
        private set
    @Volatile
    var freeHintTimes = 0
        private set
    @Volatile
    private var initialized: Int = -1
    /**
     * Callbacks from init calls made while a load is running; they are run on Main after the first
     * caller's callback, then cleared.
     */
    private val initializeCallbacks = mutableListOf<(Int, Int)->Unit>()
    private val storeLock = Mutex()
    val level: Int get() = userLevel
    val coinCnt: Int get() = coinCount
    val answerCnt: Int get() = answerQuizCnt
    val checkInCount: Int get() = checkInCnt
    /**
     * Read once when the object is first touched, so later CloudConfigure changes are not seen
     * until the process restarts.
     */
    val rewardAdCoinCnt = CloudConfigure.getInt("quiz_reward_ad_coin_cnt", 50)
    val answerRightAddCoinCnt = CloudConfigure.getInt("quiz_answer_right_add_coin_cnt", 2)
    val hintCostCoinCnt = CloudConfigure.getInt("quiz_hint_cost_coin_cnt", 100)
    val extraTimeCostCoinCnt = CloudConfigure.getInt("quiz_extra_time_cost_coin_cnt", 100)
    val levelUpCoinCnt = CloudConfigure.getInt("quiz_level_up_coin_cnt", 60)
    /**
     * The config holds seconds, so the default of 25 gives 25000 ms.
     */
    val countDownTimeMs = CloudConfigure.getInt("quiz_count_down_time_sec", 25) * 1000
    val extraTimeMs = CloudConfigure.getInt("quiz_extra_time_sec", 20) * 1000

    val levelConsecutiveReward2 = CloudConfigure.getInt("quiz_level_consecutive_reward2", 30)
    val levelConsecutiveReward4 = CloudConfigure.getInt("quiz_level_consecutive_reward4", 50)
    val levelConsecutiveReward6 = CloudConfigure.getInt("quiz_level_consecutive_reward6", 70)

    /**
     * Spanish needs an exact "es" match, any language code containing "pt" gets the Portuguese
     * database, and all other languages use the default database.
     */
    private fun quizDaoByLanguage(): QuizDao {
        val language = Locale.getDefault().language
        return if ("es".equals(language,true))
            QuizEsDatabase.getInstance().quizEsDao()
        else if (language.contains("pt", true))
            QuizPtDatabase.getInstance().quizPtDao()
        else QuizDatabase.getInstance().quizDao()
    }

    /**
     * Synchronized so that two threads cannot both see -1 and start two loads.
     */
    @Synchronized
    fun init(onDone: (coinCount: Int, checkInCount: Int) -> Unit) {

        if (1 == initialized) {
            // Already loaded, so the callback is posted to Main to keep the same thread as the
            // loading path.
            MainScope().launch {
                onDone(coinCount, checkInCount)
            }
            return
        }
        // a load is already running: notify this caller when it finishes
        if (0 == initialized) {
            initializeCallbacks.add(onDone)
            return
        }
        initialized = 0
        CoroutineScope(Dispatchers.IO).launch {
            coinCount = commonStore.getInt(SP_QUIZ_COIN_COUNT, 0)
            checkInCnt = commonStore.getInt(SP_QUIZ_CHECKIN_COUNT, 0)
            freeHintTimes = commonStore.getInt(SP_QUIZ_FREE_HINT_TIMES, 0)
            freeExtraTimeTimes = commonStore.getInt(SP_QUIZ_FREE_EXTRA_TIME_TIMES, 0)
            // The level defaults to 1 because levelQuiz subtracts 1 before using it as a cycle
            // index.
            userLevel = commonStore.getInt(SP_QUIZ_CURR_LEVEL, 1)
            answerQuizCnt = commonStore.getInt(SP_QUIZ_ANSWER_COUNT, 0)
            lastRightQuizLevel = commonStore.getInt(SP_QUIZ_LAST_RIGHT_QUIZ_LVL, -1)
            // Set before the Main hop, so init calls arriving during the callbacks take the
            // already-loaded branch.
            initialized = 1
            withContext(Dispatchers.Main) {
                onDone(coinCount, checkInCnt)
                initializeCallbacks.forEach { it(coinCount, checkInCnt) }
                initializeCallbacks.clear()
            }
        }
    }

    /**
     * Returns the first row from selectNotifyQuiz, or null if there are no rows or any error is
     * thrown.
     */
    suspend fun loadNotifyQuiz():QuizItem? {
        return try {
            val notifyQuizs = quizDaoByLanguage().selectNotifyQuiz()
            notifyQuizs?.getOrNull(0)
        } catch (_: Throwable){
            null
        }
    }

    suspend fun levelQuiz():List<QuizItem> {
        return try {
            val dao = quizDaoByLanguage()
            val itemNum = dao.countQuiz()
            // each level takes three consecutive quizzes, cycling through the table
            val countPerLevel = itemNum / 3
            val list = dao.selectQuiz((userLevel - 1) % countPerLevel * 3)
            list ?: emptyList()
        } catch (e: Throwable){
            emptyList()
        }

    }

    /**
     * A stored value of 0 (never checked in) is not today, so the check-in is offered.
     */
    suspend fun canShowCheckIn():Boolean {
        val lastCheckinTime = commonStore.getLong(SP_QUIZ_LAST_CHECKIN_TIME, 0L)
        return !DateUtils.isToday(lastCheckinTime)
    }

    /**
     * The count is floored at 0, and the already-clamped value is what gets persisted and
     * returned.
     */
    fun useFreeHint():Int {
        freeHintTimes -= 1
        if (freeHintTimes < 0) freeHintTimes = 0
        CoroutineScope(Dispatchers.IO).launch {
            commonStore.putInt(SP_QUIZ_FREE_HINT_TIMES, freeHintTimes)
        }
        return freeHintTimes
    }

    fun useFreeExtraTime():Int {
        freeExtraTimeTimes -= 1
        if (freeExtraTimeTimes < 0) freeExtraTimeTimes = 0
        CoroutineScope(Dispatchers.IO).launch {
            commonStore.putInt(SP_QUIZ_FREE_EXTRA_TIME_TIMES, freeExtraTimeTimes)
        }
        return freeExtraTimeTimes
    }

    /**
     * Only stores the current time; the counter is advanced separately by checkIn.
     */
    fun setCheckInTime() {
        CoroutineScope(Dispatchers.IO).launch {
            commonStore.putLong(SP_QUIZ_LAST_CHECKIN_TIME, System.currentTimeMillis())
        }
    }

    /**
     * The in-memory total changes right away, while storeLock serializes the store writes with
     * each other and with checkIn. Each write stores whatever coinCount holds when it runs.
     */
    fun addCoins(count: Int): Int {
        coinCount += count
        CoroutineScope(Dispatchers.IO).launch {
            storeLock.withLock {
                commonStore.putInt(SP_QUIZ_COIN_COUNT, coinCount)
            }
        }
        return coinCount
    }

    /**
     * Spending is a negative add, so useCoins(100) on 250 coins returns 150.
     */
    fun useCoins(count: Int) = addCoins(-1 * count)

    fun levelUp():Int {
        userLevel++
        CoroutineScope(Dispatchers.IO).launch {
            commonStore.putInt(SP_QUIZ_CURR_LEVEL, userLevel)
        }
        return userLevel
    }

    /**
     * Counts a correct answer only when newLevel is higher than the last counted level. If the
     * last level was 4, a repeat at level 4 changes nothing, while level 5 bumps the count and
     * records 5.
     */
    fun answerRight(newLevel:Int):Int {
        if (newLevel > lastRightQuizLevel) {
            answerQuizCnt++
            lastRightQuizLevel = newLevel
            CoroutineScope(Dispatchers.IO).launch {
                commonStore.putInt(SP_QUIZ_ANSWER_COUNT, answerQuizCnt)
                commonStore.putInt(SP_QUIZ_LAST_RIGHT_QUIZ_LVL, lastRightQuizLevel)
            }
        }
        return answerQuizCnt
    }

    fun getTodayCheckInGoldCount(checkInCount:Int):Int {
        return try {
            val goldList = getGoldList()
            // The seven-day cycle maps counts 1 to 6 onto elements 0 to 5, and multiples of 7 onto
            // element 6. With the default list, a count of 3 gives 140 and a count of 7 gives 300.
            val index = checkInCount % 7
            if (0 == index) {
                goldList.getOrNull(6) ?: 0
            } else {
                goldList.getOrNull(index-1) ?: 0
            }
        } catch (e:Throwable){
           0
        }
    }

    fun getGoldList():List<Int> {
        return try {
            val goldString = CloudConfigure.getString("quiz_checkin_gold_counts", "100,120,140,160,180,200,300")
            // An entry that is not a number becomes 0 rather than failing the list, so "100,x"
            // gives [100, 0].
            val goldList = goldString.split(",").map {
                try {
                    it.toInt()
                } catch (_:Throwable){
                    0
                }
            }
            goldList
        } catch (_:Throwable){
            listOf()
        }
    }

    /**
     * The count is incremented on IO under storeLock, and onFinish runs on Main only after the
     * store write, so checkInCount already shows the new value there.
     */
    fun checkIn( onFinish:() -> Unit){
        CoroutineScope(Dispatchers.IO).launch {
            storeLock.withLock {
                checkInCnt++
                commonStore.putInt(SP_QUIZ_CHECKIN_COUNT, checkInCnt)
            }
            withContext(Dispatchers.Main) {
                onFinish()
            }
        }
    }
}
