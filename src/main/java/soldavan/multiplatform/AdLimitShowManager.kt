/*
 * Decides, for each check, whether an ad for a scene may show, and records each decision in the
 * database and in a per-day memory cache. checkCanShow reads the active configuration. When it is
 * present and switched on, recordCheck runs under the lock: it resets the cache on a new day,
 * judges the scene against its history, inserts a row and caches the new entry. The returned row
 * id is what markShown takes to record that the ad really showed. scheduleAutoClean runs
 * autoCleanTask every five minutes, and that task deletes rows older than three days at most once
 * per day.
 */
package soldavan.multiplatform

import app.ads6.today
import app.ads6.logInfo
import app.ads6.schedule
import app.ads6.shouldShowAd
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.abs
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

/**
 * 广告展示频率管理器
 *
 * 核心职责：记录并判断当前广告是否允许展示，基于时间间隔和次数间隔两个维度控制展示频率。
 *
 * 规则说明:
 * 1. 每次检查都会向数据库写入一条展示记录，并通过 lastInsertRowId() 获取自增行ID，用于后续标记实际展示。
 * 2. 每天（以系统默认时区 0 点为分界）重新从数据库查询一次缓存数据。
 * 3. 内存缓存与数据库双写一致：所有对缓存的修改操作（历史记录追加、清除）在更新内存前必须先完成数据库操作。
 * 4. 使用 ReentrantLock 保证多线程安全，防止缓存被多个线程同时修改导致数据不一致。
 */
object AdLimitShowManager {

    private val TAG = "AdLimitShowManager"

    // 多线程同步锁，保证同一时刻只有一个线程在修改缓存和数据库
    private val lock = ReentrantLock()

    /** 内存缓存所对应的日期 */
    private var cachedKey: String? = null

    /** 内存缓存：key为广告场景名称，value 为该场景的展示历史记录列表 */
    private val historyBySceneName: MutableMap<String, MutableList<AdLimitShowHistoryEntry>> = mutableMapOf()

    /** 内存缓存：key 为 rowId，用于标记实际展示 */
    private val historyByRowId: MutableMap<Long, AdLimitShowHistoryEntry> = mutableMapOf()
    /**
     * Both maps hold the same instance of an entry. When markShown sets shown through
     * historyByRowId, the element in the scene's list that evaluateLimit reads changes too.
     */
    private data class AdLimitShowHistoryEntry(
        val rowId: Long,
        val pass: Boolean,
        var shown: Boolean
    )

    /**
     * 将 rowId 对应的记录标记为已实际展示，先写入数据库，再更新内存缓存。
     *
     * @param rowId lastInsertRowId 返回的自增ID，标识一次待展示的广告记录
     */
    internal fun markShown(rowId: Long?) {
        // 如果 rowId 不为 null，则继续执行，否则返回，
        // 这是因为当开关是关闭状态时，不向库中写入行，rowId 为 null
        if (rowId == null) {
            return
        }
        // 将实际展示记录写入数据库
        Soldavan.instance.driver.sessionQueries
            .updateShown(1L, rowId)
        // 更新内存缓存中的展示状态
        lock.withLock {
            // The ?. leaves the cache untouched when the row isn't cached, for example for a scene
            // outside the configured list or after a day change cleared both maps. The database
            // update above has already run.
            historyByRowId[rowId]?.shown = true
        }
    }

    /**
     * 检查当前广告是否允许展示。
     * @param sceneName 当前广告场景名称
     * @return Pair（第一个值为 rowId，第二个值为检查结果 true 表示可以展示，false 表示不可以展示）
     */
    fun checkCanShow(sceneName: String): Pair<Long?, Boolean> {
        val result = runCatching {
            val item = AdLimitShowConfiguration.getActiveN()
            if (item == null) {
                logInfo(
                    TAG,
                    { nullItemMessage() }
                )
                // With no configuration, and likewise with the switch off, no row is written: the
                // caller gets a null id and the ad is allowed.
                Pair(null, true)
            } else if (!item.isSwitchOn) {
                logInfo(
                    TAG,
                    { switchOffMessage() }
                )
                Pair(null, true)
            } else {
                val (rowId, canShow) = recordCheck(sceneName, item)
                logInfo(
                    TAG,
                    { checkMessage(rowId, canShow) }
                )
                Pair(rowId, canShow)
            }
        }
        result.onFailure {
            val text = "[check] Running check failure: $it"
            // In debug builds, error() throws from inside onFailure, so the exception leaves
            // checkCanShow instead of being tracked and defaulted.
            if (Soldavan.instance.isDebug) error(text)
            ErrorDetectionEvent(
                "AdLimitShowManagerErrorAnalyzer",
                text,
            ).track()
        }.onSuccess {
            // 正常执行
            logInfo(
                TAG,
                {
                    checkSuccessMessage()
                }
            )
        }
        // Outside debug, a failure falls back to allowing the ad with no row id.
        return result.getOrDefault(Pair(null, true))
    }

    /**
     * 记录本次广告检查，并执行判断逻辑。
     * @param sceneName 当前广告场景名称
     * @param adLimitShowItem 广告展示配置
     * @return Pair（第一个值为 rowId，第二个值为检查结果 true 表示可以展示，false 表示不可以展示）
     */
    private fun recordCheck(
        sceneName: String,
        adLimitShowItem: AdLimitShowItem,
    ): Pair<Long, Boolean> {
        // Holding one lock across the reset, the decision, the insert and lastInsertRowId keeps
        // another check from interleaving. This way the id read back belongs to this call's
        // insert.
        lock.withLock {
            // The reset runs first, so a decision on a new day never uses the previous day's
            // cached entries.
            resetCacheIfChanged()
            // Deciding before the insert and addHistory keeps the current check out of the history
            // it is judged against.
            val canShow = evaluateLimit(sceneName, adLimitShowItem)
            val queries = Soldavan.instance.driver.sessionQueries
            queries
                .insertInfo(
                    scene = sceneName,
                    passCount = if (canShow) 1L else 0L,
                    time = Clock.System.now().toEpochMilliseconds(),
                    shownCount = 0,
                )
            val rowId = queries.lastInsertRowId().executeAsOne()
            addHistory(sceneName, rowId, canShow, adLimitShowItem)
            return Pair(rowId, canShow)
        }
    }

    /**
     * 获取下一天 0 点前一毫秒（即当天结束时刻）的时间戳。
     */
    private fun getPreviousDayEnd(): Long {
        val tz = TimeZone.currentSystemDefault()
        val today = Clock.System.now().toLocalDateTime(tz).date
        val nextDayStart = today.plus(1, DateTimeUnit.DAY).atStartOfDayIn(tz)
        // Example: at 15:00 local time, nextDayStart is 00:00 of the following day. The result is
        // one millisecond before that, the last millisecond of today, which is the upper bound for
        // loadHistory's query.
        return nextDayStart.toEpochMilliseconds() - 1L
    }

    /**
     * 获取当前日期的 0 点时刻的时间戳。
     */
    private fun getDayStart(): Long {
        // 获取某时刻的 0 点
        // 使用系统默认时区
        val tz = TimeZone.currentSystemDefault()
        // 当前时刻
        val now = Clock.System.now()
        // 构建当前日期的 0 点
        val todayStart = now.toLocalDateTime(tz).date.atStartOfDayIn(tz)
        return todayStart.toEpochMilliseconds()
    }

    /**
     * 判断当前广告是否允许展示。
     * @param sceneName 当前广告场景名称
     * @param adLimitShowItem 广告展示配置
     * @return true 表示可以展示，false 表示不可以展示
     */
    private fun evaluateLimit(
        sceneName: String,
        adLimitShowItem: AdLimitShowItem,
    ): Boolean {
        // A scene outside the configured list is not limited: it is allowed at once, its history
        // is never loaded, and addHistory never caches it.
        if (!isSceneAllowed(sceneName, adLimitShowItem)) {
            logInfo(
                TAG,
                {
                    val scenes = adLimitShowItem.scenes?.map {
                        it.trim()
                    }?.filter {
                        it.isNotEmpty()
                    }
                    internalCheckMessage(
                        sceneName = sceneName,
                        scenes = scenes,
                    )
                },
            )
            return true
        }
        val historyEntries = loadHistory(sceneName)
        val recentEntries = computeRecentEntries(adLimitShowItem, historyEntries)
        // With an empty history, the size is 0 and the last pass and shown values are null.
        return shouldShowAd(
            sceneName,
            adLimitShowItem,
            historyEntries.size,
            historyEntries.lastOrNull()?.pass,
            historyEntries.lastOrNull()?.shown,
            recentEntries,
        )
    }

    /**
     * 添加历史
     */
    private fun addHistory(
        sceneName: String,
        rowId: Long,
        canShow: Boolean,
        adLimitShowItem: AdLimitShowItem,
    ) {
        // The database row was already inserted in recordCheck, so such scenes have rows but no
        // cached entries.
        if (!isSceneAllowed(sceneName, adLimitShowItem)) {
            return
        }
        val entry = AdLimitShowHistoryEntry(
            rowId = rowId,
            pass = canShow,
            shown = false
        )
        // For an allowed scene, loadHistory already ran during evaluateLimit, so getOrPut finds
        // the list loaded from the database and appends to it.
        historyBySceneName.getOrPut(sceneName) {
            mutableListOf()
        }.add(entry)
        historyByRowId[rowId] = entry
    }

    /**
     * 当日期变更时重置内存缓存，确保使用最新日期
     */
    private fun resetCacheIfChanged() {
        val today = today()
        // Both maps are cleared together, and each scene reloads today's rows on its next check.
        if (cachedKey != today) {
            cachedKey = today
            historyBySceneName.clear()
            historyByRowId.clear()
        }
    }

    /**
     * 加载指定广告场景的历史记录到内存缓存。
     * 如果已经加载过，直接返回缓存；首次访问则从数据库批量加载。
     * @param sceneName 当前广告场景名称
     * @return 该广告场景的历史记录
     */
    private fun loadHistory(sceneName: String): MutableList<AdLimitShowHistoryEntry> {

        historyBySceneName[sceneName]?.let {
            // 已经加载过，无需重复查询
            return it
        }

        // 第一次访问该场景，从数据库查询当天的历史记录
        val entries = Soldavan.instance.driver.sessionQueries
            .queryBetween(
                scene = sceneName,
                startTime = getDayStart(),
                endTime = getPreviousDayEnd(),
            ).executeAsList()
            .map { dbItem ->
                AdLimitShowHistoryEntry(
                    rowId = dbItem._id,
                    pass = dbItem.pass == 1L,
                    shown = dbItem.shown == 1L
                )
            }.toMutableList()

        // 按 rowId 建立索引
        for (entry in entries) {
            // Indexing the loaded rows lets markShown update rows inserted before this cache was
            // built.
            historyByRowId[entry.rowId] = entry
        }

        // 批量加载到缓存
        historyBySceneName[sceneName] = entries
        return entries
    }

    /**
     * 判断当前场景是否在配置允许的场景列表中
     */
    private fun isSceneAllowed(sceneName: String, adLimitShowItem: AdLimitShowItem): Boolean {
        // Example: scenes [" a ", ""] becomes ["a"], so "a" is allowed and "b" is not. A null
        // list, or one with only blank entries, allows every scene.
        val configuredScenes = adLimitShowItem.scenes?.map { it.trim() }?.filter { it.isNotEmpty() }
        return configuredScenes.isNullOrEmpty() || configuredScenes.contains(sceneName)
    }

    /**
     * 计算需要参与判断的最后几条记录的 shown 状态
     */
    private fun computeRecentEntries(
        adLimitShowItem: AdLimitShowItem,
        entries: MutableList<AdLimitShowHistoryEntry>
    ): List<Boolean> {
        // Example: with tif = 2 and til = 3, five entries exceed 3, so targetSize = 5 % 4 = 1 and
        // only the last entry's shown value is returned. Eight entries give 8 % 4 = 0 and an empty
        // list. Three or fewer entries give an empty list.
        val interval = adLimitShowItem.tif
        // 记录数超过 timeInterval + 1 时，取最后（记录数 % (countInterval + 1)）条记录
        return if (entries.size > interval + 1) {
            val targetSize = entries.size % (adLimitShowItem.til + 1)
            if (targetSize == 0) {
                emptyList()
            } else {
                entries.takeLast(targetSize).map { entry ->
                    entry.shown
                }
            }
        } else {
            emptyList()
        }
    }

    /**
     * 调度定时清理任务，每 5 分钟执行清理。
     */
    fun scheduleAutoClean() {
        // 立即开始，之后每 5 分钟执行一次清理
        schedule(
            delayMillis = 0L,
            intervalMillis = 5.minutes.inWholeMilliseconds,
            action = {
                autoCleanTask()
            }
        )
    }

    /**
     * 上次清理时间
     */
    private var lastCleanTime: Long = 0L

    /**
     * 执行清理任务，删除 3 天前的数据。
     */
    private fun autoCleanTask() {
        // The first run only stamps the time, so nothing is deleted until a run at least one day
        // later.
        if (lastCleanTime == 0L) {
            lastCleanTime = Clock.System.now().toEpochMilliseconds()
        }
        val result = runCatching {

            val item = AdLimitShowConfiguration.getInstanceOrLoad()

            // A null configuration does not stop cleanup; only a loaded one with auto clean
            // disabled does.
            if (item != null && !item.isAutoCleanEnabled()) {
                logInfo(
                    TAG,
                    { autoCleanSwitchOffMessage() }
                )
                // runCatching is inline, so this return leaves autoCleanTask itself, and neither
                // log below runs.
                return
            }

            // 距上次清理超过 1 天时，才进入数据库进行数据删除操作
            if (abs(Clock.System.now().toEpochMilliseconds() - lastCleanTime) >= 1.days.inWholeMilliseconds) {
                // The time is stamped before deleting, so a failure partway through still waits
                // another day.
                lastCleanTime = Clock.System.now().toEpochMilliseconds()
                val driver = Soldavan.instance.driver.sessionQueries
                // 执行清理
                val deleteBeforeTime = Clock.System.now().toEpochMilliseconds() - // 当前时间
                        3.days.inWholeMilliseconds // 清理掉 3 天前的广告展示限制信息
                val historyItems = driver
                    .queryBefore(deleteBeforeTime)
                    .executeAsList()
                if (historyItems.isNotEmpty()) {
                    for (historyItem in historyItems) {
                        // Rows are deleted one at a time by id. An exception stops the loop and
                        // goes to onFailure.
                        driver.deleteById(historyItem._id)
                    }
                }
            }
        }
        result.onFailure {
            val text = "[startAutoCleanTask] Running auto clean task failure: $it"
            if (Soldavan.instance.isDebug) error(text)
            ErrorDetectionEvent(
                "AdLimitShowManagerErrorAnalyzer",
                text
            ).track()
        }
        result.onSuccess {
            logInfo(
                TAG,
                { autoCleanSuccessMessage() }
            )
        }
    }

    //************************************ 以下是日志信息 **********************************************//
    private fun autoCleanSuccessMessage(): String {
        return "[startAutoCleanTask] Running auto clean task success"
    }

    private fun autoCleanSwitchOffMessage() = "[startAutoCleanTask] Auto clean switch is off!"

    internal fun nullItemMessage() = "[check-CanShow] AdLimitShowItem is null!"

    internal fun switchOffMessage() = "[check-CanShow] Switch is off!"

    internal fun internalCheckMessage(
        sceneName: String,
        scenes: List<String>?,
    ) = "[internalCheck-CanShow] $sceneName not in limit scenes: $scenes!"

    internal fun checkMessage(rowId: Long, canShow: Boolean) = "[check] rowId=${rowId}, canShow=$canShow"

    internal fun checkSuccessMessage() = "[check] Running check success."
}
