/*
 * Runs repeated ad-loading cycles for one placement, filling a shared session cache up to a
 * configured count. load launches a StartLoadLambda task, and startLoad, the cycle's entry point,
 * reads the placement's rule and either fetches a fresh unit list (handleAdList, then
 * loadSequence) or retries the units already known (loadDeferred, then loadBlocking). Within a
 * cycle, loadItems walks a list of units one at a time: onItemCompleted drops a failed unit and
 * tries the next, and handleLoadResult stores each success. Latches make the cycle thread wait for
 * these asynchronous results. drainQueue then reports the outcome, and scheduleNext frees the busy
 * flag and plans the next cycle.
 */
package sq

import android.content.Context
import android.os.Looper
import ad.report.AnalyticsTracker
import ad.report.ConfigService
import c10.ServiceLocator
import app.coroutine.CoroutineLaunchers
import app.lifecycle.AppContextHolder
import app.ixdabex.AdManagerProvider
import ads.loader.AdCache
import ads.loader.CachedAd
import ads.loader.SessionCache
import oq.Loadable
import ads.model.AdInfo
import ads.model.LoadError
import app.ads.events.AdEventListener
import app.ads.events.StateChangeListener
import kotlinx.coroutines.Job
import ww.fillFrom
import app.netconfig.Account
import app.netconfig.AdUnit
import app.netconfig.Rule
import app.netconfig.estimatedPrice
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses supply the cache and build each ad through createAd. The cycle state below is shared
 * by every load of this placement.
 */
abstract class AdLoader2(val placement: String) : Loadable {

    /**
     * Set to false as a cycle starts and back to true by scheduleNext when the cycle ends.
     */
    val loadingFlag: AtomicBoolean = AtomicBoolean(false)
    /**
     * Held true for a whole cycle. startLoad claims it with compareAndSet so only one cycle runs
     * at a time, and scheduleNext clears it.
     */
    val busy: AtomicBoolean = AtomicBoolean(false)
    var sourceName: String = ""
    /**
     * 420000 ms is seven minutes. Once that long has passed since lastFetchTime, startLoad fetches
     * a fresh unit list instead of reusing the old one.
     */
    val timeoutMillis: Long = 420000L

    abstract val storage: AdCache

    /**
     * Passed unchanged to every ad's load call.
     */
    val cacheMap: HashMap<String, Any> = HashMap()

    // units that failed with code -1001, merged back into the active list on the next load
    val deferredList: ArrayList<AdUnit> = ArrayList()
    /**
     * Units whose network is not 0. They go through the provider's preload before being loaded as
     * one chain.
     */
    val preloadList: ArrayList<AdUnit> = ArrayList()
    /**
     * The unit list of the current cycle, rebuilt and trimmed under its own monitor. Its first
     * entry is reported as the winner in drainQueue.
     */
    val activeList: ArrayList<AdUnit> = ArrayList()
    val readyList: ArrayList<AdUnit> = ArrayList()

    /**
     * One inner list per rule action, holding that action's network-0 units in order. loadSequence
     * starts every unit of a group and waits for all of them before moving to the next group.
     */
    val groups: ArrayList<ArrayList<AdUnit>> = ArrayList()

    /**
     * Unit of the first ad that succeeded this cycle. drainQueue falls back to it when the cache
     * holds nothing for the placement.
     */
    @Volatile var firstItem: AdUnit? = null
    /**
     * In sequential mode, the last unit of the last group, taken out of the groups and loaded on
     * its own.
     */
    var pendingItem: AdUnit? = null

    /**
     * Target number of cached ads. With no rule flags it is 0, so any cache size counts as full.
     */
    var maxCount: Int = 0
    var sequential: Boolean = false
    var delaySeconds: Int = 0

    var sourceConfig: Account? = null

    var startTime: Long = 0L

    /**
     * Set by load and cleared by cancel. While it is false, startLoad does nothing, loadItems
     * loads nothing and scheduleNext plans no further load.
     */
    @Volatile var running: Boolean = false

    /**
     * True once any ad has succeeded in the current cycle; startLoad resets it. It decides whether
     * scheduleNext treats the cycle as successful.
     */
    @Volatile var notified: Boolean = false

    /**
     * Counts load requests that arrived during a busy cycle. scheduleNext replays them one at a
     * time.
     */
    var retryCount: Int = 0

    /**
     * Counted down once by the non-grouped chain (the preload chain or the blocking walk). The
     * cycle thread waits on it before drainQueue.
     */
    var loadLatch: CountDownLatch? = null
    /**
     * Sized to the current group. Each grouped unit's chain counts it down once when it ends.
     */
    var pageLatch: CountDownLatch? = null
    var delayedJob: Job? = null
    var timeoutJob: Job? = null

    /**
     * Set when loadSequence begins and compared with timeoutMillis in startLoad.
     */
    var lastFetchTime: Long = 0L

    var listener: AdEventListener? = null

    var ready: Boolean = false

    /**
     * Registers a SearchRepository for this loader in the cache's blockedKeys under the placement
     * name.
     */
    init {
        (storage as SessionCache).blockedKeys.put(placement, SearchRepository(this))
    }

    abstract fun createAd(ctx: Context, sourceName: String, placement: String, unit: AdUnit?): CachedAd

    override fun isReady(): Boolean = ready

    override fun getEventListener(): AdEventListener? = listener

    /**
     * Marks the loader running and hands the work to a launched task, so the caller does not
     * block. With no current context, nothing is launched.
     */
    @Synchronized
    override fun load(forceReload: Boolean) {
        if (!running) running = true
        val ctx = AppContextHolder.instance().currentContext() ?: return
        CoroutineLaunchers.launchTask(StartLoadLambda(this, ctx, forceReload))
    }

    fun startLoad(ctx: Context, forceReload: Boolean) {
        if (!running) return
        // A second request during a busy cycle is dropped if forced. If unforced, it is counted in
        // retryCount and reported through BusyNotifyTask.
        if (!busy.compareAndSet(false, true)) {
            if (!forceReload) {
                CoroutineLaunchers.launchBackground(BusyNotifyTask())
                synchronized(busy) { retryCount++ }
            }
            return
        }
        // Per-cycle reset: the pending 30 s reload is cancelled because this cycle replaces it,
        // and success tracking starts over.
        loadingFlag.set(false)
        try {
            timeoutJob?.cancel()
        } catch (_: Throwable) {
        }
        notified = false
        firstItem = null
        // Any exception while reading the rule or starting loads ends the cycle as a failure, and
        // scheduleNext releases busy.
        val result = runCatching {
            val rule = (ServiceLocator.config() as ConfigService).provider?.getRule(ctx, placement)
            if (rule == null) {
                scheduleNext(fail = true, reportResult = false)
            } else {
                val account = rule.account
                sourceName = account?.name ?: ""
                sourceConfig = account
                val flags = rule.flags
                maxCount = flags?.maxCount ?: 0
                sequential = flags?.mode == 1
                delaySeconds = flags?.delaySeconds ?: 0
                (storage as SessionCache).cleanExpired()
                // Cache already full, so the cycle ends at once. reportResult true counts it as a
                // success, and a forced reload passes fail false, so no notification task is
                // launched.
                if ((storage as SessionCache).getOrCreateActive(placement).size >= maxCount) {
                    scheduleNext(fail = !forceReload, reportResult = true)
                } else {
                    val nothingQueued = activeList.isEmpty() && deferredList.isEmpty()
                    // Example: a fetch 500000 ms ago exceeds 420000, so the list counts as
                    // expired. An empty active and deferred list also counts as expired, even
                    // right after a fetch.
                    val expired = System.currentTimeMillis() - lastFetchTime > timeoutMillis || nothingQueued
                    val refresh = AdManagerProvider.get(2).shouldRefresh() || expired
                    // A fresh list is fetched when nothing is cached or a refresh is due.
                    // Otherwise the known units, plus deferred ones, are tried again.
                    if ((storage as SessionCache).getOrCreateActive(placement).isEmpty() || refresh) {
                        fetchAds(ctx, rule)
                    } else {
                        loadDeferred(ctx, rule)
                    }
                }
            }
        }
        if (result.exceptionOrNull() != null) {
            scheduleNext(fail = true, reportResult = false)
        }
    }

    /**
     * Rebuilds the cycle's lists from the fetched units. Only units that were fetched and are also
     * named in a rule action are sorted, in action order, and a unit named by several actions is
     * added once per action. An empty fetch ends the cycle as a failure.
     */
    fun handleAdList(ctx: Context, config: Rule?, ads: List<AdUnit>) {
        synchronized(activeList) {
            activeList.clear()
            activeList.addAll(ads)

            if (activeList.isEmpty()) {
                scheduleNext(fail = true, reportResult = false)
                return
            }

            preloadList.clear()
            readyList.clear()
            groups.clear()

            val units = config?.actions ?: emptyList()
            for (slot in units) {
                val group = ArrayList<AdUnit>()
                for (u in slot.rules) {
                    if (!activeList.contains(u)) continue
                    // A non-zero network sends the unit to preloadList; network 0 puts it in
                    // readyList and in this action's group.
                    if (u.network != 0) {
                        preloadList.add(u)
                    } else {
                        readyList.add(u)
                        group.add(u)
                    }
                }
                if (group.isNotEmpty()) groups.add(group)
            }

            // Example: groups [[a,b],[c,d]] in sequential mode become [[a,b],[c]] with d pending.
            // A last group of one unit stays behind empty, and loadSequence passes through it
            // because a latch of 0 does not wait.
            if (sequential && groups.isNotEmpty()) {
                val last = groups.lastOrNull()
                if (last != null) pendingItem = last.removeAt(last.lastIndex)
            }
        }

        startTime = System.currentTimeMillis()

        // loadSequence blocks on latches, so on the main thread it runs in a launched task
        // instead.
        if (Looper.getMainLooper().thread == Thread.currentThread())
            CoroutineLaunchers.launchTask(LoadSequenceTask(this, ctx, config))
        else
            loadSequence(ctx, config)
    }

    /**
     * Runs a fresh-list cycle on a worker thread. It starts the preload chain, then the pending
     * unit, then the groups one after another, and finally waits for the preload chain before
     * drainQueue.
     */
    fun loadSequence(ctx: Context, config: Rule?) {
        lastFetchTime = System.currentTimeMillis()
        loadLatch = CountDownLatch(1)

        preloadAll(ctx, config)

        // The pending unit loads with priority true, so its chain never counts down a latch and
        // the cycle does not wait for it. With delaySeconds 3, it starts after 3000 ms.
        pendingItem?.let { item ->
            val paid = arrayListOf(item)
            if (delaySeconds <= 0) {
                loadItems(ctx, paid, true, false, true)
            } else {
                try {
                    delayedJob?.cancel()
                } catch (_: Throwable) {
                }
                delayedJob = CoroutineLaunchers.launchWithDelay(
                    delaySeconds * 1000L,
                    ProcessDelayedTask(this, ctx, paid)
                )
            }
        }

        synchronized(groups) {
            for (i in 0 until groups.size) {
                val g = groups[i]
                // The await returns once every unit of the group has finished. The next group
                // starts only while the cache is below maxCount.
                pageLatch = CountDownLatch(g.size)
                for (u in g) {
                    loadItems(ctx, arrayListOf(u), true, true, false)
                }
                try {
                    pageLatch?.await()
                } catch (_: Throwable) {
                }
                if ((storage as SessionCache).getOrCreateActive(placement).size >= maxCount) break
            }
        }

        try {
            loadLatch?.await()
        } catch (_: Throwable) {
        }
        drainQueue(ctx)
    }

    fun fetchAds(ctx: Context, config: Rule?) {
        AdManagerProvider.get(2).fetch(ctx, config) { list -> handleAdList(ctx, config, list) }
    }

    /**
     * With no preload units, or when stopped, loadLatch is opened at once so loadSequence does not
     * wait for a chain that never starts.
     */
    fun preloadAll(ctx: Context, config: Rule?) {
        if (preloadList.isEmpty() || !running) {
            releaseLatch(false, false)
            return
        }
        AdManagerProvider.get(2).preload(ctx, config, preloadList) { list -> onPreloadResult(ctx, list) }
    }

    /**
     * Loads the whole preloadList as one chain, which counts down loadLatch when it ends.
     */
    fun onPreloadResult(ctx: Context, list: List<AdUnit>) {
        ArrayList(list)
        if (preloadList.isEmpty()) {
            releaseLatch(false, false)
        } else {
            loadItems(ctx, preloadList, true, false, false)
        }
    }

    /**
     * Starts the first unit of items and passes the list and flags to the result callback. grouped
     * selects pageLatch over loadLatch, and priority suppresses the latch. Each path that stops
     * without loading releases the latch.
     */
    fun loadItems(
        ctx: Context,
        items: List<AdUnit>,
        checkLimit: Boolean,
        grouped: Boolean,
        priority: Boolean
    ) {
        if (items.isNotEmpty() && running) {
            // With checkLimit false, as in the blocking walk, loading continues even when the
            // cache is full.
            if (checkLimit && (storage as SessionCache).getOrCreateActive(placement).size >= maxCount) {
                releaseLatch(grouped, priority)
                return
            }
            val unit = items.firstOrNull()
            // A unit with bid details is skipped unless bidding is enabled on them, and the rest
            // of its list is then not tried.
            if (unit != null && unit.bidDetails != null) {
                val details = unit.bidDetails
                if (details == null || details.biddingEnabled != true) {
                    releaseLatch(grouped, priority)
                    return
                }
            }
            // For source type 85, the bid floor comes from ads cached under the unit's placement
            // id. It uses the second entry's price when there are two or more, otherwise the first
            // entry's price, otherwise 0.0. Example: cached prices [2.0, 1.5] give a floor of 1.5.
            if (unit != null && unit.sourceType == 85) {
                val sameKey = (storage as SessionCache).getOrCreateActive(unit.placementId ?: "")
                val floor = if (sameKey.size > 1) {
                    sameKey.getOrNull(1)?.price() ?: 0.0
                } else if (sameKey.isNotEmpty()) {
                    sameKey.firstOrNull()?.price() ?: 0.0
                } else {
                    0.0
                }
                unit.bidFloor = floor
            }
            System.currentTimeMillis()
            val ad = createAd(ctx, sourceName, placement, unit)
            ad.callback = LoadResultCallback(items, this, ad, unit, ctx, checkLimit, grouped, priority)
            ad.load(cacheMap)
            return
        }
        releaseLatch(grouped, priority)
    }

    /**
     * Ends a cycle. The first active unit is tracked as the winner, every other unit gets onLoss
     * with reason 3, and the time since startTime is recorded.
     */
    fun drainQueue(ctx: Context) {
        // When an ad arrived and the cache is still below maxCount, a forced load is started
        // after the cycle ends to top it up.
        var topUp = false
        if (notified && ready) {
            if ((storage as SessionCache).getOrCreateActive(placement).size < maxCount) {
                loadingFlag.set(true)
                topUp = true
            }
        }
        try {
            synchronized(activeList) {
                if (activeList.isNotEmpty()) {
                    val winner = activeList.firstOrNull()
                    val size = activeList.size
                    for (index in 0 until size) {
                        val unit = activeList.getOrNull(index) ?: continue
                        if (index == 0) {
                            (ServiceLocator.analytics() as AnalyticsTracker).trackWinner(unit)
                        } else {
                            unit.bidDetails?.revenueListener?.onLoss(unit, winner, 3)
                        }
                    }
                }
            }
        } catch (_: Throwable) {
        }
        // When the loader is stopped, no finish event is tracked.
        if (running) {
            val unit = (storage as SessionCache).getOrCreateActive(placement).firstOrNull()?.unit ?: firstItem
            (ServiceLocator.analytics() as AnalyticsTracker).trackLoadFinished(
                ctx, unit, 0, System.currentTimeMillis() - startTime, notified, sourceConfig
            )
        }
        // fail is true whenever the loader is still running, so scheduleNext launches a
        // notification or cache-clearing task. After cancel, it only releases busy.
        scheduleNext(fail = running, reportResult = false)
        if (topUp) {
            val appContext = AppContextHolder.instance().currentContext()
            if (appContext != null) {
                CoroutineLaunchers.launchTask(StartLoadLambda(this, appContext, true))
            }
        }
    }

    /**
     * Appends units deferred after a -1001 failure without duplicates, lets the provider re-sort
     * the list, and empties the deferred list before preloading.
     */
    fun loadDeferred(ctx: Context, config: Rule?) {
        if (deferredList.isNotEmpty()) {
            synchronized(activeList) {
                for (u in deferredList) {
                    if (!activeList.contains(u)) activeList.add(u)
                }
                AdManagerProvider.get(2).sortUnits(activeList, false)
            }
            deferredList.clear()
        }
        AdManagerProvider.get(2).preload(ctx, config, activeList) { list -> onActiveUnitsReady(ctx, list) }
    }

    /**
     * An empty unit list means a failed cycle. Otherwise the blocking walk runs off the main
     * thread.
     */
    fun onActiveUnitsReady(ctx: Context, list: List<AdUnit>) {
        if (activeList.isEmpty()) {
            scheduleNext(fail = true, reportResult = false)
        } else {
            startTime = System.currentTimeMillis()
            if (Thread.currentThread() == Looper.getMainLooper().thread)
                CoroutineLaunchers.launchTask(BlockingLoadTask(this, ctx))
            else
                loadBlocking(ctx)
        }
    }

    /**
     * Walks activeList as one chain without a size check, waits for it to count down loadLatch,
     * then finishes the cycle.
     */
    fun loadBlocking(ctx: Context) {
        loadLatch = CountDownLatch(1)
        loadItems(ctx, activeList, false, false, false)
        try {
            loadLatch?.await()
        } catch (_: Throwable) {
        }
        drainQueue(ctx)
    }

    /**
     * Continues a chain after one unit's result. A success ends the chain. A failure removes the
     * unit from activeList and from the chain's list, then tries the next unit or, once the list
     * is empty, releases the latch. Example: in chain [a,b,c], a failure of a goes on with [b,c].
     */
    fun onItemCompleted(
        ctx: Context,
        unit: AdUnit?,
        ad: CachedAd,
        units: ArrayList<AdUnit>,
        success: Boolean,
        checkLimit: Boolean,
        code: Int,
        subCode: Int,
        grouped: Boolean,
        priority: Boolean
    ) {
        val result = runCatching {
            handleLoadResult(unit, ad, success, code, subCode)
            if (success) {
                releaseLatch(grouped, priority)
                return
            }
            if (activeList.contains(unit) || units.contains(unit)) {
                synchronized(activeList) {
                    activeList.remove(unit)
                    units.remove(unit)
                    // Only code -1001 sets the unit aside for the next loadDeferred.
                    if (code == -1001 && !deferredList.contains(unit) && unit != null) {
                        deferredList.add(unit)
                    }
                    if (units.isEmpty()) {
                        releaseLatch(grouped, priority)
                    } else {
                        loadItems(ctx, units, checkLimit, grouped, priority)
                    }
                }
            }
        }
        // An exception still releases the latch so the cycle thread does not wait forever.
        if (result.exceptionOrNull() != null) {
            releaseLatch(grouped, priority)
        }
    }

    /**
     * Records one unit's outcome. On success, the ad is priced from the unit's estimate (0.0
     * without a unit) and cached. On failure, the listener gets a LoadError with both codes.
     * Expired entries are cleaned in either case.
     */
    fun handleLoadResult(unit: AdUnit?, ad: CachedAd, success: Boolean, code: Int, subCode: Int) {
        if (success) {
            ad.updatePrice(if (unit != null) unit.estimatedPrice() else 0.0)
            val unitKey = ad.unit?.placementId
            // Blank values count as missing when the cache key is chosen.
            val key = if (unitKey != null && unitKey.isNotBlank()) {
                unitKey
            } else if (ad.adKey.isNotBlank()) {
                ad.adKey
            } else {
                placement
            }
            (storage as SessionCache).store(key, ad)
            // notified is set only after this check, so only the first success of a cycle launches
            // AdLoadedNotifyTask.
            if (!notified) {
                CoroutineLaunchers.launchBackground(AdLoadedNotifyTask(this, ad))
            }
            (listener as? StateChangeListener)?.onStateChanged(true, AdInfo().apply { fillFrom(unit) }, null)
            notified = true
            if (firstItem == null) firstItem = unit
        } else {
            (listener as? StateChangeListener)?.onStateChanged(
                false,
                AdInfo().apply { fillFrom(unit) },
                LoadError(code, subCode)
            )
        }
        (storage as SessionCache).cleanExpired()
    }

    /**
     * A cycle is successful if an ad arrived or the caller says so. With fail set, a successful
     * cycle launches EmptyNotifyTask or RetryLoadTask depending on whether the placement's cache
     * is empty, and an unsuccessful one launches ClearCacheTask. While running, a ready loader
     * with no queued requests reloads after 30000 ms; otherwise one queued request starts an
     * unforced load.
     */
    fun scheduleNext(fail: Boolean, reportResult: Boolean) {
        val success = notified || reportResult
        // busy is cleared before any new load is launched, so that load can claim it.
        busy.set(false)
        loadingFlag.set(true)
        if (fail && success) {
            val pending = (storage as SessionCache).getOrCreateActive(placement)
            if (pending.isEmpty())
                CoroutineLaunchers.launchBackground(EmptyNotifyTask(this))
            else
                CoroutineLaunchers.launchBackground(RetryLoadTask(this, pending))
        } else if (fail) {
            CoroutineLaunchers.launchBackground(ClearCacheTask(this))
        }
        if (!running) return
        if (ready && retryCount == 0) {
            val ctx = AppContextHolder.instance().currentContext() ?: return
            try {
                timeoutJob?.cancel()
            } catch (_: Throwable) {
            }
            timeoutJob = CoroutineLaunchers.launchWithDelay(30000L, DelayedReloadTask(this, ctx))
            return
        }
        // The test and decrement happen under the busy monitor, the same one startLoad uses to
        // increment.
        if (synchronized(busy) { if (retryCount > 0) { retryCount -= 1; true } else false }) {
            val ctx = AppContextHolder.instance().currentContext() ?: return
            CoroutineLaunchers.launchTask(StartLoadLambda(this, ctx, false))
        }
    }

    /**
     * Callers pass grouped and priority here. A priority chain releases nothing, a grouped chain
     * counts down pageLatch, and any other chain counts down loadLatch.
     */
    fun releaseLatch(rewarded: Boolean, success: Boolean) {
        if (success) return
        if (rewarded) pageLatch?.countDown() else loadLatch?.countDown()
    }

    /**
     * Cancels the pending reload and the delayed pending-unit job, then clears running so no
     * further loads start.
     */
    @Synchronized
    override fun cancel() {
        if (!running) return
        try {
            timeoutJob?.cancel()
            timeoutJob = null
        } catch (_: Throwable) {
        }
        try {
            delayedJob?.cancel()
            delayedJob = null
        } catch (_: Throwable) {
        }
        running = false
    }

    override fun getType(): Int = 1
}
