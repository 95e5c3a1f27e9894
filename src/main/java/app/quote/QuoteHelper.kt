/*
 * Picks one quote per category for each day from the bundled "quotes.json" asset, keeps a per-day
 * list of prayed quote ids, turns a quote's quizzes into QuizItem rows, and chooses rotating
 * background drawables. loadQuoteData parses the asset on an IO coroutine, stores the picks in
 * quoteBeans, then calls the registered listeners on the main thread, so getQuizzesForQuote finds
 * nothing until a load has finished. The quote rotation and the background choice both count days
 * from a base day stored under BASE_DAY_KEY, which is written by whichever of them runs first.
 * Prayed ids are kept as one comma-joined string that is wiped whenever the stored day differs
 * from today.
 */
package app.quote

import analytics.CloudConfigure
import android.content.Context
import app.quiz.QuizItem
import app.util2.getLong
import app.util2.getString
import app.util2.logDebug
import app.util2.putLong
import app.util2.putString
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.quote.bean.QuoteBeanWrapper
import com.ralveria.dasbible.module.quote.bean.QuoteCategoryBean
import com.ralveria.dasbible.module.quote.bean.QuoteQuizBean
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object QuoteHelper {

    /**
     * Replaced whole by loadQuoteData; it stays empty when the feature flag is off, the default
     * language is not English, or the asset is missing or empty.
     */
    var quoteBeans: List<QuoteBeanWrapper> = emptyList()

    const val PRAY_IDS_KEY = "sp_quote_pray_ids"
    const val PRAY_DAY_KEY = "sp_quote_pray_day"
    const val MAX_PRAYED_IDS = 10

    const val BASE_DAY_KEY = "sp_quote_base_day"
    /**
     * Day numbers are whole days since the epoch in UTC, so the day rolls over at UTC midnight
     * rather than local midnight.
     */
    const val MS_PER_DAY = 24 * 60 * 60 * 1000L // 24 hours per cycle

    /**
     * Removal matches by equality, so callers must pass the same lambda instance they added.
     */
    private val listeners: MutableList<() -> Unit> = mutableListOf()

    fun addListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: () -> Unit) {
        listeners.remove(listener)
    }

    /**
     * Returns null for a non-positive id or for an id that is not among the loaded quotes; each
     * quiz's index is its position in quizList.
     */
    fun getQuizzesForQuote(quoteId: Int): List<QuizItem>? {
        if (quoteId <= 0) {
            return null
        }
        val bean = quoteBeans.find { it.quoteBean.quoteId == quoteId }
        if (bean == null) {
            return null
        }
        val quoteBean = bean.quoteBean
        return quoteBean.quizList.mapIndexed { index, quiz -> toQuizEntity(quiz, quoteBean.source.name, index) }
    }

    fun isPrayedQuote(id: Int): Boolean {
        return getPrayedQuoteIds().contains(id)
    }

    fun addPrayedQuoteId(id: Int) {
        // The day check runs first so that ids from an earlier day are cleared before the list is
        // extended.
        checkAndClearPrayIdsIfNeeded()
        val currentList = getPrayedQuoteIds().toMutableList()
        if (currentList.contains(id)) {
            // 已经包含，直接返回
            return
        }
        currentList.add(id)
        // 超过最大个数就删除最前面的
        if (currentList.size > MAX_PRAYED_IDS) {
            // With 10 ids stored, adding an 11th drops the oldest at index 0, so at most 10 ids
            // are kept.
            currentList.removeAt(0)
        }
        val idsString: String = currentList.joinToString(separator = ",")
        // Blocks the calling thread until the write finishes.
        runBlocking {
            putString(PRAY_IDS_KEY, idsString)
        }
    }

    private fun checkAndClearPrayIdsIfNeeded() {
        val currentDay = System.currentTimeMillis() / MS_PER_DAY
        // On the very first call the saved day is 0, so it differs from today: today is stored and
        // the id list is cleared.
        val savedDay = runBlocking { getLong(PRAY_DAY_KEY, 0L) }
        if (savedDay != currentDay) {
            runBlocking {
                putLong(PRAY_DAY_KEY, currentDay)
                putString(PRAY_IDS_KEY, "")
            }
        }
    }

    private fun getPrayedQuoteIds(): List<Int> {
        checkAndClearPrayIdsIfNeeded()
        val idsString: String? = runBlocking { getString(PRAY_IDS_KEY, "") }
        if (idsString.isNullOrEmpty()) {
            return emptyList()
        }
        // Pieces that are not numbers are dropped, so "3,,x,5" yields [3, 5].
        return idsString.split(",").mapNotNull { it.trim().toIntOrNull() }
    }

    fun toQuizEntity(bean: QuoteQuizBean, ref: String, quizIndex: Int): QuizItem {
        // The options list is stored as JSON in the error field, and count holds the number of
        // options.
        val optionsJson = Gson().toJson(bean.options)
        val now = System.currentTimeMillis()
        return QuizItem(
            // tool
            id = 0,
            quizIndex = quizIndex,

            // bean
            question = bean.question,
            answer = bean.answer,

            // customized
            ref = ref,
            error = optionsJson,
            level = 1,
            count = bean.options.size,
            updateTime = now
        )
    }

    /**
     * 入口：读取 assets 下的 "quotes.json"
     * 这是非阻塞方法：启动在 IO 线程上的协程读文件，完成后回调到主线程。
     */
    fun loadQuoteData(context: Context) {
        if (!CloudConfigure.isHomeV4Enabled()) {
            return
        }
        // 只在英语环境下加载
        val locale = Locale.getDefault()
        if (!locale.language.equals("en", ignoreCase = true)) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            val json = readAssetText(context, "quotes.json")
            if (json.isEmpty()) {
                return@launch
            }
            var quoteCategories: List<QuoteCategoryBean> = emptyList()
            val type = object : TypeToken<List<QuoteCategoryBean>>() {}.type
            // Gson can return null, for example for the literal "null", so the result falls back
            // to an empty list.
            quoteCategories = Gson().fromJson<List<QuoteCategoryBean>>(json, type) ?: emptyList()

            val currentDay = System.currentTimeMillis() / MS_PER_DAY
            // The base day is fixed on first use. The offset is clamped at zero in case the clock
            // is set back to before the base day.
            var baseDay = getLong(BASE_DAY_KEY, 0L)
            if (baseDay == 0L) {
                baseDay = currentDay
                putLong(BASE_DAY_KEY, baseDay)
            }
            val offset = (currentDay - baseDay).coerceAtLeast(0L)

            val result = arrayListOf<QuoteBeanWrapper>()
            quoteCategories.forEach { quoteCategory: QuoteCategoryBean ->
                if (quoteCategory.quotes.isNotEmpty()) {
                    // Each category rotates by its own size: with offset 7 and 5 quotes the index
                    // is 2. Categories with no quotes are skipped, so the result can hold fewer
                    // entries than there are categories.
                    val quoteIndex = (offset % quoteCategory.quotes.size).toInt()
                    logDebug(
                        tag = { "quote_load" },
                        msg = { "category: ${quoteCategory.quoteCategoryName}, offset: $offset, quoteIndex: $quoteIndex" })
                    val quoteBeanWrapper = QuoteBeanWrapper(
                        quoteBean = quoteCategory.quotes[quoteIndex],
                        quoteCategory = quoteCategory.quoteCategory,
                        quoteCategoryName = quoteCategory.quoteCategoryName
                    )
                    result.add(quoteBeanWrapper)
                }
            }
            // Assigned on the IO thread before the listeners run on the main thread.
            this@QuoteHelper.quoteBeans = result
            withContext(Dispatchers.Main) {
                listeners.forEach { it() }
            }
        }
    }

    /**
     * 读取 assets 文件为字符串（同步、阻塞），调用方应保证在 IO 线程执行。
     */
    private fun readAssetText(context: Context, fileName: String): String {
        // Any exception gives an empty string, which loadQuoteData treats as nothing to load.
        return try {
            context.assets.open(fileName).bufferedReader().use { reader ->
                reader.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    fun getDailyQuoteBackgroundResId(): Int {
        val currentDay = System.currentTimeMillis() / MS_PER_DAY
        // Runs on the caller's thread; the first call from any of these methods or from
        // loadQuoteData sets the base day.
        val baseDay: Long = runBlocking {
            var baseDay = getLong(BASE_DAY_KEY, 0L)
            if (baseDay == 0L) {
                baseDay = currentDay
                putLong(BASE_DAY_KEY, baseDay)
            }
            baseDay
        }
        val offset = (currentDay - baseDay).coerceAtLeast(0L)
        // A three-day cycle: offset 4 gives 4 rem 3 = 1, plus 1 = 2, so bg_quote_small2; offset 0
        // falls to the else branch.
        return when (offset.rem(3).toInt() + 1) {
            2 -> R.drawable.bg_quote_small2
            3 -> R.drawable.bg_quote_small3
            else -> R.drawable.bg_quote_small1
        }
    }

    /**
     * Uses the same base day and cycle as the small background, so on any given day all three
     * methods pick the same numbered variant.
     */
    fun getDailyQuoteDetailBackgroundResId(): Int {
        val currentDay = System.currentTimeMillis() / MS_PER_DAY
        val baseDay: Long = runBlocking {
            var baseDay = getLong(BASE_DAY_KEY, 0L)
            if (baseDay == 0L) {
                baseDay = currentDay
                putLong(BASE_DAY_KEY, baseDay)
            }
            baseDay
        }
        val offset = (currentDay - baseDay).coerceAtLeast(0L)
        return when (offset.rem(3).toInt() + 1) {
            2 -> R.drawable.bg_quote_detail2
            3 -> R.drawable.bg_quote_detail3
            else -> R.drawable.bg_quote_detail1
        }
    }

    fun getDailyQuoteDetailCardBackgroundResId(): Int {
        val currentDay = System.currentTimeMillis() / MS_PER_DAY
        val baseDay: Long = runBlocking {
            var baseDay = getLong(BASE_DAY_KEY, 0L)
            if (baseDay == 0L) {
                baseDay = currentDay
                putLong(BASE_DAY_KEY, baseDay)
            }
            baseDay
        }
        val offset = (currentDay - baseDay).coerceAtLeast(0L)
        return when (offset.rem(3).toInt() + 1) {
            2 -> R.drawable.bg_quote_big2
            3 -> R.drawable.bg_quote_big3
            else -> R.drawable.bg_quote_big1
        }
    }

}
