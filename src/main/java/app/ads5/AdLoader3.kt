/*
 * Loads ads for a single placement by trying candidate ad units and keeping successful requests in
 * a shared session cache. startRequest picks a routing rule from the service config and then does
 * one of three things: it fetches a fresh candidate list (loadNetworkItems, then processItems,
 * then loadGroups), it retries the units it already holds (loadCachedItems, then loadAndWait), or
 * it ends the run through scheduleReload. Each candidate list counts down the shared latch once
 * when it finishes, and the waiting method then calls finishLoad to report the run and schedule
 * the next one. The flags word, taken from the rule's condition, switches individual behaviours
 * bit by bit. The running, reloading and busy states keep two runs from overlapping.
 */
package app.ads5

import android.content.Context
import android.os.Looper
import androidx.collection.ArraySet
import adapi.Loadable
import ads.loader.AdCache
import ads.loader.AdLoader2
import ads.loader.SessionCache
import app.ads.events.AdEventListener
import app.ads.events.StateChangeListener
import adkeys.AdFlagUtils
import adkeys.AdKeys
import app.ixdabex.AdManagerProvider
import admeta.AdMetadata
import ads.model.AdPriceInfo
import ads.model.VersionTag
import ad.report.AdEventReporter
import ad.report.AdServiceConfig
import app.coroutine.CoroutineLaunchers
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import app.lifecycle.AppContextHolder
import app.netconfig.Account
import app.netconfig.AdPricing
import app.netconfig.AdUnit
import app.netconfig.Rule
import services.ServiceLocator

/**
 * Subclasses supply the cache and the concrete request, and getCache() must return a SessionCache
 * because every use casts it. Construction registers a LoadGate for this loader in the cache's
 * blockedKeys, keyed by placementId.
 */
abstract class AdLoader3(val placementId: String) : Loadable {
    /**
     * Routing taken from the last selected rule; finishLoad passes it to analytics.
     */
    var loadConfig: Account? = null
    /**
     * Bit 0 forces a refresh in needsRefresh. Bit 1 enables the price checks in loadItems and
     * shouldSkipLoad. Bit 2 gives each unit its own group key. Bit 3 enables the ad-id match in
     * shouldSkipLoad. Bit 4 forces a network fetch when ready.
     */
    var flags = 0
    var adTag: String = ""
    /**
     * Last non-blank rule signature; a change from it forces a refresh.
     */
    var lastSource: String = ""
    /**
     * Set by startLoading and cleared by stopLoading. Once it is false, loadItems and fetchItems
     * only count down the latch, and no retry is scheduled.
     */
    @Volatile
    var running: Boolean = false
    /**
     * Written by loadGroups; needsRefresh refetches once 420000 ms (7 minutes) have passed since.
     */
    var lastLoadTime: Long = 0
    var ready: Boolean = false
    /**
     * Reset at the start of each run and set on the first successful request, so onAdLoaded fires
     * once per run.
     */
    @Volatile
    var hasResult: Boolean = false
    /**
     * Queued restarts, incremented when startRequest is rejected during a run; scheduleReload
     * consumes one per restart.
     */
    var retryCount: Int = 0
    /**
     * The same map is handed to every request's load call.
     */
    val cacheMap: HashMap<String, Any?> = HashMap()
    /**
     * First unit that loaded in this run; analytics falls back to it when the cache is empty.
     */
    @Volatile
    var firstItem: AdUnit? = null
    /**
     * Never reset, so per-unit keys keep growing across runs.
     */
    var slotCounter: Int = 0
    /**
     * Units that failed with error -1001; loadCachedItems puts them back into activeItems.
     */
    val failedItems = ArrayList<AdUnit>()
    /**
     * Units with a nonzero network value; they are loaded as one list by fetchItems rather than by
     * loadItems.
     */
    val disabledItems = ArrayList<AdUnit>()
    val activeItems = ArrayList<AdUnit>()
    /**
     * The full, sorted candidate list from the latest fetch; its order decides the top item in
     * several checks.
     */
    val pendingItems = ArrayList<AdUnit>()
    val groups = ArrayList<ArrayList<AdUnit>>()
    /**
     * Distinct group keys of the latest list, plus 100001 when any network unit is present;
     * shouldSkipLoad compares the cache's key count against it.
     */
    val seenIds = ArraySet<Int>()
    /**
     * Set false when a run starts and true when scheduleReload or finishLoad ends it.
     */
    val busy = AtomicBoolean(false)
    /**
     * Only one run may hold this flag. It is released by scheduleReload, by finishLoad, or by the
     * 50-second delayJob fallback.
     */
    val reloading = AtomicBoolean(false)
    @JvmField
    var listener: AdEventListener? = null
    var delayJob: Job? = null
    var startTime: Long = 0

    // Counted down once per load batch that finishes
    var latch: CountDownLatch? = null
    /**
     * Started by stopLoading to prune the cache after 10 seconds; the next startRequest cancels
     * it.
     */
    var timeoutJob: Job? = null
    /**
     * Delayed restart queued by scheduleReload; stopLoading cancels it.
     */
    var retryJob: Job? = null


    init {
        (getCache() as SessionCache).blockedKeys[placementId] = LoadGate(this)
    }

    /**
     * Returns without loading when no app context is available; the run itself happens on a
     * launched task.
     */
    @Synchronized
    override fun startLoading(es: Boolean) {
        val ctx = AppContextHolder.get().requireContext() ?: return
        if (!running) running = true
        CoroutineLaunchers.launchTask { startRequest(ctx, es) }
    }

    override fun stopLoading() {
        // The prune is scheduled even if loading was already stopped.
        timeoutJob = CoroutineLaunchers.launchWithDelay(10000L, { (getCache() as SessionCache).pruneInvalid() })
        synchronized(this) {
            if (running) {
                try {
                    retryJob?.cancel()
                } catch (e: Throwable) {
                }
                retryJob = null
                running = false
            }
        }
    }

    abstract fun getCache(): AdCache
    abstract fun createRequest(
        ctx: Context,
        adTag: String,
        placementId: String,
        unit: AdUnit?
    ): AdLoader2

    override fun isReady(): Boolean = ready
    override fun getListener(): AdEventListener? = listener
    override fun getSourceType(): Int = 3

    /**
     * The flag es marks a restart issued by this class itself, either after a delay or after a
     * successful run. It relaxes the retry counting and the bit-4 shortcut.
     */
    fun startRequest(context: Context, es: Boolean) {
        try {
            // A new run cancels any prune pending from stopLoading.
            timeoutJob?.cancel()
        } catch (e: Throwable) {
        }
        if (!running) return
        // A second caller does not start a run. If it is neither a restart nor ready, it queues
        // one restart in retryCount, which scheduleReload later consumes.
        if (!reloading.compareAndSet(false, true)) {
            if (!es) CoroutineLaunchers.launchBackground { }
            if (!es && !ready) synchronized(reloading) { retryCount++ }
            return
        }
        busy.set(false)
        try {
            retryJob?.cancel()
        } catch (e: Throwable) {
        }
        try {
            delayJob?.cancel()
        } catch (e: Throwable) {
        }
        // If the run never reaches scheduleReload or finishLoad, this releases the reloading flag
        // after 50 seconds.
        delayJob = CoroutineLaunchers.launchWithDelay(50000L, { reloading.set(false) })
        hasResult = false
        firstItem = null
        try {
            val rule: Rule? = (ServiceLocator.getConfig() as AdServiceConfig).routeSelector?.selectRoute(context, placementId)
            // With no rule there is nothing to load, so the run ends as a retryable failure.
            if (rule == null) {
                scheduleReload(context, true, false)
                return
            }
            val routing = rule.routing
            adTag = routing?.id ?: ""
            loadConfig = routing

            val exCondition = rule.condition
            flags = exCondition?.value ?: 0

            (getCache() as SessionCache).pruneInvalid()
            // The order matters. Bit 4 with ready and a non-restart call always fetches a fresh
            // list. Otherwise the cache may be judged good enough to skip. Otherwise needsRefresh
            // chooses between a fresh list and the units already held.
            when {
                flags shr 4 and 1 == 1 && ready && !es -> loadNetworkItems(context, rule)
                shouldSkipLoad() -> scheduleReload(context, !es, true)
                needsRefresh(rule) -> loadNetworkItems(context, rule)
                else -> loadCachedItems(context, rule)
            }
        } catch (e2: Throwable) {
            // Any exception while choosing ends the run the same way as a missing rule.
            scheduleReload(context, true, false)
        }
    }

    /**
     * Only the first unit of the list is requested. On failure, onLoadFinished removes it and
     * calls back here with the rest, so each list counts down the latch once: on success, on
     * exhaustion, or when skipped.
     */
    fun loadItems(ctx: Context, items: ArrayList<AdUnit>?, checkPrice: Boolean, initialized: Boolean) {
        if (items == null || items.isEmpty() || !running) {
            latch?.countDown()
            return
        }

        val first = items.firstOrNull()
        // With bit 1 set, the whole list is skipped when more than one cached ad already prices at
        // or above the first unit. For example, cached prices 3.0, 2.5 and 1.0 against a first
        // unit at 2.0 give aboveFloor 2, so the list is skipped.
        if (checkPrice) {
            var shouldSkip = first == null
            if (first != null) {
                if ((flags shr 1) and 1 == 1) {
                    val active = (getCache() as SessionCache).getOrCreateActive(placementId)
                    if (active.size >= 2 && active.isNotEmpty()) {
                        val aboveFloor = active.count { f -> f.getPrice() >= AdPricing.price(first) }
                        shouldSkip = aboveFloor > 1
                    }
                }
            }
            if (shouldSkip) {
                latch?.countDown()
                return
            }
        }

        val unit: AdUnit? = first
        // Units with format 85 get the second cached price as their score, or the only cached
        // price, or 0.0. For example, cached prices [4.0, 3.0] give a score of 3.0.
        if (unit != null && unit.format == 85) {
            val active = (getCache() as SessionCache).getOrCreateActive(placementId)
            unit.score = if (active.size > 1) active[1].getPrice()
            else if (active.isNotEmpty()) active[0].getPrice() else 0.0
        }

        System.currentTimeMillis()
        val adRequest = createRequest(ctx, adTag, placementId, unit)
        adRequest.isInitialized = initialized
        // Network units and a null unit get their price before loading; units with network 0 get
        // theirs in recordResult after a success.
        if (unit == null || unit.network != 0) {
            adRequest.setPrice(if (unit != null) AdPricing.price(unit) else 0.0)
        }
        adRequest.listener = { success: Boolean, errorCode: Int, adNetworkId: Int ->
            onLoadFinished(ctx, unit, adRequest, items, success, checkPrice, errorCode, adNetworkId, initialized)
        }
        adRequest.load(cacheMap)
    }

    fun loadNetworkItems(context: Context, rule: Rule) {
        // The provider's callback continues the run in processItems.
        AdManagerProvider.get(3).requestItems(context, rule) { items: List<AdUnit> ->
            processItems(context, rule, items)
        }
    }

    fun loadCachedItems(context: Context, rule: Rule) {
        // Units that failed with -1001 in earlier runs rejoin the candidates before re-sorting.
        synchronized(activeItems) {
            for (item in failedItems) {
                if (!activeItems.contains(item)) activeItems.add(item)
            }
            AdManagerProvider.get(3).sortItems(activeItems, false)
        }
        failedItems.clear()

        // With no candidates of either kind the run ends as a retryable failure.
        if (activeItems.isEmpty() && disabledItems.isEmpty()) {
            scheduleReload(context, true, false)
            return
        }
        var count = 0
        for (loadableFlat in pendingItems) ++count
        startTime = System.currentTimeMillis()
        // loadAndWait blocks on the latch, so it is moved off the main thread.
        if (android.os.Looper.getMainLooper().thread == Thread.currentThread()) {
            CoroutineLaunchers.launchTask { loadAndWait(context, rule) }
        } else {
            loadAndWait(context, rule)
        }
    }

    /**
     * Rebuilds every candidate collection from a fresh list, then loads the groups. The price map
     * is built before the lists are cleared, and all of it happens under the pendingItems lock.
     */
    fun processItems(context: Context, rule: Rule, itemsList: List<AdUnit>) {
        synchronized(pendingItems) {
            failedItems.clear()
            pendingItems.clear()
            pendingItems.addAll(itemsList)

            if (pendingItems.isEmpty()) {
                scheduleReload(context, true, false)
                return
            }

            val priceMap = buildPriceMap()
            groups.clear()
            seenIds.clear()
            disabledItems.clear()
            activeItems.clear()

            try {
                val groupIndexMap = HashMap<Int, Int>()
                for ((_, item) in pendingItems.withIndex()) {
                    val status = item.network
                    // Network units are not grouped; they all share one marker key and wait for
                    // fetchItems.
                    if (status != 0) {
                        // all network items share one marker key
                        seenIds.add(100001)
                        disabledItems.add(item)
                    } else {
                        activeItems.add(item)
                        val format = item.format
                        // With bit 2 set, or for format 2, each unit gets its own key. count takes
                        // the counter before the increment and the key takes it after, so a
                        // counter at 0 gives count 0 and key 1. Otherwise units are keyed by
                        // format.
                        var key = if ((flags shr 2) and 1 == 1 || format == 2) {
                            item.count = slotCounter++
                            slotCounter
                        } else {
                            format
                        }

                        seenIds.add(key)
                        val maxPrice = priceMap[key] ?: -1.0
                        // A unit priced at or below the best cached price for its key stays in
                        // activeItems but joins no group. For example, a cached best of 2.0 under
                        // key 5 drops a format-5 unit priced at 1.5.
                        if (priceMap.containsKey(key) && AdPricing.price(item) <= maxPrice) continue

                        // The first unit with a key opens a new group at the end of groups, so
                        // groups follow the order of pendingItems.
                        if (groupIndexMap.containsKey(key)) {
                            val groupIdx = groupIndexMap[key] ?: 0
                            if (groupIdx < groups.size) groups[groupIdx].add(item)
                        } else {
                            groupIndexMap[key] = groups.size
                            val group = ArrayList<AdUnit>()
                            group.add(item)
                            groups.add(group)
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }
        startTime = System.currentTimeMillis()
        if (android.os.Looper.getMainLooper().thread == Thread.currentThread()) {
            CoroutineLaunchers.launchTask { loadGroups(context, rule) }
        } else {
            loadGroups(context, rule)
        }
    }

    /**
     * Maps each AdKeys.keyOf key of the cached ads to the highest price under it. An exception
     * returns whatever was filled so far.
     */
    fun buildPriceMap(): HashMap<Int, Double> {
        val priceMap = HashMap<Int, Double>()
        try {
            val activeList = (getCache() as SessionCache).getOrCreateActive(placementId)
            synchronized(activeList) {
                for (activeUnit in activeList) {
                    val key = AdKeys.keyOf(flags, activeUnit)
                    val currentMax = priceMap[key]
                    if (currentMax == null || activeUnit.getPrice() >= currentMax) priceMap[key] = activeUnit.getPrice()
                }
            }
        } catch (e: Throwable) {
        }
        return priceMap
    }

    /**
     * Cached ads whose isInitialized is true are ignored; two of the rest sharing a key count as a
     * duplicate.
     */
    fun hasDuplicateSlots(): Boolean {
        val loadables = (getCache() as SessionCache).getOrCreateActive(placementId)
        val result = ArraySet<Int>()
        for (item in loadables) {
            if (item.isInitialized) continue
            val key = AdKeys.keyOf(flags, item)
            if (result.contains(key)) return true
            result.add(key)
        }
        return false
    }

    /**
     * Returns true when the cached ads make another load unnecessary. Note that it re-sorts
     * pendingItems in place, using the provider with id 2.
     */
    fun shouldSkipLoad(): Boolean {
        val loadables = (getCache() as SessionCache).getOrCreateActive(placementId)
        // More than 22 cached ads always skips.
        if (loadables.size > 22) return true
        return synchronized(pendingItems) {
            AdManagerProvider.get(2).sortItems(pendingItems, AdFlagUtils.sortOrder(flags))
            val pendingCopy = ArrayList(pendingItems)
            val topPending = if (pendingCopy.isNotEmpty()) pendingCopy.firstOrNull() else null
            val maxPending = if (topPending != null) AdPricing.price(topPending) else -1.0
            val firstAvailable = pickFirstAvailable(pendingCopy)
            // Pair of (number of initialized cached ads, highest price among them).
            val cacheStats = loadables.fold(0 to 0.0) { acc, item ->
                if (item.isInitialized) {
                    acc.first + 1 to maxOf(acc.second, item.getPrice())
                } else acc
            }
            val available = firstAvailable.first
            // A network unit with a positive rate forces a load in three cases: its rate beats
            // every initialized cached price; it sits at index 0 while fewer than two cached ads
            // are initialized and it is inactive; or no cached ad is initialized. Otherwise the
            // checks below continue.
            if (available != null && AdPricing.rate(available) > 0.0) {
                if (AdPricing.rate(available) > cacheStats.second) return false
                if (firstAvailable.second == 0 && cacheStats.first < 2 && AdKeys.isInactive(available)) return false
                if (cacheStats.first < 1) return false
            }

            // With bit 3 set, the decision rests only on whether the top pending unit's adId is
            // already cached.
            if ((flags shr 3) and 1 == 1) {
                for (cacheItem in loadables) {
                    if (pendingCopy.firstOrNull()?.adId == cacheItem.request?.adId) return true
                }
                return false
            }

            // With bit 1 set, the load is skipped when the top two pending units are both already
            // cached. A second cache hit on the top unit also counts.
            if ((flags shr 1) and 1 == 1 && loadables.size >= 2 && pendingCopy.size >= 2) {
                var foundFirst = false
                var foundSecond = false
                for (cacheItem in loadables) {
                    val req = cacheItem.request
                    if (pendingCopy.firstOrNull()?.adId == req?.adId) {
                        if (foundFirst) foundSecond = true
                        foundFirst = true
                    }
                    val topToo = pendingCopy.getOrNull(1)
                    if (topToo?.adId == req?.adId) foundSecond = true
                    if (foundFirst && foundSecond) return true
                }
            }

            val seenPlacements = ArraySet<Int>()
            var alreadyClicked = 0
            // Two cached prices at or above the top pending price cause a skip. When nothing is
            // pending, maxPending is -1.0, so any two cached ads cause a skip.
            for (item in loadables) {
                if (item.getPrice() >= maxPending) alreadyClicked++
                if (alreadyClicked >= 2) return true
                seenPlacements.add(AdKeys.keyOf(flags, item))
            }
            if (pendingCopy.isNotEmpty() && pendingCopy.all { AdKeys.isInactive(it) } && loadables.isNotEmpty()) return true

            // A skip also happens when the cached ads cover at least as many keys as the latest
            // list had, and that list had at least two keys.
            seenPlacements.size >= this.seenIds.size && this.seenIds.size >= 2
        }
    }

    /**
     * Ends a run. When the run loaded something, is ready, and the cache is neither sufficient nor
     * duplicated, this releases the run early and immediately starts a restart.
     */
    fun finishLoad(context: Context) {
        val skipCleanup = hasResult && ready && !shouldSkipLoad() && !hasDuplicateSlots()
        if (skipCleanup) {
            reloading.set(false)
            busy.set(true)
        }
        try {
            // Each pending unit after the top one is told about the top unit through its source
            // slot.
            synchronized(pendingItems) {
                if (pendingItems.isEmpty()) return@synchronized
                val top = pendingItems.firstOrNull()
                for (pi in 1 until pendingItems.size) {
                    val item = pendingItems.getOrNull(pi) ?: continue
                    item.source?.slot?.onRevenue(item, top, 3)
                }
            }
        } catch (e: Throwable) {
        }
        if (running) {
            // The reported unit is the first cached request, or else this run's firstItem. The
            // duration is measured from startTime.
            val best = (getCache() as SessionCache).getOrCreateActive(placementId).firstOrNull()
            val unit = best?.request ?: firstItem
            (ServiceLocator.getAnalytics() as AdEventReporter).reportAdRequestResponse(
                context, unit, flags, System.currentTimeMillis() - startTime, hasResult, loadConfig
            )
        }
        scheduleReload(context, running, false)
        if (skipCleanup) CoroutineLaunchers.launchTask { startRequest(context, true) }
    }

    /**
     * The latch holds two counts: one from fetchItems and one from either the activeItems list or
     * the duplicate-key shortcut. activeItems is passed itself, so units that fail are removed
     * from it.
     */
    fun loadAndWait(context: Context, rule: Rule) {
        latch = CountDownLatch(2)
        fetchItems(context, rule)
        if (hasDuplicateSlots()) latch?.countDown() else loadItems(context, activeItems, false, false)
        try {
            latch?.await()
        } catch (e3: Throwable) {
        }
        finishLoad(context)
    }

    /**
     * Runs after a fresh list. The latch holds one count per group plus one for fetchItems; three
     * groups, for example, give a count of 4.
     */
    fun loadGroups(context: Context, rule: Rule) {
        lastLoadTime = System.currentTimeMillis()
        val total = groups.size + 1
        if (total > 0) {
            latch = CountDownLatch(total)
            fetchItems(context, rule)
            for (group in groups) {
                loadItems(context, group, true, false)
            }
            try {
                latch?.await()
            } catch (e1: Throwable) {
            }
        }
        // A second pass over the remaining candidates follows unless the loader is not ready and
        // the cache is judged sufficient. That pass replaces the latch.
        if (ready || !shouldSkipLoad()) {
            if (android.os.Looper.getMainLooper().thread == Thread.currentThread()) {
                CoroutineLaunchers.launchTask { loadAndWait(context, rule) }
            } else {
                loadAndWait(context, rule)
            }
        } else {
            finishLoad(context)
        }
    }

    /**
     * Loads all network units as one list and contributes exactly one count to the latch, either
     * directly or through loadItems.
     */
    fun fetchItems(context: Context, rule: Rule) {
        if (disabledItems.isEmpty() || !running) {
            latch?.countDown()
            return
        }
        val items: ArrayList<AdUnit> = ArrayList(disabledItems)
        // The results are read back from the copied list, not from the callback argument
        AdManagerProvider.get(3).loadAd(context, rule, items) { _: List<AdUnit> ->
            if (items.isEmpty()) {
                synchronized(pendingItems) {
                    pendingItems.removeAll { it.network != 0 }
                }
                latch?.countDown()
            } else {
                synchronized(pendingItems) {
                    // Network units that are absent from the result are replaced by the returned
                    // ones, and the list is re-sorted so its first entry is the best candidate.
                    pendingItems.removeAll { unit -> unit.network != 0 && !items.contains(unit) }
                    for (item in items) {
                        if (!pendingItems.contains(item)) pendingItems.add(item)
                    }
                    AdManagerProvider.get(3).sortItems(pendingItems, false)
                }
                val loadResult = items.firstOrNull()?.let { AdPricing.price(it) } ?: 0.0
                val topAvailable = pendingItems.firstOrNull()?.let { bx -> AdPricing.price(bx) } ?: 0.0
                // The returned units are only requested when competition is weak; otherwise the
                // latch is released without loading them.
                if (hasWeakCompetition(loadResult, topAvailable)) {
                    loadItems(context, items, false, true)
                } else {
                    latch?.countDown()
                }
            }
            Unit
        }
    }

    /**
     * Counts initialized cached ads priced at or above load. For example, load 1.2 against
     * initialized prices 1.5 and 1.3 gives 2 matches, and with a top pending price of 1.4 the
     * result is false.
     */
    fun hasWeakCompetition(load: Double, topAvailable: Double): Boolean {
        val items = (getCache() as SessionCache).getOrCreateActive(placementId)
        val joined = synchronized(items) {
            var match = 0
            for (r in items) {
                if (r.getPrice() >= load && r.isInitialized) match++
            }
            match
        }
        return joined < 2 || load > topAvailable
    }

    /**
     * Any exception here is swallowed, so onLoadFinished still proceeds with the latch.
     */
    fun recordResult(unit: AdUnit?, adRequest: AdLoader2, success: Boolean, errorCode: Int, adNetworkId: Int) {
        try {
            if (success) {
                // Format-2 units and network units keep the price set before loading.
                if (unit != null && unit.format != 2 && unit.network == 0) {
                    adRequest.setPrice(AdPricing.price(unit))
                }
                (getCache() as SessionCache).register(placementId, adRequest)
                // hasResult is checked before it is set, so only the run's first success triggers
                // onAdLoaded.
                if (!hasResult) CoroutineLaunchers.launchBackground {
                    getListener()?.onAdLoaded(adRequest)
                }
                val l = listener
                if (l is StateChangeListener) {
                    val priceInfo = AdPriceInfo()
                    AdMetadata.fill(priceInfo, unit)
                    l.notifyChanged(true, priceInfo, null)
                }
                hasResult = true
                if (firstItem == null) firstItem = unit
            } else {
                val l = listener
                if (l is StateChangeListener) {
                    val priceInfo = AdPriceInfo()
                    AdMetadata.fill(priceInfo, unit)
                    // On failure the error code and network id are passed along with the unit's
                    // metadata.
                    l.notifyChanged(false, priceInfo, VersionTag(errorCode, adNetworkId))
                }
            }
            (getCache() as SessionCache).pruneInvalid()
        } catch (e: Throwable) {
        }
    }

    /**
     * Any one of these conditions forces a fresh list.
     */
    fun needsRefresh(rule: Rule): Boolean {
        var flag = activeItems.isEmpty() && failedItems.isEmpty()
        if (flags and 1 == 1) flag = true
        if (System.currentTimeMillis() - lastLoadTime > 420000) flag = true
        if (AdManagerProvider.get(3).isLoading()) flag = true
        if ((getCache() as SessionCache).getOrCreateActive(placementId).isEmpty()) flag = true
        // A changed signature forces a refresh only when an earlier signature existed, and a blank
        // signature never replaces the stored one.
        if (rule.signature != lastSource) {
            if (!lastSource.isBlank()) flag = true
            val sig = rule.signature
            if (sig != null && !sig.isBlank()) lastSource = sig
        }
        return flag
    }

    fun onLoadFinished(
        context: Context,
        unit: AdUnit?,
        adRequest: AdLoader2,
        items: ArrayList<AdUnit>?,
        success: Boolean,
        checkPrice: Boolean,
        errorCode: Int,
        adNetworkId: Int,
        initialized: Boolean
    ) {
        // A success ends this list. A failure removes the unit everywhere and tries the next unit
        // of the same list.
        try {
            recordResult(unit, adRequest, success, errorCode, adNetworkId)
            if (success) {
                latch?.countDown()
                return
            }
            // A callback for a unit that is no longer tracked in either list is ignored.
            if (!(pendingItems.contains(unit) || items != null && items.contains(unit))) return
            unit?.let {
                synchronized(activeItems) { activeItems.remove(it) }
                synchronized(pendingItems) { pendingItems.remove(it) }
                items?.remove(it)
                // Only error -1001 keeps the unit for the next loadCachedItems.
                if (errorCode == -1001 && !failedItems.contains(it)) failedItems.add(it)
            }
            if (items != null && items.isNotEmpty()) {
                loadItems(context, items, checkPrice, initialized)
            } else {
                latch?.countDown()
            }
        } catch (e1: Throwable) {
        }
    }

    /**
     * Ends a run and decides what to report. The flag retry allows listener callbacks and
     * restarts. busyFlag is true once this run has a result, or when resetBusy asks for it.
     */
    fun scheduleReload(context: Context, retry: Boolean, resetBusy: Boolean) {
        try {
            var busyFlag = hasResult
            if (resetBusy || busyFlag) busyFlag = true
            reloading.set(false)
            busy.set(true)
            try {
                delayJob?.cancel()
            } catch (e5: Throwable) {
            }
            // A retryable run with no result reports a failure and schedules nothing.
            if (retry && !busyFlag) {
                CoroutineLaunchers.launchBackground { getListener()?.onAdFailed() }
                return
            }
            if (retry) {
                val cached = (getCache() as SessionCache).getOrCreateActive(placementId)
                // Otherwise the oldest cached ad is reported when one exists.
                if (cached.isNotEmpty()) {
                    CoroutineLaunchers.launchBackground {
                        getListener()?.onAdLoaded(cached[0])
                    }
                    return
                }
                CoroutineLaunchers.launchBackground { getListener()?.onAdFailed() }
                if (!running) return
                try {
                    retryJob?.cancel()
                } catch (e6: Throwable) {
                }
                // With an empty cache, a ready loader with no queued restarts retries after 30
                // seconds as a restart. If one restart is queued, it is consumed and started now
                // as a non-restart, which can queue again.
                if (ready && retryCount == 0) {
                    val cContext = AppContextHolder.get().requireContext()
                    if (cContext != null) {
                        retryJob = CoroutineLaunchers.launchWithDelay(30000L, { startRequest(cContext, true) })
                    }
                } else if (synchronized(reloading) { if (retryCount > 0) { --retryCount; true } else false }) {
                    CoroutineLaunchers.launchTask { startRequest(context, false) }
                }
            }
        } catch (e: Throwable) {
        }
    }

    companion object {
        // First entry whose network value is non-zero, with its index (0 when there is none)
        @JvmStatic
        fun pickFirstAvailable(list: ArrayList<AdUnit>): Pair<AdUnit?, Int> {
            // The index is 0 both for a match at the head and for no match; a null unit tells the
            // two apart.
            val found = list.withIndex().firstOrNull { it.value.network != 0 }
            return Pair(found?.value, found?.index ?: 0)
        }
    }
}
