/*
 * Loads ads for one placement through a bidding stage and grouped waterfall requests, and keeps
 * each successful loader in the AdCache that the subclass supplies. checkStatusAndLoad starts a
 * round behind loadingFlag, picks a Rule and its adFlags, then either rebuilds the ad lists
 * (fetchWaterfall, then LoadGroupsTask) or reuses them (loadWaterfall, then LoadWaterfallTask).
 * loadFull and loadPartly block on a CountDownLatch while requestBids and requestLoad run. Each
 * load outcome reaches onLoadComplete, which either moves on to the next ad of its batch or counts
 * the latch down. The ad lists are shared state changed from callbacks, partly under their own
 * monitors, and notifyResult and reportLoadCall end a round by clearing loadingFlag and scheduling
 * the next attempt.
 */
package app.ads5

import android.content.Context
import android.os.Bundle
import ads.loader.AdCache
import ads.loader.AdLoader2
import app.ads.events.AdEventListener
import app.ads.events.StateChangeListener
import app.ixdabex.AdManagerProvider
import app.coroutine.CoroutineLaunchers
import app.netconfig.Account
import app.netconfig.AdPricing
import app.netconfig.AdUnit
import app.netconfig.Rule
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One instance serves one placementId and registers its LoaderHolder in the cache's loaders map
 * under that id as soon as it is constructed.
 */
abstract class BaseAdLoader(val placementId: String) : Loadable {
    protected var adSourceName: String = ""
    /**
     * Every ad returned by fetchAdList. Entries with network 0 are waterfall ads and the others
     * are bidding candidates. requestBids replaces the bidding part with the latest bids and
     * re-sorts it, and onLoadComplete removes ads that fail.
     */
    protected val bidAds = ArrayList<AdUnit>()
    /**
     * Network-0 ads whose load failed with an error code other than -1001. loadWaterfall merges
     * them back into waterfallAds and then clears this list.
     */
    protected val failedBids = ArrayList<AdUnit>()
    /**
     * Ads with network other than 0, collected by fetchWaterfall. requestBids passes a copy of
     * this list to loadBids.
     */
    protected val pendingBids = ArrayList<AdUnit>()
    /**
     * Network-0 ads to load in sequence. Under header bidding, format 2 ads are kept out of this
     * list and go to admobAds.
     */
    protected val waterfallAds = ArrayList<AdUnit>()
    /**
     * Filled only under header bidding: network-0 ads of format 2. requestLoad gives them a
     * computed targetBid before loading.
     */
    protected val admobAds = ArrayList<AdUnit>()
    /**
     * Holds at most the last entry of admobAds. loadPartly uses it as the last-chance batch when
     * the cache is still empty.
     */
    protected val fallbackAds = ArrayList<AdUnit>()
    /**
     * Network-0 ads grouped by key. loadFull loads every group in parallel, and each group takes
     * one latch slot.
     */
    protected val groupedAds = ArrayList<ArrayList<AdUnit>>()
    /**
     * Keys added by fetchWaterfall: 100001 for each bidding ad and the group key for each
     * waterfall ad. isCacheFull compares its size with the keys seen in the cache.
     */
    protected val priorities = IntSet()

    /**
     * When true, flag bit 4 makes non-forced rounds refetch at once, notifyResult may relaunch
     * after a successful round, and reportLoadCall schedules a 30 s resume while retryCount is 0.
     */
    var retryEnabled = false
    /**
     * Set to false when a round starts and to true when it ends.
     */
    private val needsReload = AtomicBoolean(false)
    /**
     * Lets only one round run at a time. It is taken with compareAndSet in checkStatusAndLoad and
     * released in reportLoadCall or notifyResult.
     */
    private val loadingFlag = AtomicBoolean(false)
    /**
     * Extra latch slots that loadFull reserves for requestBids. The bidding stage always uses one
     * slot, and under header bidding its callback uses a second one. For example, 3 groups with
     * header bidding give a latch of 3 + 2 = 5.
     */
    val adLimitWithAdmob = 2
    val adLimit = 1
    /**
     * The first round skips the cache-full check, so it always loads.
     */
    private var firstLoad = true
    /**
     * Equal to 7 minutes. shouldRefresh forces a refetch once lastCheckTime is older than this.
     */
    private var timeoutMs: Long = 420000
    /**
     * The Account of the last selected rule, passed on when the banner refresh is reported.
     */
    private var config: Account? = null
    /**
     * Replaced for each blocking phase. Each slot must be counted down exactly once by
     * requestBids, requestLoad or onLoadComplete, because await is called without a timeout.
     */
    private var latch: CountDownLatch? = null

    /**
     * Set by release to a 10 s TimeoutLambda and cancelled when the next checkStatusAndLoad runs.
     */
    private var timeoutJob: LoadJob? = null
    /**
     * A 50 s LoadTimeoutTask armed at the start of every round and cancelled in reportLoadCall.
     */
    private var retryJob: LoadJob? = null
    /**
     * The delayed ResumeLoadLambda scheduled by reportLoadCall, cancelled on a new round or on
     * release.
     */
    private var checkJob: LoadJob? = null

    /**
     * The first AdUnit that loads successfully in the current round. Reports fall back to it when
     * the cache has no active entry.
     */
    @Volatile
    private var loadedAd: AdUnit? = null

    /**
     * Signature of the last rule seen. A change forces shouldRefresh to return true.
     */
    private var lastGroupId = ""
    /**
     * Routing flag bits from the rule. Bit 0 always refreshes, bit 1 enables the two-cached-ads
     * checks, bit 2 gives format 2 ads their own group keys, bit 3 sets the cache-full rule, bit 4
     * enables a direct refetch, bit 6 sets key_at_fa and bit 7 ends loadFull without
     * RequestAdsTask. Bit 5 is read by HeaderBiddingUtils only.
     */
    private var adFlags = 0
    /**
     * Passed to the load call of every loader.
     */
    private val extras = HashMap<String, Any>()
    private var lastCheckTime: Long = 0

    @Volatile
    private var started = false
    /**
     * Counts non-forced calls that found a round already running while retry was disabled. Each
     * later reportLoadCall uses one of them by launching RetryLoadLambda.
     */
    private var retryCount = 0
    private var lastLoadTime: Long = 0

    /**
     * Set to true by handleLoadSuccess once any loader of the current round succeeds, and reset
     * when a round starts.
     */
    @Volatile
    private var adShown = false

    @JvmField
    var listener: AdEventListener? = null

    /**
     * Counter for group keys under bit 2. The first format 2 ad gets groupKey 100001 and key
     * 100002, the next gets 100002 and 100003.
     */
    var sequence = 100001

    private val holder: LoaderHolder

    init {
        UUID.randomUUID()
        holder = LoaderHolder(this)
        // A later loader with the same placementId overwrites this entry, which is why release
        // removes it only on an identity match.
        getAdCache().loaders[placementId] = holder
    }

    override val type: Int get() = 2
    override fun getListener(): AdEventListener? = listener
    abstract fun getAdCache(): AdCache
    /**
     * requestLoad calls this once for each ad it tries. The AdUnit may be null.
     */
    abstract fun createAd(ctx: Context, source: String, placement: String, ad: AdUnit?): AdLoader2

    override fun isRetryEnabled() = retryEnabled

    /**
     * Counts active cache entries that are selected and priced at or above price. requestBids
     * compares the result with 2.0.
     */
    fun countSelectedAbove(price: Double): Double {
        val entries = getAdCache().getActive(placementId)
        var count = 0
        synchronized(entries) {
            for (entry in entries) {
                if (entry.price >= price && entry.isSelected) {
                    count++
                }
            }
        }
        return count.toDouble()
    }

    /**
     * For a format 2 ad under header bidding, the price of the first active cache entry is used if
     * one exists. Every other ad uses AdPricing.rate, and null gives 0.0.
     */
    fun getPrice(ad: AdUnit?): Double {
        if (ad != null && ad.format == 2) {
            if (HeaderBiddingUtils.isHeaderBidding(adFlags)) {
                val entry = getAdCache().getActive(placementId).firstOrNull()
                if (entry != null) return entry.price
                return AdPricing.rate(ad)
            }
            return AdPricing.rate(ad)
        }
        return if (ad != null) AdPricing.rate(ad) else 0.0
    }

    /**
     * Arms timeoutJob, stops the pending resume job, and unregisters this loader only if the cache
     * still maps the placement to this holder.
     */
    override fun release() {
        timeoutJob = CoroutineLaunchers.defaultScope.launchWithDelay(10000L, TimeoutLambda(this))
        synchronized(this) {
            if (started) {
                runCatching {
                    checkJob?.cancel()
                    checkJob = null
                }
                started = false
            }
        }
        val cache = getAdCache()
        runCatching {
            if (cache.loaders[placementId] === holder) {
                cache.loaders.remove(placementId)
            }
        }
    }

    /**
     * Synchronized with release's block on this. It marks the loader as started and hands the
     * actual check to ForcedRefreshTask, and it does nothing when no application context is
     * available.
     */
    @Synchronized
    override fun startLoad(event: Boolean) {
        val ctx = AppContextHolder.get().context ?: return
        if (!started) {
            started = true
        }
        CoroutineLaunchers.defaultScope.launchTask(ForcedRefreshTask(this, ctx, event))
    }

    /**
     * Receives each single-ad outcome from AdLoadCallback. On success it counts the latch down and
     * leaves the rest of the batch untried. On failure it removes the ad from the lists, then
     * either loads the next ad of the same batch under the same latch slot or counts the slot
     * down.
     */
    fun onLoadComplete(
        context: Context, ad: AdUnit?, loader: AdLoader2, batch: ArrayList<AdUnit>?, isSuccess: Boolean,
        isBid: Boolean, errorCode: Int, errorSubCode: Int, isFallbackAdmob: Boolean
    ) {
        val result = runCatching {
            handleLoadSuccess(context, ad, loader, isSuccess, errorCode, errorSubCode)
            if (isSuccess) {
                ServiceLocator.reporter().reportAdnError(222, placementId, "load complete", ad)
                latch?.countDown()
                // runCatching is inline, so this return leaves onLoadComplete itself.
                return
            }
            // An ad that is in neither bidAds nor the batch is only reported here.
            if (!bidAds.contains(ad) && (batch == null || !batch.contains(ad))) {
                ServiceLocator.reporter().reportAdnError(224, placementId, "current ad not in load list", ad)
            } else {
                synchronized(waterfallAds) {
                    waterfallAds.remove(ad)
                }
                synchronized(bidAds) {
                    bidAds.remove(ad)
                }
                // Under header bidding, a format 2 ad stays in its batch, and the check below then
                // ends that batch instead of trying another ad.
                if (!HeaderBiddingUtils.isHeaderBidding(adFlags)) {
                    if (batch != null) {
                        synchronized(batch) {
                            batch.remove(ad)
                        }
                    }
                } else if ((ad == null || ad.format != 2) && batch != null) {
                    batch.remove(ad)
                }
                // Only network-0 ads are kept for a retry through loadWaterfall. The ad is not
                // added when the error is -1001 or when it is already listed.
                if (errorCode != -1001 && (ad == null || ad.network == 0) && !failedBids.contains(ad)) {
                    synchronized(failedBids) {
                        if (ad != null) {
                            failedBids.add(ad)
                        }
                    }
                }
                if (batch != null && batch.isNotEmpty() &&
                    (ad == null || ad.format != 2 || !HeaderBiddingUtils.isHeaderBidding(adFlags))
                ) {
                    requestLoad(context, batch, -1.0, isBid, isFallbackAdmob)
                    return
                }
                ServiceLocator.reporter().reportAdnError(224, placementId, "no next ad", ad)
                latch?.countDown()
            }
        }
        // Any exception still releases the slot, so the waiting await can return.
        if (result.exceptionOrNull() != null) {
            ServiceLocator.reporter().reportAdnError(225, placementId, "complete with exception", ad)
            latch?.countDown()
        }
    }

    /**
     * Entry point of a round. Without started it only reports. If a round is already running, the
     * call is deferred. Otherwise it claims loadingFlag, resets the round state and chooses
     * between refetching and reusing the ad lists.
     */
    fun checkStatusAndLoad(context: Context, forced: Boolean) {
        runCatching {
            timeoutJob?.cancel()
            timeoutJob = null
        }
        if (!started) {
            ServiceLocator.reporter().reportAdnError(210, placementId, "start check status error", null)
        } else if (!loadingFlag.compareAndSet(false, true)) {
            if (!forced) {
                CoroutineLaunchers.defaultScope.launchBackground(LoadInProgressTask())
            }
            if (!forced && !retryEnabled) {
                synchronized(loadingFlag) { retryCount++ }
            }
        } else {
            needsReload.set(false)
            runCatching {
                checkJob?.cancel()
                checkJob = null
            }
            runCatching {
                retryJob?.cancel()
                retryJob = null
            }
            // If the round has not ended within 50 s, LoadTimeoutTask runs.
            retryJob = CoroutineLaunchers.defaultScope.launchWithDelay(50000L, LoadTimeoutTask(this))
            adShown = false
            loadedAd = null
            val result = runCatching {
                val rule = ServiceLocator.config().network?.selectRoute(context, placementId)
                // With no rule, the round ends at once through reportLoadCall, which also releases
                // loadingFlag.
                if (rule == null) {
                    ServiceLocator.reporter().reportAdnError(210, placementId, "has no data", null)
                    reportLoadCall(context, true, false)
                } else {
                    val account = rule.account
                    adSourceName = account?.adSource ?: ""
                    config = account
                    adFlags = rule.routing?.flags ?: 0
                    getAdCache().pruneInvalid()
                    // Flag bit 4 together with retryEnabled sends non-forced rounds straight to a
                    // refetch and skips the cache-full check.
                    if ((adFlags shr 4 and 1) == 1 && retryEnabled && !forced) {
                        firstLoad = false
                        fetchWaterfall(context, rule)
                    } else if (isCacheFull() && !firstLoad) {
                        ServiceLocator.reporter().reportAdnError(212, placementId, "cache full", null)
                        reportLoadCall(context, !forced, true)
                    } else {
                        firstLoad = false
                        if (shouldRefresh(rule)) {
                            fetchWaterfall(context, rule)
                        } else {
                            loadWaterfall(context, rule)
                        }
                    }
                }
            }
            val error = result.exceptionOrNull()
            // A failure anywhere in the selection still ends the round, so loadingFlag is not left
            // set.
            if (error != null) {
                ServiceLocator.reporter().reportAdnError(213, placementId, error.message.toString(), null)
                reportLoadCall(context, true, false)
            }
        }
    }

    /**
     * Reports revenue for the first active cache entry's request, then for loadedAd, then for the
     * argument. Precision is 2 with no ad, 1 when the ad has a source and the ad's own precision
     * otherwise. Errors while logging the event are swallowed, and the listener is still notified.
     */
    fun reportAdnRevenue(ad: AdUnit?) {
        synchronized(this) {
            val shownAd = getAdCache().getActive(placementId).firstOrNull()?.request ?: loadedAd ?: ad
            val info = AdPriceInfo()
            info.setPlacementName(shownAd?.placement ?: placementId)
            info.setAdnPlacementId(shownAd?.adId ?: "")
            info.setSourceId(shownAd?.sourceId ?: 0)
            info.setAdType(shownAd?.adType ?: 0)
            info.setCurrency(shownAd?.source?.currency ?: "USD")
            info.setRevenue(getPrice(shownAd))
            info.setInstanceId(shownAd?.instanceId ?: 0L)
            info.setFormat(shownAd?.format ?: 0)
            info.setPrecision(if (shownAd != null) (if (shownAd.source == null) shownAd.precision else 1) else 2)
            val adSource = info.adSource()
            val adType = info.adType()
            val guidelineId = shownAd?.account?.guidelineId ?: 0
            val adnPlacementId = info.adnPlacementId()
            val revenue = info.revenue()
            val currency = info.currency()
            val instanceId = info.instanceId()
            val precision = info.precision()
            runCatching {
                if (!ReportConfig.isDisabled("rock_sdk_adn_ad_report")) {
                    val bundle = Bundle()
                    bundle.putString("base_mediation", "rocksdk")
                    bundle.putString("base_sdk_version", "1.0.2-alpha01")
                    bundle.putString("base_ad_app_id", "4")
                    bundle.putString("base_config_id", ReportConfig.configId())
                    bundle.putString("ad_type", adType.toString())
                    bundle.putString("ad_source", adSource.toString())
                    bundle.putInt("base_guideline_id", guidelineId)
                    bundle.putString("adn_placement_id", adnPlacementId)
                    bundle.putDouble("revenue", ReportConfig.formatRevenue(revenue))
                    bundle.putString("currency", currency)
                    bundle.putLong("instance_id", instanceId)
                    bundle.putInt("precision", precision)
                    bundle.putInt("success_ad_source", adSource)
                    EventLogger.log("rock_sdk_adn_ad_report", bundle)
                }
            }
            listener?.onAdRevenue(true, info, null)
        }
    }

    /**
     * A relaunch needs a success in this round, retryEnabled, a cache that is not full and no
     * duplicate keys. In that case the flags are reset before reporting and RefreshAdsCachedTask
     * runs after it.
     */
    fun notifyResult(context: Context) {
        val shouldRetry = adShown && retryEnabled && !isCacheFull() && !hasDuplicatePriority()
        if (shouldRetry) {
            loadingFlag.set(false)
            needsReload.set(true)
        }
        val loadedVo = getAdCache().getActive(placementId).firstOrNull()?.request ?: loadedAd
        ServiceLocator.reporter().reportBannerShowRefresh(
            context, loadedVo, adFlags,
            System.currentTimeMillis() - lastLoadTime, adShown, config
        )
        reportLoadCall(context, true, false)
        if (shouldRetry) {
            CoroutineLaunchers.defaultScope.launchTask(RefreshAdsCachedTask(this, context))
        }
    }

    /**
     * Loads only the first ad of the batch. The rest are tried one by one from onLoadComplete
     * through the callback. Each early return below counts the latch down once, which takes the
     * slot of this batch.
     */
    fun requestLoad(context: Context, batch: ArrayList<AdUnit>?, minBid: Double, isBid: Boolean, isFallbackAdmob: Boolean) {
        if (batch == null || batch.isEmpty() || !started) {
            // Batch rỗng hoặc chưa bắt đầu => giải phóng latch
            if (isFallbackAdmob) {
                ServiceLocator.reporter().reportAdnError(204, placementId, "${batch?.size}, $started", batch?.firstOrNull())
            }
            latch?.countDown()
            return
        }
        val vo = batch.firstOrNull()
        // Group loads from loadFull under bit 1 are skipped when the cache already holds two ads
        // that beat this one. For example, active prices 3.0, 2.5 and 1.0 against a cpm of 2.0
        // give a count of 2, which is more than 1, so the load is skipped.
        if (isBid) {
            var enoughCached = vo == null
            if (vo != null && (adFlags shr 1 and 1) == 1) {
                val activeEntries = getAdCache().getActive(placementId)
                if (activeEntries.size >= 2 && activeEntries.count { it.price >= AdPricing.cpm(vo) } > 1) {
                    enoughCached = true
                }
            }
            if (enoughCached) {
                if (isFallbackAdmob) {
                    ServiceLocator.reporter().reportAdnError(204, placementId, "${batch.size}, $started", vo)
                }
                latch?.countDown()
                return
            }
        }
        // On the bid-winner path, a source whose status is false is not loaded.
        if (isFallbackAdmob && vo != null) {
            val source = vo.source
            if (source != null && source.status == false) {
                ServiceLocator.reporter().reportAdnError(205, placementId, "${batch.size}, $started", vo)
                latch?.countDown()
                return
            }
        }

        extras.put("key_at_fa", if (adFlags shr 6 and 0x1 == 1) true else false)
        // Format 85 targets the second active cache price, or the first when there is only one, or
        // 0.0 when the cache is empty.
        if (vo != null && vo.format == 85) {
            val caches = getAdCache().getActive(placementId)
            val entry2 = caches.getOrNull(1) ?: caches.getOrNull(0)
            vo.targetBid = entry2?.price ?: 0.0
        } else if (vo != null && vo.format == 2 && HeaderBiddingUtils.isHeaderBidding(adFlags)) {
            var bid = 0.0
            if (minBid > -3.0) {
                val current = getAdCache().getActive(placementId).firstOrNull()?.price ?: 0.0
                bid = if (current < minBid) minBid else current
                bid *= if (bid < 50.0) 1.15 else 1.1
                if (bid > 0.0) {
                    val store = RateStoreHolder.get()
                    var learned = 0.01
                    // Any failure in the rate lookup is ignored, and learned stays at 0.01.
                    try {
                        var profile = store.profiles[vo.adId]
                        if (profile == null) {
                            profile = RateProfile(vo.adId)
                            store.profiles[vo.adId] = profile
                        }
                        learned = RateUtils.pickRate(profile)
                    } catch (e: Exception) {
                    }
                    if (learned > bid) {
                        bid = learned
                    }
                } else {
                    bid = RateLookup.findRateForGroup(RateStoreHolder.get(), vo.adId,
                        if (fallbackAds.isEmpty()) 0.75 else 0.6)
                }
                if (bid < 0.01) {
                    bid = 0.01
                }
            }
            vo.targetBid = bid
        }

        System.currentTimeMillis()
        val adLoader = createAd(context, adSourceName, placementId, vo)
        // Network-0 ads get their price only after a successful load, in handleLoadSuccess.
        if (vo == null || vo.network != 0) {
            adLoader.setPrice(if (vo != null) AdPricing.cpm(vo) else 0.0)
        }
        // Loaders started from the bid-winner path are marked as selected. countSelectedAbove and
        // isCacheFull count only these.
        adLoader.isSelected = isFallbackAdmob

        val cb = AdLoadCallback(vo, this, batch, context, adLoader, isBid, isFallbackAdmob)
        adLoader.callback = cb
        adLoader.load(extras)
    }

    /**
     * Here loader is the AdUnit and vo is the AdLoader2. A success is cached under the request
     * placement, else the ad unit id, else placementId. Only the first success of a round launches
     * FullReportTask. Both outcomes notify a StateChangeListener, and exceptions are swallowed.
     */
    fun handleLoadSuccess(context: Context, loader: AdUnit?, vo: AdLoader2, isSuccess: Boolean, errorCode: Int, errorCode2: Int) {
        runCatching {
            if (isSuccess) {
                if (loader != null && loader.network == 0 && loader.format != 2) {
                    vo.setPrice(AdPricing.cpm(loader))
                }
                val placement = if (!vo.request?.placement.isNullOrBlank()) {
                    vo.request!!.placement!!
                } else if (!vo.adUnitId.isBlank()) {
                    vo.adUnitId
                } else {
                    placementId
                }
                getAdCache().put(placement, vo)
                if (!adShown) {
                    CoroutineLaunchers.defaultScope.launchBackground(FullReportTask(this, vo))
                    if (isAdmobEnabled(context)) {
                        CoroutineLaunchers.defaultScope.launchBackground(AdRefreshCondition(this, vo, loader))
                    }
                }
                val fVar = listener
                if (fVar is StateChangeListener) {
                    val loadResult = AdPriceInfo()
                    AdMetadata.apply(loadResult, loader)
                    fVar.notifyChanged(true, loadResult, null)
                }
                adShown = true
                if (loadedAd == null) loadedAd = loader
            } else {
                val fVar = listener
                if (fVar is StateChangeListener) {
                    val loadResult = AdPriceInfo()
                    AdMetadata.apply(loadResult, loader)
                    fVar.notifyChanged(false, loadResult, ErrorInfo(errorCode, errorCode2))
                }
            }
            getAdCache().pruneInvalid()
        }
    }

    /**
     * Uses one latch slot for the bidding stage and one for the waterfall, plus one for the format
     * 2 load under header bidding. It waits for all of them, then runs a single last-chance load
     * if the cache is still empty, and finishes with notifyResult.
     */
    fun loadPartly(context: Context, treeResult: Rule) {
        latch = if (HeaderBiddingUtils.isHeaderBidding(adFlags)) CountDownLatch(3) else CountDownLatch(2)
        requestBids(context, treeResult) { price, _ ->
            if (HeaderBiddingUtils.isHeaderBidding(adFlags)) {
                if (hasDuplicateAdmob()) {
                    ServiceLocator.reporter().reportAdnError(221, placementId, "Partly Admob has cache", null)
                    latch?.countDown()
                } else if (waterfallAds.isNotEmpty()) {
                    val first = waterfallAds.firstOrNull()
                    val topPrice = if (first != null) first.source?.price ?: first.price else 0.0
                    // The floor is the higher of the top waterfall price and the bid. For example,
                    // a waterfall top of 3.0 and a bid of 2.0 give a floor of 3.0.
                    if (!(topPrice <= price)) {
                        val top = waterfallAds.firstOrNull()
                        val floor = if (top != null) top.source?.price ?: top.price else 0.0
                        requestLoad(context, admobAds, floor, false, false)
                    } else {
                        requestLoad(context, admobAds, price, false, false)
                    }
                } else {
                    requestLoad(context, admobAds, price, false, false)
                }
            }
        }
        // When every key is already cached more than once, the waterfall slot is released without
        // loading.
        if (hasDuplicatePriority()) {
            ServiceLocator.reporter().reportAdnError(219, placementId, "Has cache at every AD Network", null)
            latch?.countDown()
        } else {
            requestLoad(context, waterfallAds, -1.0, false, false)
        }
        runCatching {
            latch?.await()
        }
        // minBid -2.0 keeps the computed bid for admobAds, while -3.0 makes fallbackAds load with
        // a target of 0.0.
        if (HeaderBiddingUtils.isHeaderBidding(adFlags) && getAdCache().getActive(placementId).isEmpty()) {
            latch = CountDownLatch(1)
            if (fallbackAds.isEmpty()) {
                requestLoad(context, admobAds, -2.0, false, false)
            } else {
                requestLoad(context, fallbackAds, -3.0, false, false)
            }
            runCatching {
                latch?.await()
            }
        }
        notifyResult(context)
    }

    /**
     * Requests bids for a copy of pendingBids. The branch taken depends on whether that copy is
     * empty when the callback runs. If there are no pending bids or the loader is not started, the
     * callback gets -1.0 and -1 and the slot is released at once.
     */
    fun requestBids(context: Context, treeResult: Rule, callback: ((Double, Int) -> Unit)?) {
        if (pendingBids.isNotEmpty() && started) {
            val bids = ArrayList<AdUnit>(pendingBids)
            AdManagerProvider.get(2).loadBids(context, treeResult, bids) { results ->
                if (bids.isEmpty()) {
                    // With no bids left, every bidding ad is dropped from bidAds, so only
                    // network-0 ads remain.
                    synchronized(bidAds) {
                        val iterator = bidAds.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next().network != 0) {
                                iterator.remove()
                            }
                        }
                    }
                    callback?.invoke(-1.0, -1)
                    ServiceLocator.reporter().reportAdnError(202, placementId, "Has no bid ad", results.firstOrNull())
                    latch?.countDown()
                } else {
                    reportLosers(bids)
                    // Bidding ads that are no longer bidding are removed, new bids are added
                    // without duplicates, and the list is re-sorted.
                    synchronized(bidAds) {
                        val iterator = bidAds.iterator()
                        while (iterator.hasNext()) {
                            val ad = iterator.next()
                            if (ad.network != 0 && !bids.contains(ad)) {
                                iterator.remove()
                            }
                        }
                        for (ad in bids) {
                            if (!bidAds.contains(ad)) {
                                bidAds.add(ad)
                            }
                        }
                        AdManagerProvider.get(2).sortAds(bidAds, HeaderBiddingUtils.isHeaderBidding(adFlags))
                    }
                    val bestBidAd = bids.getOrNull(0)
                    val bestBid = if (bestBidAd != null) AdPricing.cpm(bestBidAd) else 0.0
                    val bestFormat = bids.getOrNull(0)?.format ?: 0
                    callback?.invoke(bestBid, bestFormat)
                    val topAd = bidAds.firstOrNull()
                    val topPrice = if (topAd != null) AdPricing.cpm(topAd) else 0.0
                    // The winner's load is skipped when at least two selected cache entries are
                    // priced at or above the best bid and the bid does not beat the top of bidAds.
                    // For example, a best bid of 1.5, a top price of 2.0 and two selected entries
                    // at 1.5 or more mean the load is skipped.
                    if (!(countSelectedAbove(bestBid) < 2.0) && !(bestBid > topPrice)) {
                        val selected = countSelectedAbove(bestBid)
                        ServiceLocator.reporter().reportAdnError(203, placementId, "$bestBid, $topPrice, $selected", results.firstOrNull())
                        latch?.countDown()
                    } else {
                        requestLoad(context, bids, -1.0, false, true)
                    }
                }
            }
            return
        }
        callback?.invoke(-1.0, -1)
        latch?.countDown()
    }

    /**
     * Ends a round by releasing loadingFlag and cancelling retryJob, then picks the follow-up
     * task. If the cache has active entries, it returns before the resume and retry scheduling
     * below.
     */
    fun reportLoadCall(context: Context, allowRetry: Boolean, postSelected: Boolean) {
        runCatching {
            var shouldRetry = false
            if (postSelected || adShown) shouldRetry = true
            loadingFlag.set(false)
            needsReload.set(true)
            runCatching {
                retryJob?.cancel()
                retryJob = null
            }
            if (allowRetry && !shouldRetry) {
                // Nothing loaded and no cached result: RefreshAdsNoCacheTask runs.
                CoroutineLaunchers.defaultScope.launchBackground(RefreshAdsNoCacheTask(this))
            } else if (allowRetry) {
                val active = getAdCache().getActive(placementId)
                if (!active.isEmpty()) {
                    if (isAdmobEnabled(context)) return
                    CoroutineLaunchers.defaultScope.launchBackground(ReportAdsTask(this, active))
                    return
                }
                CoroutineLaunchers.defaultScope.launchBackground(ReportEmptyTask(this))
            }
            if (started) {
                runCatching {
                    checkJob?.cancel()
                    checkJob = null
                }
                // With retry enabled and nothing deferred, the next round resumes after 30 s.
                // Otherwise one deferred call is taken from retryCount and replayed at once.
                if (retryEnabled && retryCount == 0) {
                    checkJob = CoroutineLaunchers.defaultScope.launchWithDelay(30000L, ResumeLoadLambda(this, context))
                } else if (synchronized(loadingFlag) { if (retryCount > 0) { retryCount--; true } else false }) {
                    CoroutineLaunchers.defaultScope.launchTask(RetryLoadLambda(this, context))
                }
            }
        }
    }

    /**
     * Returns true when the lists are empty, when flag bit 0 is set, when the 7-minute window has
     * passed, when the manager asks for it, when the cache is empty, or when the rule signature
     * differs from the stored one. The first call stores the signature.
     */
    fun shouldRefresh(treeResult: Rule): Boolean {
        var refresh = waterfallAds.isEmpty() && failedBids.isEmpty()
        if (adFlags and 1 == 1) refresh = true
        if (System.currentTimeMillis() - lastCheckTime > timeoutMs) refresh = true
        if (AdManagerProvider.get(2).needsRefresh()) refresh = true
        if (getAdCache().getActive(placementId).isEmpty()) refresh = true
        if (lastGroupId.isBlank()) lastGroupId = treeResult.signature ?: ""
        if (!lastGroupId.isBlank() && treeResult.signature != lastGroupId) {
            val signature = treeResult.signature
            if (signature != null && !signature.isBlank()) {
                lastGroupId = treeResult.signature ?: ""
            }
            return true
        }
        return refresh
    }

    /**
     * Rebuilds every list from fetchAdList under the bidAds lock, then records lastLoadTime and
     * launches LoadGroupsTask. If fetchAdList returns no ads, the round ends through
     * reportLoadCall and LoadGroupsTask is not launched.
     */
    fun fetchWaterfall(context: Context, treeResult: Rule) {
        AdManagerProvider.get(2).fetchAdList(context, treeResult) { ads ->
            synchronized(bidAds) {
                failedBids.clear()
                bidAds.clear()
                bidAds.addAll(ads)
                if (bidAds.isEmpty()) {
                    ServiceLocator.reporter().reportAdnError(216, placementId, "ad load list is null", null)
                    reportLoadCall(context, true, false)
                    return@fetchAdList
                }
                for (i in 0 until bidAds.size) {
                    bidAds[i]
                }
                if (bidAds.isEmpty()) {
                    ServiceLocator.reporter().reportAdnError(216, placementId, "total load list is null", null)
                    return@fetchAdList
                }
                // Highest cached price per key. Waterfall ads priced at or below it are kept out
                // of the groups.
                val priceMap = buildPriceMap()
                groupedAds.clear()
                priorities.clear()
                pendingBids.clear()
                waterfallAds.clear()
                admobAds.clear()
                fallbackAds.clear()
                val groupIndex = HashMap<Int, Int>()
                runCatching {
                    var nextIndex = 0
                    // For example, without header bidding or bit 2, network-0 ads of formats 1, 1
                    // and 3 give the groups [[a, b], [c]], and all three go into waterfallAds.
                    for (ad in bidAds) {
                        if (ad.network != 0) {
                            priorities.add(100001)
                            pendingBids.add(ad)
                            continue
                        }
                        var key = ad.format
                        if (HeaderBiddingUtils.isHeaderBidding(adFlags)) {
                            if (ad.format == 2) {
                                ad.headerBidding = true
                                admobAds.add(ad)
                            } else {
                                waterfallAds.add(ad)
                            }
                        } else {
                            waterfallAds.add(ad)
                            // Mỗi quảng cáo Admob nhận một khóa nhóm riêng khi bật cờ bit 2
                            if ((adFlags shr 2 and 1) == 1 && ad.format == 2) {
                                ad.groupKey = sequence
                                key = sequence + 1
                                sequence = key
                            } else {
                                key = ad.format
                            }
                        }
                        priorities.add(key)
                        if (priceMap.containsKey(ad.format)) {
                            val cachedPrice = priceMap[ad.format] ?: 0.0
                            if (AdPricing.cpm(ad) <= cachedPrice) {
                                continue
                            }
                        }
                        // Under header bidding, format 2 ads are loaded only through admobAds and
                        // never in a group.
                        if (ad.format == 2 && HeaderBiddingUtils.isHeaderBidding(adFlags)) {
                            continue
                        }
                        if (!groupIndex.containsKey(key)) {
                            groupIndex[key] = nextIndex
                            val group = ArrayList<AdUnit>()
                            group.add(ad)
                            groupedAds.add(group)
                            nextIndex++
                            continue
                        }
                        if ((groupIndex[key] ?: 0) >= groupedAds.size) {
                            continue
                        }
                        groupedAds.getOrNull(groupIndex[key] ?: -1)?.add(ad)
                    }
                    if (HeaderBiddingUtils.isHeaderBidding(adFlags) && admobAds.isNotEmpty()) {
                        fallbackAds.add(admobAds.last())
                    }
                }
            }
            lastLoadTime = System.currentTimeMillis()
            CoroutineLaunchers.defaultScope.launchTask(LoadGroupsTask(this, context, treeResult))
        }
    }

    /**
     * The first active cache request is the winner unless the first new bid has a higher rate.
     * Every other bid is then reported as a loser to its source's revenue listener. For example, a
     * cached 2.0 against bids of 3.0 and 1.0 makes the 3.0 bid the winner and reports the 1.0 bid.
     */
    fun reportLosers(vos: ArrayList<AdUnit>) {
        runCatching {
            synchronized(vos) {
                var winner = getAdCache().getActive(placementId).firstOrNull()?.request
                val existingPrice = if (winner != null) AdPricing.rate(winner) else 0.0
                val front = vos.firstOrNull()
                val newFrontPrice = if (front != null) AdPricing.rate(front) else 0.0
                var allLosers = vos
                if (newFrontPrice > existingPrice) {
                    winner = vos.firstOrNull()
                    allLosers = ArrayList<AdUnit>(vos.subList(1, vos.size))
                }
                val count = allLosers.size
                for (i in 0 until count) {
                    val vo = allLosers.getOrNull(i)
                    if (vo != null) {
                        vo.source?.revenueListener?.onRevenue(vo, winner, 3)
                    }
                }
            }
        }
    }

    /**
     * True for routing mode 2, or for mode 0 on one fixed placementId. When true,
     * handleLoadSuccess adds AdRefreshCondition and reportLoadCall skips ReportAdsTask.
     */
    fun isAdmobEnabled(context: Context): Boolean {
        val treeResult = ServiceLocator.config().network?.selectRoute(context, placementId)
        val mode = treeResult?.routing?.mode ?: 0
        return mode == 0 && placementId == "s55a7818401000" || mode == 2
    }

    /**
     * Puts failed network-0 ads back into the waterfall, sorts it and clears failedBids. If there
     * is neither a waterfall nor a pending bid, the round ends.
     */
    fun loadWaterfall(context: Context, config2: Rule) {
        synchronized(waterfallAds) {
            for (vo in failedBids) {
                if (!waterfallAds.contains(vo)) {
                    waterfallAds.add(vo)
                }
            }
            AdManagerProvider.get(2)
                .sortAds(waterfallAds, HeaderBiddingUtils.isHeaderBidding(adFlags))
        }
        failedBids.clear()
        if (waterfallAds.isEmpty() && pendingBids.isEmpty()) {
            ServiceLocator.reporter().reportAdnError(218, placementId, "Partly no bid and waterfall", null)
            reportLoadCall(context, true, false)
            return
        }
        bidAds.forEachIndexed { _, _ -> }
        lastLoadTime = System.currentTimeMillis()
        CoroutineLaunchers.defaultScope.launchTask(LoadWaterfallTask(this, context, config2))
    }

    /**
     * Loads every group in parallel, with the bidding stage running alongside, and waits on the
     * latch. Since workerCount is at least 1, this path always runs. Afterwards it either finishes
     * with notifyResult or hands off to RequestAdsTask.
     */
    fun loadFull(context: Context, treeResult: Rule) {
        timeoutMs = 420000
        lastCheckTime = System.currentTimeMillis()

        val adCount = groupedAds.size
        val workerCount = adCount + (if (HeaderBiddingUtils.isHeaderBidding(adFlags)) adLimitWithAdmob else adLimit)

        if (workerCount > 0) {
            latch = CountDownLatch(workerCount)
            val hasBiddingResult = ArrayList<Boolean>()
            hasBiddingResult.add(false)
            requestBids(context, treeResult) { price, format ->
                if (HeaderBiddingUtils.isHeaderBidding(adFlags)) {
                    if (hasDuplicateAdmob()) {
                        ServiceLocator.reporter().reportAdnError(221, placementId, "Full Admob has cache", null)
                        latch?.countDown()
                    } else if (format == 1 && !(price <= 0.0)) {
                        hasBiddingResult[0] = true
                        requestLoad(context, admobAds, price, false, false)
                    } else {
                        ServiceLocator.reporter().reportAdnError(221, placementId, "no meta or $price", null)
                        latch?.countDown()
                    }
                }
            }

            for (batch in groupedAds) {
                requestLoad(context, batch, -1.0, true, false)
            }

            runCatching {
                latch?.await()
            }

            // Without such a bid, format 2 ads get one more single-slot pass unless two of them
            // are already cached.
            if (HeaderBiddingUtils.isHeaderBidding(adFlags) && !hasBiddingResult[0]) {
                if (hasDuplicateAdmob()) {
                    ServiceLocator.reporter().reportAdnError(221, placementId, "Full end Admob has cache", null)
                } else {
                    latch = CountDownLatch(1)
                    requestLoad(context, admobAds, -1.0, false, false)
                    runCatching {
                        latch?.await()
                    }
                }
            }

            if (isCacheFull()) {
                ServiceLocator.reporter().reportAdnError(212, placementId, "Full end and cache full", null)
                notifyResult(context)
                return
            }
            if ((adFlags shr 7 and 1) == 1) {
                ServiceLocator.reporter().reportAdnError(217, placementId, "complete with close partly", null)
                notifyResult(context)
            } else {
                CoroutineLaunchers.defaultScope.launchTask(RequestAdsTask(this, context, treeResult))
            }
        }
    }

    /**
     * Keeps the highest active price for each key. On equal prices the later entry replaces the
     * earlier one, with the same value.
     */
    fun buildPriceMap(): HashMap<Int, Double> {
        val result = HashMap<Int, Double>()
        runCatching {
            val targetBatch = getAdCache().getActive(placementId)
            synchronized(targetBatch) {
                for (i in targetBatch) {
                    val entryId = BiddingKeys.keyFor(adFlags, i)
                    val existingPrice = result[entryId]
                    if (existingPrice == null || i.price >= existingPrice) {
                        result[entryId] = i.price
                    }
                }
            }
        }
        return result
    }

    /**
     * True when two unselected active entries share a key.
     */
    fun hasDuplicatePriority(): Boolean {
        val active = getAdCache().getActive(placementId)
        val uniqueIds = IntSet()
        for (loader in active) {
            if (!loader.isSelected) {
                val entryId = BiddingKeys.keyFor(adFlags, loader)
                if (uniqueIds.contains(entryId)) return true
                uniqueIds.add(entryId)
            }
        }
        return false
    }

    /**
     * Only format 2 requests count, so this is true once two or more active entries have a format
     * 2 request.
     */
    fun hasDuplicateAdmob(): Boolean {
        val seenFormats = IntSet()
        for (entry in getAdCache().getActive(placementId)) {
            val vo = entry.request ?: continue
            if (vo.format != 2) continue
            if (seenFormats.contains(vo.format)) return true
            seenFormats.add(vo.format)
        }
        return false
    }

    /**
     * Sorts bidAds in place as a side effect. More than 22 active entries always mean full.
     * Otherwise a chain of checks is tried in order, and the first one that decides returns.
     */
    fun isCacheFull(): Boolean {
        val cached = getAdCache().getActive(placementId)
        if (cached.size > 22) return true
        synchronized(bidAds) {
            AdManagerProvider.get(2).sortAds(bidAds, HeaderBiddingUtils.isHeaderBidding(adFlags))
            val candidates = ArrayList<AdUnit>(bidAds)
            val bestCandidate = if (candidates.isNotEmpty()) candidates.getOrNull(0) else null
            val highestBidPrice = if (bestCandidate != null) AdPricing.cpm(bestCandidate) else -1.0
            val winner = pickBest(candidates)
            var topCachedPrice = 0.0
            var idx = 0
            for (entry in cached) {
                if (entry.isSelected) {
                    if (entry.price > topCachedPrice) topCachedPrice = entry.price
                    idx++
                }
            }
            val cacheStats = Pair(idx, topCachedPrice)
            val winnerAd = winner.first
            // A bidding winner with a positive target is still wanted if it beats the best
            // selected price, if it is first and special while fewer than two entries are
            // selected, or if no entry is selected.
            if (winnerAd != null && AdPricing.targetBid(winnerAd) > 0.0) {
                if (AdPricing.targetBid(winnerAd) > cacheStats.second) return false
                if (winner.second == 0 && cacheStats.first < 2 && BiddingKeys.isSpecial(winnerAd)) return false
                if (cacheStats.first < 1) return false
            }
            // With bit 3, the cache is full exactly when the top bidAds ad is already cached.
            if (adFlags shr 3 and 1 == 1) {
                for (entry in cached) {
                    if (bidAds.firstOrNull()?.adId == entry.request?.adId) return true
                }
                return false
            }
            // With bit 1, the cache is full when the top two bidAds ids are both cached, or the
            // top id is cached twice.
            if (adFlags shr 1 and 1 == 1 && cached.size >= 2 && bidAds.size >= 2) {
                var found1st = false
                var found2nd = false
                for (entry in cached) {
                    val request = entry.request
                    if (bidAds.firstOrNull()?.adId == request?.adId) {
                        if (found1st) found2nd = true
                        found1st = true
                    }
                    if (bidAds.getOrNull(1)?.adId == request?.adId) found2nd = true
                    if (found1st && found2nd) return true
                }
            }
            val cachedPriorities = IntSet()
            var qualifiedCount = 0
            for (entry in cached) {
                // The test runs on every entry, so the second entry priced at or above the highest
                // bid returns full. With bidAds empty the threshold is -1.0, so any two entries
                // are enough.
                if (entry.price >= highestBidPrice) qualifiedCount++
                if (qualifiedCount >= 2) return true
                cachedPriorities.add(BiddingKeys.keyFor(adFlags, entry))
            }
            if (!bidAds.isEmpty()) {
                val iterator2 = bidAds.iterator()
                var hasSpecial = false
                while (iterator2.hasNext()) {
                    if (BiddingKeys.isSpecial(iterator2.next())) {
                        hasSpecial = true
                        break
                    }
                }
                if (!hasSpecial && !cached.isEmpty()) return true
            }
            // Full only when the cached keys cover at least as many keys as priorities holds and
            // there are at least two of them.
            if (cachedPriorities.size < priorities.size || priorities.size < 2) return false
            return true
        }
    }

    companion object {
        @JvmStatic
        fun pickBest(ads: ArrayList<AdUnit>): Pair<AdUnit?, Int> {
            var found: IndexedValue<AdUnit>? = null
            for (iv in ads.withIndex()) {
                if (iv.value.network != 0) {
                    found = iv
                    break
                }
            }
            return Pair(found?.value, found?.index ?: 0)
        }
    }
}
