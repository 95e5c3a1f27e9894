/*
 * Counts ads shown on the current page and on the page before it, and blocks a new ad when the two
 * counts together go over a fixed limit. Both public entry points first map a scene name to its
 * configured page. Then, under one lock, they move the page window forward with updatePage before
 * they read or increase any counter. evaluateBeforeShow only reads totals to reach a decision,
 * recordDisplay only increases the current page's counters, and clearState resets both pages. When
 * the content restriction switch is off, the scene is missing or its page is blank, every check
 * lets the ad through and changes nothing.
 */
package soldavan.multiplatform

import app.ads6.AdType
import app.ads6.AdTypeValue
import app.ads6.logInfo
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 广告内容平衡策略管理器
 * 
 * 负责：
 * 1. 跟踪页面广告展示次数（上个页面/当前页面）
 * 2. 判断下一次广告是否应该被屏蔽
 * 3. 线程安全的状态管理
 */
internal object AdContentBalanceManager {
    private const val TAG = "AdContentBalanceManager"
    
    // 上个页面与当前页面广告展示总数的上限
    private const val THRESHOLD = 2

    /**
     * Guards pageContext; evaluateBeforeShow, recordDisplay and clearState read and write it only
     * while holding this lock.
     */
    private val LOCK = ReentrantLock()

    /**
     * 页面广告统计数据
     * @property interstitialCount 插屏广告展示次数
     * @property rewardedCount 激励广告展示次数
     * @property nativeCount 原生广告展示次数
     * @property appOpenCount 开屏广告展示次数
     * @property bannerCount Banner广告展示次数
     */
    private data class PageAdStat(
        var interstitialCount: Int = 0,
        var rewardedCount: Int = 0,
        var nativeCount: Int = 0,
        var appOpenCount: Int = 0,
        var bannerCount: Int = 0
    ) {
        // Zeroes the counters in place, because PageContext holds both stat objects as val fields
        // and never replaces them.
        fun reset() {
            interstitialCount = 0
            rewardedCount = 0
            nativeCount = 0
            appOpenCount = 0
            bannerCount = 0
        }
        
        // Copies the values rather than the reference, so a later reset of currentStats does not
        // wipe lastStats.
        fun copyFrom(other: PageAdStat) {
            interstitialCount = other.interstitialCount
            rewardedCount = other.rewardedCount
            nativeCount = other.nativeCount
            appOpenCount = other.appOpenCount
            bannerCount = other.bannerCount
        }
        
        // Sums all five types; native and banner add at most 1 each per page visit, because
        // recordDisplay caps them there.
        fun total(): Int {
            return interstitialCount + rewardedCount + nativeCount + appOpenCount + bannerCount
        }
    }

    /**
     * 状态数据类（上个页面/当前页面）
     * @property lastPage 上一个页面标识
     * @property currentPage 当前页面标识
     * @property lastStats 上一个页面的统计数据
     * @property currentStats 当前页面的统计数据
     */
    private data class PageContext(
        var lastPage: String? = null,
        var currentPage: String? = null,
        val lastStats: PageAdStat = PageAdStat(),
        val currentStats: PageAdStat = PageAdStat()
    ) {
        /**
         * Puts the state back to its start, so the next updatePage takes the first-call branch
         * again.
         */
        fun clear() {
            lastPage = null
            currentPage = null
            lastStats.reset()
            currentStats.reset()
        }
    }

    /**
     * 全局唯一状态实例
     */
    private val pageContext = PageContext()

    /**
     * 更新页面标识
     * 
     * 逻辑：
     * 1. 首次调用：初始化
     * 2. 页面变化时：current -> last，重置 current
     * 3. 页面未变时：忽略本次调用
     *
     * @param page 当前页面标识
     */
    fun updatePage(page: String) {
        // Example: visiting A and then B moves A's counts into lastStats. Going back to A then
        // moves B's counts there and starts A again from zero, so A's earlier counts are lost.
        when {
            // 首次调用
            pageContext.currentPage == null -> {
                pageContext.currentPage = page
                pageContext.currentStats.reset()
                logInfo(TAG) {
                    "Initialized content balance context with currentPage=$page"
                }
            }
            
            // 页面变化
            pageContext.currentPage != page -> {
                val previousPage = pageContext.currentPage
                logInfo(TAG) {
                    "Page transition detected: from $previousPage to $page, " +
                            "transferring currentCount=${pageContext.currentStats.total()} to lastStats"
                }
                pageContext.lastPage = previousPage
                // Has to run before the reset two lines below, or lastStats would receive zeros.
                pageContext.lastStats.copyFrom(pageContext.currentStats)
                pageContext.currentPage = page
                pageContext.currentStats.reset()
            }
            
            // 页面未变，忽略
            else -> { /* no-op */ }
        }
    }

    /**
     * 判断下一条请求的广告是否应该被阻止
     * 
     * 规则：
     * - 统计 lastCount + currentCount
     * - 规则：lastCount + currentCount <= THRESHOLD 放行，否则阻止
     *
     * @param sceneName 场景名称（用于从配置中查找对应广告）
     * @param adType 广告类型
     * @param config 当前配置对象
     * @return ConsentDecision 决策结果
     */
    fun evaluateBeforeShow(
        sceneName: String,
        @AdTypeValue adType: Int,
        config: Configuration
    ): ConsentDecision {
        // 检查全局开关
        if (config.globalControl?.adRestrictionByContent != true) {
            // Only an explicit true turns the check on; a null globalControl or a null flag both
            // allow the ad.
            return ConsentDecision.AllowDecision
        }

        // 查找对应的场景
        val scene = config.scenes?.find { it.name == sceneName }
        if (scene == null) {
            logInfo(TAG) {
                "Scene $sceneName not found while evaluating content balance, allowing display"
            }
            return ConsentDecision.AllowDecision
        }

        // A blank page is handled like a missing one, so such scenes are never counted and never
        // blocked.
        val page = scene.page?.takeIf { !it.isBlank() }
        if (page == null) {
            logInfo(TAG) {
                "Scene $sceneName has no page configured, skipping content restriction check"
            }
            return ConsentDecision.AllowDecision
        }

        return LOCK.withLock {
            // Because the page window moves first, the first ad on a new page is judged against
            // the previous page's count plus zero.
            updatePage(page)

            // 检查当前统计数据
            val lastCount = pageContext.lastStats.total()
            val currentCount = pageContext.currentStats.total()

            logInfo(TAG) {
                "Evaluating content balance before show - scene=$sceneName, page=$page, " +
                        "adType=${getAdTypeName(adType)}, lastPage=${pageContext.lastPage}, " +
                        "lastCount=$lastCount, currentPage=${pageContext.currentPage}, " +
                        "currentCount=$currentCount, threshold=$THRESHOLD"
            }

            // 只有当 (上个页面 + 当前页面) > 阈值时才阻断
            if (lastCount + currentCount > THRESHOLD) {
                val blockReason = "Ad content over limit: previous=$lastCount, current=$currentCount, " +
                        "threshold=$THRESHOLD, page=$page, adType=${getAdTypeName(adType)}"
                logInfo(TAG) {
                    "Content balance check blocked - $blockReason"
                }
                ConsentDecision.BlockDecision(blockReason)
            } else {
                ConsentDecision.AllowDecision
            }
        }
    }

    /**
     * 记录广告展示事件
     * 
     * 原生和 Banner 广告在同一页面只计一次
     *
     * @param sceneName 场景名称
     * @param adType 广告类型
     */
    fun recordDisplay(
        sceneName: String,
        @AdTypeValue adType: Int
    ) {
        // Reads the default configuration instead of taking one as a parameter; if there is no
        // default, nothing is recorded.
        val config = Configuration.default ?: return
        if (config.globalControl?.adRestrictionByContent != true) {
            return
        }

        val scene = config.scenes?.find { it.name == sceneName }
        if (scene == null) {
            logInfo(TAG) {
                "Scene $sceneName not found while recording content balance display event"
            }
            return
        }

        val page = scene.page?.takeIf { !it.isBlank() }
        if (page == null) {
            logInfo(TAG) {
                "Scene $sceneName has no page configured while recording display, skipping counters"
            }
            return
        }

        LOCK.withLock {
            // Moves the page window the same way as evaluateBeforeShow, so a display on a new page
            // starts from freshly reset current counters.
            updatePage(page)
            val context = pageContext.currentStats

            when (adType) {
                AdType.INTERSTITIAL -> {
                    context.interstitialCount++
                }
                AdType.REWARDED -> {
                    context.rewardedCount++
                }
                // The native counter is set to 1 only once per page visit; further native displays
                // on the same page only log.
                AdType.NATIVE -> {
                    if (context.nativeCount == 0) {
                        context.nativeCount = 1
                    } else {
                        logInfo(TAG) {
                            "Native ad display already counted for page=$page, keeping counter at ${context.nativeCount}"
                        }
                    }
                }
                AdType.APP_OPEN -> {
                    context.appOpenCount++
                }
                // Banner follows the same once-per-visit rule as native. Leaving the page and
                // coming back resets it, so a later visit counts again.
                AdType.BANNER -> {
                    if (context.bannerCount == 0) {
                        context.bannerCount = 1
                    } else {
                        logInfo(TAG) {
                            "Banner ad display already counted for page=$page, keeping counter at ${context.bannerCount}"
                        }
                    }
                }
                else -> {
                    // An unrecognised type changes no counter but still reaches the summary log
                    // below.
                    logInfo(TAG) {
                        "Unknown adType=$adType while recording content balance display, skipping counter"
                    }
                }
            }
            logInfo(TAG) {
                "Recorded content balance display - page=$page, adType=${getAdTypeName(adType)}, " +
                        "lastPage=${pageContext.lastPage}, lastCount=${pageContext.lastStats.total()}, " +
                        "currentCount=${pageContext.currentStats.total()}"
            }
        }
    }

    /**
     * 重置所有状态
     */
    fun clearState() {
        // Holding the lock keeps the reset from running in the middle of an evaluation or a
        // recording.
        LOCK.withLock {
            pageContext.clear()
            logInfo(TAG) { "Content balance state cleared" }
        }
    }
}
