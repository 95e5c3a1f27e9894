/*
 * Throttles ad loads according to each ad unit's policy. A load either runs at once, joins a
 * first-in-first-out queue that lets one session load at a time, or is held back by a timer while
 * another load is in progress. Callers report start and completion from any thread, and both
 * reports are moved to the main thread, where all shared fields live. A start turns delaying on.
 * Any completion turns it off, runs every held load and may start the next queued one.
 */
package soldavan.multiplatform

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.ads6.logError
import app.ads6.logInfo
import app.ads6.runDelayed
import app.ads6.runOnMainThread
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers

/**
 * 广告加载流量控制器。
 * 根据广告位的策略立即加载、串行加载或延迟加载广告。
 */
object AdLoadTrafficControl {
    private const val TAG = "AdLoadTrafficControl"

    /**
     * 串行加载中心：
     * 1.1. 初始化时 runningSessionId 为 null，说明串行加载中心没有广告加载。第一个广告可以直接load。
     * 1.2. 之后串行加载的广告进入待加载队列，等待当前广告完成。
     * 1.3. 当目前正在加载的广告 complete 时，从待加载队列中取出第一个广告load。取出第一个前继续认为串行加载中心没有广告加载。取出的第一个广告视为正在加载。
     */
    private var runningSessionId: String? = null

    /**
     * True from an ad load start until the next completion. It only decides whether Delay-policy
     * loads wait; the serial queue ignores it.
     */
    private var serialLoadEnabled = false

    /**
     * Oldest entry first; each pairs the session id whose completion frees the queue with the load
     * to run.
     */
    private val serialLoadQueue = ArrayDeque<Pair<String, () -> Unit>>()

    private fun anyAdLoadStartMessage(sessionId: String, adUnitId: String) =
        "======> anyAdLoadStart: sessionId=$sessionId, adUnitId=$adUnitId, runningSessionIdInSerialQueue=$runningSessionId, delayRunTasks=$delayRunTasks"

    private fun anyAdLoadCompleteMessage(sessionId: String) =
        "anyAdLoadComplete: sessionId=$sessionId, runningSessionIdInSerialQueue=$runningSessionId"

    /**
     * 当前正在加载中的广告完成或失败，将下一个加入待加载队列的广告排入加载队列。
     */
    private fun handleAdLoadComplete(sessionId: String) {
        // Cleared before the flush, so a delayed load requested from inside a flushed loadable
        // runs at once instead of adding to delayRunTasks while it is being iterated.
        serialLoadEnabled = false
        val iterator = delayRunTasks.iterator()
        while (iterator.hasNext()) {
            // cancel() also runs the load, so a completion releases every waiting delayed load now
            // instead of dropping it.
            iterator.next().cancel()
            iterator.remove()
        }
        logInfo(TAG) { anyAdLoadCompleteMessage(sessionId) }
        // Only the running serial session advances the queue: with A running and B queued,
        // completing C leaves B waiting, while completing A starts B.
        if (runningSessionId == sessionId) {
            runningSessionId = null
            tryLoadFirstInSerialQueue()
        }
    }

    /**
     * 任意广告载入完成时调用。
     */
    @AnyThread
    fun notifyAdLoadComplete(sessionId: String) {
        runOnMainThread { handleAdLoadComplete(sessionId) }
    }

    /**
     * 任意广告载入开始时调用。
     */
    @AnyThread
    fun onAdLoadStart(sessionId: String, adUnitId: String) {
        // State here is main-thread only, so the start is moved onto the main thread.
        runOnMainThread {
            logInfo(TAG) { anyAdLoadStartMessage(sessionId, adUnitId) }
            serialLoadEnabled = true
        }
    }

    /**
     * 广告加载中心。负责加载广告。负责流量控制。
     */
    @MainThread
    fun loadAd(sessionId: String, adUnitId: String, loadable: () -> Unit) {
        val delayPolicy = AdLoadTrafficControlConfiguration.getInstance().resolveAdMode(adUnitId)
        when (delayPolicy) {
            is DelayPolicy.Immediate -> loadable() // 立即加载
            is DelayPolicy.Serial -> enqueueLoad(sessionId, loadable) // 串行加载
            is DelayPolicy.Delay -> scheduleLoad(delayPolicy.delayMillis, loadable) // 延迟加载
        }
    }

    /**
     * Delayed loads still waiting; each leaves either when its timer fires or when a completion
     * flushes the list.
     */
    private val delayRunTasks = mutableListOf<DelayedLoad>()

    @MainThread
    private fun scheduleLoad(delayMillis: Long, loadable: () -> Unit) {
        // With no ad load in progress there is nothing to wait behind, so the delay is skipped.
        if (serialLoadEnabled) {
            DelayedLoad(delayMillis, loadable).schedule()
        } else {
            loadable()
        }
    }

    /**
     * Both ways out, the timer firing or a completion cancelling it, call loadable, so a held load
     * is run rather than lost.
     */
    class DelayedLoad(val delayMillis: Long, val loadable: () -> Unit) {
        private var job: Job? = null

        @MainThread
        fun schedule() {
            delayRunTasks.add(this)
            // The returned Job is kept so cancel() can stop the timer before it fires.
            job = runDelayed(Dispatchers.Main, delayMillis) { runDelayedLoad(this@DelayedLoad) }
        }

        private fun runDelayedLoad(delayed: DelayedLoad) {
            delayRunTasks.remove(delayed)
            delayed.job = null
            delayed.loadable()
        }

        private fun jobMissingMessage() = "wakeup: job is null, this is a bug!"

        @MainThread
        fun cancel() {
            // Even with no job to cancel, loadable still runs below.
            if (job == null) logError(tag = TAG) { jobMissingMessage() }
            job?.cancel()
            loadable()
        }
    }

    /**
     * 将广告加入待加载队列。
     * @param sessionId 会话 ID，完成时用于匹配正在加载的广告。
     */
    @MainThread
    private fun enqueueLoad(sessionId: String, loadable: () -> Unit) {
        logInfo(TAG) { serialLoadMessage(sessionId, loadable) }
        serialLoadQueue.addLast(sessionId to loadable)
        // Runs the new entry at once only when no serial session is running and the queue held
        // nothing older.
        tryLoadFirstInSerialQueue()
    }

    private fun serialLoadMessage(sessionId: String, loadable: () -> Unit) =
        "serialLoad: sessionId=$sessionId, loadable=$loadable"

    /**
     * 尝试取出串行加载队列最旧的一个广告加载。
     */
    @MainThread
    private fun tryLoadFirstInSerialQueue() {
        if (runningSessionId != null) {
            logInfo(TAG) {
                notLoadedRunningMessage()
            }
        } else {
            val load = serialLoadQueue.removeFirstOrNull()
            if (load != null) {
                val (sessionId, loadable) = load
                logInfo(TAG) { tryLoadMessage(sessionId, loadable) }
                // Set before loadable runs, so a serial load started from inside it stays queued
                // behind this session.
                runningSessionId = sessionId
                loadable()
            } else {
                logInfo(TAG) { emptyQueueMessage() }
            }
        }
    }

    private fun emptyQueueMessage() = "tryLoadFirstAdOfSerialQueue: Not load, serialLoadQueue is empty"

    private fun tryLoadMessage(sessionId: String, loadable: () -> Unit) =
        "tryLoadFirstAdOfSerialQueue: Load, sessionId=$sessionId, loadable=$loadable"

    private fun notLoadedRunningMessage() =
        "tryLoadFirstAdOfSerialQueue: Not load, runningSessionIdInSerialQueue($runningSessionId) is not null"
}
