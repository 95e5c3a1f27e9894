/*
 * Turns ad source callbacks (load, show, click, close, revenue, price) into logger reports,
 * updates to the shared eventData price record, tracker calls and AdPlayerListener calls. Most
 * branches read the current AdUnit in adItem. Platform 2 units are priced from impression revenue
 * and running averages; others use their own price or bid. loadState 1 marks a load in progress:
 * completeLoad moves it to 3, onLoadFailed moves it to 2, and both delayed timeout coroutines act
 * only while it is still 1. Times stamped when a load completes and when the ad is shown are read
 * later to give elapsed milliseconds for the show and close reports.
 */
package ads.player;

import app.ixdabex.AdManagerProvider;
import app.ixdabex.AdRecordStore;

import adsource.AdEventSource;

import analytics.AdAnalyticsLogger;

import kotlin.collections.CollectionsKt;

import app.bidding2.BidDetails;

import callbacks.AdPlayerListener;

import app.coroutine.CoroutineLaunchers;

import app.ads.events.AdLifecycleListener;

import flags.AdFlagUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import locator.ServiceLocator;

import model.AdError;
import ads.model.AdPriceInfo;

import app.netconfig.AdFlags;
import app.netconfig.AdPricing;
import app.netconfig.AdUnit;
import app.netconfig.NetworkRouter;
import netconfig.PageConfig;
import app.netconfig.PointEntity;
import app.netconfig.Rule;

import ad.report.AdEventReporter;
import ad.report.AdServiceConfig;

import revenue.AdRevenueEvent;

import app.stats.StatsTracker;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public abstract class AbstractAdPlayer implements AdEventSource {
    /**
     * Unit being played; when it is null, most callbacks skip logger reports, pricing and preload
     * notifications.
     */
    public AdUnit adItem;
    public String adUnitId;
    /**
     * StatsTracker key prefix: completeLoad reads the running average stored under this key plus
     * "_2".
     */
    public final String cacheKey;
    public final AdPlayerListener listener;
    /**
     * Handed back to the listener on load, load failure and show.
     */
    public final int sourceType;
    /**
     * One-shot action that completeLoad runs and clears, and that onLoadFailed runs and clears
     * while loading; scheduleDelayedTimeout stores the 20-second load timeout launch here.
     */
    public kotlin.jvm.functions.Function0 pendingAction;
    /**
     * Wall-clock millis of the latest completed load; isValid treats 0 or less as never loaded.
     */
    public long lastActiveMillis;
    /**
     * 1,200,000 ms, that is 20 minutes of validity after a load.
     */
    public long timeoutMs = 1200000L;
    /**
     * Start of the load in nanoTime; load reports subtract it from the current time to get elapsed
     * milliseconds.
     */
    public long loadStartNanos;
    public String pageKey = "";
    public AdLifecycleListener tracker;
    /**
     * Milliseconds from the show (stageStartNanos) to the close, computed before the close report
     * reads it.
     */
    public long stageDurationMs;
    /**
     * Milliseconds from the last completed load (lastEventNanos) to the show, sent with show and
     * show-failure reports.
     */
    public long sinceLastEventMs;
    public long lastEventNanos;
    public long stageStartNanos;
    /**
     * Price record shared with the tracker across events; a load, a price update and a show can
     * each overwrite its price.
     */
    public final AdPriceInfo eventData = new AdPriceInfo();
    /**
     * Random per player; passed to the preload managers on load and on load failure.
     */
    public final UUID requestId = UUID.randomUUID();
    /**
     * Set when a platform 2 unit gets an explicit price through onPriceUpdated; completeLoad then
     * skips its average-based price estimate.
     */
    public boolean hasCustomRevenue;
    public final int adType;
    /**
     * 1 while loading, 2 after a failed load, 3 after a completed load, as set in this class.
     */
    public int loadState;

    public AbstractAdPlayer(int sourceType, int adType, String cacheKey, AdPlayerListener listener) {
        this.sourceType = sourceType;
        this.adType = adType;
        this.cacheKey = cacheKey;
        this.listener = listener;
    }

    public abstract void startWithParams(HashMap params);

    /**
     * Platform 2 units return at once, since onImpressionRevenue handles their revenue. A null
     * event is replaced by one built from adItem, using USD when there is no bid currency. The
     * result is logged when a unit exists, and reportEvent always forwards it to the tracker.
     */
    @Override
    public final void onRevenuePaid(AdRevenueEvent event) {
        AdUnit adItem = this.adItem;
        int defaultPrecision = 2;
        if (adItem != null && adItem.platform == 2) {
            return;
        }
        String empty = "";
        AdRevenueEvent revenue;
        if (event == null) {
            double price = adItem != null ? AdPricing.priceOf(adItem) : 0.0;
            AdUnit unit = this.adItem;
            String currencyCode;
            if (unit != null) {
                BidDetails bid = unit.bid;
                if (bid == null) {
                    currencyCode = "USD";
                } else {
                    currencyCode = bid.currency;
                }
                if (currencyCode == null) {
                    currencyCode = "USD";
                }
            } else {
                currencyCode = "USD";
            }
            // Precision is 1 when the unit has a bid, the unit's own precision when it has none,
            // and 2 when there is no unit; e.g. a unit with no bid and precision 3 gives 3.
            int precision = unit != null ? unit.bid == null ? unit.precision : 1 : defaultPrecision;
            int platform = unit != null ? unit.platform : 0;
            int count = unit != null ? unit.adFormat : 0;
            int pointPlatform = unit != null ? unit.platform : 0;
            String unitId = unit != null ? unit.unitId : "";
            revenue = new AdRevenueEvent(price, currencyCode, precision, platform, count, pointPlatform, unitId);
        } else {
            revenue = event;
        }
        if (event != null) {
            findItemById(event.pointId);
        } else {
            AdUnit unit = this.adItem;
            if (unit != null) {
                List positions = unit.points;
                if (positions != null) {
                    PointEntity point = (PointEntity) CollectionsKt.firstOrNull(positions);
                }
            }
        }
        AdUnit current = this.adItem;
        if (current != null) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            String tag = adUnitId;
            String name = tag != null ? tag : empty;
            requestId.toString();
            double price = revenue.price;
            ((AdEventReporter) logger).reportRevenue(name, current, price);
        }
        reportEvent(revenue);
    }

    /**
     * Does nothing without a unit. A positive priceFactor scales the price sent to eventData, e.g.
     * 2.0 with factor 0.5 gives 1.0, while factor 0 leaves 2.0. Other platforms store the raw
     * price on the unit with precision 1 and tell the listener the raw price. Platform 2 sets
     * hasCustomRevenue and sends the scaled price through onPlatformPriceChanged.
     */
    @Override
    public final void onPriceUpdated(double price) {
        AdUnit adItem = this.adItem;
        if (adItem == null) {
            return;
        }
        double factor = adItem.priceFactor;
        double adjustedPrice = factor <= 0.0 ? price : factor * price;
        if (adItem.platform != 2) {
            adItem.price = price;
            adItem.precision = 1;
            eventData.setPrice(adjustedPrice);
            eventData.setHeight(1);
            listener.onPriceChanged(price);
        } else {
            hasCustomRevenue = true;
            eventData.setPrice(adjustedPrice);
            eventData.setHeight(1);
            listener.onPlatformPriceChanged(adjustedPrice);
        }
    }

    /**
     * For a platform 2 unit the event goes to the tracker and the logger; the listener hears
     * onRevenue for every unit. If the event itself is platform 2, its price is recorded against
     * the unit id and fed into StatsTracker running averages, which finishStage and completeLoad
     * read later. The event must be non-null whenever adItem is set.
     */
    @Override
    public final void onImpressionRevenue(AdRevenueEvent event) {
        AdUnit adItem = this.adItem;
        if (adItem != null && adItem.platform == 2) {
            reportEvent(event);
        }
        AdUnit unit = this.adItem;
        if (unit != null && unit.platform == 2) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            String tag = adUnitId;
            String name = tag == null ? "" : tag;
            requestId.toString();
            double price = event.price;
            findItemById(event.pointId);
            ((AdEventReporter) logger).reportRevenue(name, unit, price);
        }
        listener.onRevenue(this);
        AdUnit current = this.adItem;
        if (current != null && event.platform == 2) {
            AdRecordStore.record(current.id, event.price);
            int pointId = event.pointId;
            // A positive pointId that matches a point is sampled under "unitId_pointId", e.g. unit
            // "abc" and point 7 give "abc_7". The average is stored on that point and the method
            // returns. A positive id with no match samples nothing.
            if (pointId > 0) {
                PointEntity matchedPoint = findItemById(pointId);
                if (matchedPoint != null) {
                    HashMap cache = StatsTracker.cache;
                    StringBuilder stringBuilder = new StringBuilder();
                    AdUnit keyUnit = this.adItem;
                    matchedPoint.averagePrice = StatsTracker.addSample(stringBuilder.append(keyUnit != null ? keyUnit.unitId : null).append('_').append(event.pointId).toString(), event.price);
                    return;
                }
            } else {
                // Without a point, the price is sampled twice: under the plain unit id for
                // averagePrice, and under the unit id plus "_2" for sessionAveragePrice.
                double price = event.price;
                AdUnit averageUnit = this.adItem;
                if (averageUnit != null) {
                    HashMap cache = StatsTracker.cache;
                    averageUnit.averagePrice = StatsTracker.addSample(String.valueOf(averageUnit.unitId), price);
                }
                StringBuilder stringBuilder = new StringBuilder();
                AdUnit keyUnit = this.adItem;
                String key = stringBuilder.append(keyUnit != null ? keyUnit.unitId : null).append("_2").toString();
                AdUnit sessionUnit = this.adItem;
                if (sessionUnit != null) {
                    sessionUnit.sessionAveragePrice = StatsTracker.addSample(key, price);
                }
            }
        }
    }

    /**
     * Logs every failure except -102014 when a unit exists, with the time elapsed since
     * loadStartNanos and the unit's floor price.
     */
    @Override
    public final void onLoadFailed(int errorCode, int subCode, String message) {
        AdUnit adItem = this.adItem;
        if (errorCode != -102014 && adItem != null) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            long elapsedMs = (System.nanoTime() - loadStartNanos) / 1000000;
            double floorPrice = adItem.floorPrice;
            ((AdEventReporter) logger).reportLoad(adItem, elapsedMs, false, errorCode, subCode, message, floorPrice);
        }
        // For -102018, the preload managers are told unless adType is 11; adType 11 still
        // qualifies when sourceType is 4 and subCode is 1037. Preload type 2 or 3 picks the
        // manager, and any other type notifies none.
        if (errorCode == -102018 && (adType != 11 || sourceType == 4 && subCode == 1037)) {
            AdUnit unit = this.adItem;
            Integer preloadType;
            if (unit != null) {
                preloadType = unit.preloadType;
            } else {
                preloadType = null;
            }
            if (preloadType == null || preloadType.intValue() != 2) {
                if (preloadType != null && preloadType.intValue() == 3) {
                    AdUnit current = this.adItem;
                    if (current != null) {
                        AdManagerProvider.get(3).onLoadFailed(current, requestId);
                    }
                }
            } else {
                AdUnit current = this.adItem;
                if (current != null) {
                    AdManagerProvider.get(2).onLoadFailed(current, requestId);
                }
            }
        }
        // Only a load in progress is ended here: the pending action runs once and is cleared, the
        // state becomes 2 and the listener is told. A later failure in state 2 or 3 is still
        // logged but does not reach the listener.
        if (loadState == 1) {
            kotlin.jvm.functions.Function0 pending = pendingAction;
            if (pending != null) {
                pending.invoke();
            }
            pendingAction = null;
            loadState = 2;
            listener.onLoadFailed(sourceType, errorCode, subCode);
        }
    }

    /**
     * The close report is built first but runs last. stageDurationMs is measured from the show and
     * the tracker and listener are told before it runs, so it reads the fresh duration.
     */
    @Override
    public final void onClosed(int closeCode) {
        kotlin.jvm.functions.Function0 action = () -> reportStageProgress(this, closeCode);
        stageDurationMs = (System.nanoTime() - stageStartNanos) / 1000000;
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            tracker.onAdded(eventData);
        }
        listener.onAdClosed(this);
        action.invoke();
    }

    /**
     * Tracker progress comes first, then reportFailure logs eventType as an action.
     */
    @Override
    public final void onAdEvent(int pointId, int eventType) {
        kotlin.jvm.functions.Function0 action = () -> reportFailure(this, pointId, eventType);
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            tracker.onProgress(eventData, eventType);
        }
        action.invoke();
    }

    /**
     * Same as the point form: tracker progress first, then eventType is logged as an action.
     */
    @Override
    public final void onAdEvent(int eventType) {
        kotlin.jvm.functions.Function0 action = () -> reportErrorCode(this, eventType);
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            tracker.onProgress(eventData, eventType);
        }
        action.invoke();
    }

    // Reports a show timeout if the ad is still loading after five seconds.
    public final void scheduleTimeoutCheck() {
        CoroutineScope scope = CoroutineLaunchers.defaultScope;
        CoroutineLaunchers.launchWithDelay(5000L, new LoadTimeOutReportContinuation(this, null));
    }

    /**
     * Launches nothing yet. The 20-second load timeout starts only when completeLoad or
     * onLoadFailed runs the pending action, and it fails the load only if loadState is still 1.
     */
    public final void scheduleDelayedTimeout() {
        pendingAction = () -> launchLoadTimeout(this);
    }

    /**
     * Runs on show. It starts the 5-second show check, measures sinceLastEventMs from the last
     * completed load, and stamps stageStartNanos so a close can measure how long the ad was shown.
     * eventData takes the unit's price before the tracker is told; without a unit it keeps its
     * current price.
     */
    public final void finishStage(kotlin.jvm.functions.Function0 action) {
        scheduleTimeoutCheck();
        sinceLastEventMs = (System.nanoTime() - lastEventNanos) / 1000000;
        stageStartNanos = System.nanoTime();
        AdUnit adItem = this.adItem;
        Integer preloadType = null;
        Double price;
        // A platform 2 unit with useAveragePrice uses its averagePrice when that is positive; e.g.
        // an average of 0.4 gives 0.4, while an average of 0 falls back to AdPricing.priceOf.
        if (adItem != null && adItem.useAveragePrice && adItem.platform == 2) {
            double averagePrice = adItem.averagePrice;
            if (averagePrice > 0.0) {
                price = averagePrice;
            } else {
                price = AdPricing.priceOf(adItem);
            }
        } else if (adItem != null) {
            price = AdPricing.priceOf(adItem);
        } else {
            price = null;
        }
        double adPrice = price != null ? price.doubleValue() : eventData.getPrice();
        eventData.setPrice(adPrice);
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            tracker.onClosed(eventData);
        }
        // The show report and the preload notification happen only with a unit; the listener hears
        // onShown either way.
        if (this.adItem != null) {
            if (action != null) {
                action.invoke();
            }
            AdUnit unit = this.adItem;
            if (unit != null) {
                preloadType = unit.preloadType;
            }
            if (preloadType == null || preloadType.intValue() != 2) {
                if (preloadType != null && preloadType.intValue() == 3) {
                    AdUnit current = this.adItem;
                    if (current != null) {
                        AdManagerProvider.get(3).onShown(current);
                    }
                }
            } else {
                AdUnit current = this.adItem;
                if (current != null) {
                    AdManagerProvider.get(2).onShown(current);
                }
            }
        }
        listener.onShown(this, sourceType);
        AdUnit shownUnit = this.adItem;
        // Units not on platform 2 record the shown price here, taking the bid price when there is
        // a bid; platform 2 units record theirs on impression revenue instead.
        if (shownUnit != null && shownUnit.platform != 2) {
            long id = shownUnit.id;
            BidDetails bid = shownUnit.bid;
            AdRecordStore.record(id, bid == null ? shownUnit.price : bid.price);
        }
    }

    /**
     * Synchronized on the player, as is onLoaded(), so the pending-action handoff and state change
     * in completeLoad run for one load callback at a time.
     */
    @Override
    public final synchronized void onLoaded(int pointId) {
        completeLoad(() -> reportLoadedAt(this, pointId));
    }

    @Override
    public final void onClicked() {
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            tracker.onClicked(eventData);
        }
        listener.onAdClicked(this);
    }

    @Override
    public final void onReset() {
    }

    /**
     * Like onClosed(int), but the close report is given the pointId.
     */
    @Override
    public final void onClosed(int closeCode, int pointId) {
        kotlin.jvm.functions.Function0 action = () -> reportStageProgressAt(this, pointId, closeCode);
        stageDurationMs = (System.nanoTime() - stageStartNanos) / 1000000;
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            tracker.onAdded(eventData);
        }
        listener.onAdClosed(this);
        action.invoke();
    }

    @Override
    public final synchronized void onLoaded() {
        completeLoad(() -> reportLoaded(this));
    }

    /**
     * Show completion; finishStage runs reportShown as its action when a unit exists.
     */
    @Override
    public final void onShown() {
        finishStage(() -> reportShown(this));
    }

    /**
     * Same as onShown, with reportShownAt as the action.
     */
    @Override
    public final void onPointShown(int pointId) {
        finishStage(() -> reportShownAt(this, pointId));
    }

    /**
     * Does nothing without a tracker. Builds a new AdPriceInfo and leaves eventData alone. The
     * label holds the unit id, the timestamp slot holds the unit's numeric id, the width holds the
     * platform and the height holds the event's precision. With no unit these fall back to "" or
     * 0.
     */
    public final void reportEvent(AdRevenueEvent event) {
        AdLifecycleListener tracker = this.tracker;
        if (tracker != null) {
            AdPriceInfo info = new AdPriceInfo();
            AdUnit labelUnit = this.adItem;
            String name = "";
            info.setLabel(labelUnit != null ? labelUnit.unitId : "");
            AdUnit priorityUnit = this.adItem;
            int level = 0;
            info.setPriority(priorityUnit != null ? priorityUnit.priority : 0);
            info.setCount(event.count);
            info.setCurrency(event.currency);
            info.setPrice(event.price);
            AdUnit idUnit = this.adItem;
            info.setTimestamp(idUnit != null ? idUnit.id : 0L);
            AdUnit tagUnit = this.adItem;
            if (tagUnit != null) {
                String tag = tagUnit.tag;
                if (tag != null) {
                    name = tag;
                }
            }
            info.setAdUnitId(name);
            AdUnit platformUnit = this.adItem;
            info.setWidth(platformUnit != null ? platformUnit.platform : level);
            info.setHeight(event.precision);
            tracker.onShown(info);
        }
    }

    /**
     * Linear scan of adItem's points. Returns null when there is no unit, when the list is null or
     * empty, or when id is 0 or less. With duplicate ids the first match wins.
     */
    public final PointEntity findItemById(int id) {
        AdUnit adItem = this.adItem;
        if (adItem != null) {
            List items = adItem.points;
            if (items != null && !items.isEmpty() && id > 0) {
                for (PointEntity point : (List<PointEntity>) items) {
                    if (point.id == id) {
                        return point;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shared by both onLoaded forms. The pending action is run and cleared before the load report.
     * The preload managers then hear of the load, and a platform 2 unit without a custom revenue
     * price gets an estimated price. Timestamps are stamped for isValid and for show timing, and
     * the state becomes 3.
     */
    public final void completeLoad(kotlin.jvm.functions.Function0 action) {
        kotlin.jvm.functions.Function0 pending = pendingAction;
        if (pending != null) {
            pending.invoke();
        }
        pendingAction = null;
        if (action != null) {
            action.invoke();
        }
        AdUnit adItem = this.adItem;
        if (adItem != null) {
            int preloadType = adItem.preloadType;
            if (preloadType == 2) {
                AdUnit preloadUnit = this.adItem;
                if (preloadUnit != null) {
                    AdManagerProvider.get(2).onLoaded(preloadUnit, requestId);
                }
            } else if (preloadType == 3) {
                AdUnit preloadUnit = this.adItem;
                if (preloadUnit != null) {
                    AdManagerProvider.get(3).onLoaded(preloadUnit, requestId);
                }
            }
            AdUnit unit = this.adItem;
            if (unit != null && unit.platform == 2 && !hasCustomRevenue) {
                double adPrice = unit.priceFactor;
                HashMap cache = StatsTracker.cache;
                // The estimate takes the StatsTracker average if it is above 0.01, otherwise the
                // unit's sessionAveragePrice if that is above 0.01, otherwise the unit's price;
                // e.g. a stat of 0.0 and a session average of 0.5 give 0.5.
                double sessionStat = StatsTracker.getStats(cacheKey.concat("_2")).average;
                AdUnit sessionUnit = this.adItem;
                double resolvedPrice = 0.01;
                double sessionAvg;
                if (sessionUnit != null) {
                    sessionAvg = sessionUnit.sessionAveragePrice;
                } else {
                    sessionAvg = 0.01;
                }
                if (sessionStat <= 0.01) {
                    if (sessionAvg <= 0.01) {
                        if (sessionUnit != null) {
                            sessionStat = sessionUnit.price;
                        } else {
                            sessionStat = 0.01;
                        }
                    } else {
                        sessionStat = sessionAvg;
                    }
                }
                NetworkRouter router = ((AdServiceConfig) ServiceLocator.getConfig()).networkRouter;
                HashMap pages;
                PageConfig page;
                List rules;
                Rule filter;
                AdFlags adFlags;
                // Without an enabled fetch flag for the page, the price never drops below the unit's own price.
                if (router == null || (pages = router.pages) == null || (page = (PageConfig) pages.get(pageKey)) == null
                        || (rules = page.rules) == null || (filter = (Rule) CollectionsKt.firstOrNull(rules)) == null
                        || (adFlags = filter.flags) == null || !AdFlagUtils.isEnabled(adFlags.fetchFlag)) {
                    AdUnit floorUnit = this.adItem;
                    // E.g. an estimate of 0.3 against a unit price of 0.8 becomes 0.8, while an
                    // estimate of 1.2 stays 1.2; with the fetch flag enabled, 0.3 stays 0.3.
                    if (sessionStat < (floorUnit != null ? floorUnit.price : 0.01)) {
                        if (floorUnit != null) {
                            resolvedPrice = floorUnit.price;
                        }
                    } else {
                        resolvedPrice = sessionStat;
                    }
                } else {
                    resolvedPrice = sessionStat;
                }
                // A positive priceFactor scales the result, e.g. 0.8 times 1.5 gives 1.2;
                // otherwise the resolved price is used as is.
                if (adPrice <= 0.0) {
                    eventData.setPrice(resolvedPrice);
                    listener.onPriceChanged(resolvedPrice);
                } else {
                    double tmp = resolvedPrice * adPrice;
                    eventData.setPrice(tmp);
                    listener.onPriceChanged(tmp);
                }
            }
        }
        // lastActiveMillis starts the validity window that isValid checks; lastEventNanos is the
        // point from which finishStage measures sinceLastEventMs.
        lastActiveMillis = System.currentTimeMillis();
        lastEventNanos = System.nanoTime();
        // The listener hears onLoaded only when this call ends a load in progress; a load callback
        // in any other state counts as a refresh.
        if (loadState == 1) {
            loadState = 3;
            listener.onLoaded(this, sourceType, adType);
            return;
        }
        loadState = 3;
        listener.onLoadRefreshed();
    }

    /**
     * Returns the given map itself when there is no unit. Otherwise it returns a copy with
     * platform-specific keys, plus the unit priority under "key_ab_s".
     */
    public final Map buildExtras(HashMap base) {
        AdUnit adItem = this.adItem;
        if (adItem == null) {
            return base;
        }
        HashMap map = new HashMap<>(base);
        int adPlatform = adItem.platform;
        if (adPlatform != 2) {
            // Platforms 50 and 59 receive the unit object, platform 85 receives the floor price as
            // a plain decimal string, and other platforms get only the priority.
            if (adPlatform != 50 && adPlatform != 59) {
                if (adPlatform == 85) {
                    map.put("key_ac_ff", String.valueOf(adItem.floorPrice));
                }
            } else {
                map.put("key_ad_i", adItem);
            }
        } else {
            // Platform 2 sends the floor in hundredths rounded up, e.g. 0.123 gives ceil(12.3) =
            // 13 and so "13"; a floor of 0 or less sends an empty string.
            double freq = adItem.floorPrice;
            if (freq > 0.0) {
                map.put("key_ac_ff", String.valueOf((int) Math.ceil(freq * 100.0)));
            } else {
                map.put("key_ac_ff", "");
            }
            map.put("key_ac_fs", adItem.price);
        }
        map.put("key_ab_s", adItem.priority);
        return map;
    }

    /**
     * Reports a failed show with the time since the last completed load, then tells the tracker
     * (with an AdError carrying the codes) and the listener.
     */
    @Override
    public final void onShowFailed(int errorCode, int subCode, String message) {
        Object result;
        // Every step runs inside the try, so an exception from the logger or a listener is caught
        // into result before Result.@EXC receives it.
        try {
            Result.Companion companion = Result.Companion;
            // Starts another 5-second check, so while loadState stays 1 the timeout report repeats
            // every five seconds.
            scheduleTimeoutCheck();
            AdUnit adItem = this.adItem;
            if (adItem != null) {
                AdAnalyticsLogger logger = ServiceLocator.getLogger();
                String tag = adUnitId;
                String name = tag == null ? "" : tag;
                long elapsedMs = sinceLastEventMs;
                requestId.toString();
                ((AdEventReporter) logger).reportShow(name, adItem, elapsedMs, false, errorCode, subCode, message);
            }
            AdLifecycleListener tracker = this.tracker;
            if (tracker != null) {
                tracker.onFailed(eventData, new AdError(errorCode, subCode, null, 4, null));
            }
            listener.onShowFailed(this);
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(e);
        }
    }

    /**
     * Waits 20 seconds, then LoadTimeOutErrorContinuation fails the load if it is still in
     * progress. Returns Unit so it can serve as a Function0 body.
     */
    public static final Unit launchLoadTimeout(AbstractAdPlayer player) {
        CoroutineScope scope = CoroutineLaunchers.defaultScope;
        CoroutineLaunchers.launchWithDelay(20000L, new LoadTimeOutErrorContinuation(player, null));
        return Unit.INSTANCE;
    }

    /**
     * These static helpers return Unit so lambdas can wrap them as Function0 actions. Each one
     * reads the player's fields when it is invoked, not when the lambda is built.
     */
    public static final Unit reportStageProgress(AbstractAdPlayer player, int closeCode) {
        AdAnalyticsLogger logger = ServiceLocator.getLogger();
        String tag = player.adUnitId;
        String name = tag == null ? "" : tag;
        AdUnit adItem = player.adItem;
        long duration = player.stageDurationMs;
        ((AdEventReporter) logger).reportClose(name, adItem, duration, closeCode);
        return Unit.INSTANCE;
    }

    /**
     * Close report for the point form, logging the same fields as reportStageProgress.
     */
    public static final Unit reportStageProgressAt(AbstractAdPlayer player, int pointId, int closeCode) {
        AdAnalyticsLogger logger = ServiceLocator.getLogger();
        String tag = player.adUnitId;
        String name = tag == null ? "" : tag;
        AdUnit adItem = player.adItem;
        player.findItemById(pointId);
        long duration = player.stageDurationMs;
        ((AdEventReporter) logger).reportClose(name, adItem, duration, closeCode);
        return Unit.INSTANCE;
    }

    /**
     * Logged as a success with code 200. The status text is "200" with a unit and "-200" without,
     * and the floor price defaults to 0.0.
     */
    public static final Unit reportLoaded(AbstractAdPlayer player) {
        AdAnalyticsLogger logger = ServiceLocator.getLogger();
        AdUnit adItem = player.adItem;
        long elapsedMs = (System.nanoTime() - player.loadStartNanos) / 1000000;
        String status = String.valueOf(player.adItem != null ? 200 : -200);
        AdUnit unit = player.adItem;
        double floorPrice = unit != null ? unit.floorPrice : 0.0;
        ((AdEventReporter) logger).reportLoad(adItem, elapsedMs, true, 200, 0, status, floorPrice);
        return Unit.INSTANCE;
    }

    public static final Unit reportLoadedAt(AbstractAdPlayer player, int pointId) {
        AdAnalyticsLogger logger = ServiceLocator.getLogger();
        AdUnit adItem = player.adItem;
        long elapsedMs = (System.nanoTime() - player.loadStartNanos) / 1000000;
        player.findItemById(pointId);
        String status = String.valueOf(player.adItem != null ? 200 : -200);
        AdUnit unit = player.adItem;
        double floorPrice = unit != null ? unit.floorPrice : 0.0;
        ((AdEventReporter) logger).reportLoad(adItem, elapsedMs, true, 200, 0, status, floorPrice);
        return Unit.INSTANCE;
    }

    /**
     * Logs eventType as an action for the unit; nothing is logged without a unit.
     */
    public static final Unit reportFailure(AbstractAdPlayer player, int pointId, int eventType) {
        AdUnit adItem = player.adItem;
        if (adItem != null) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            String tag = player.adUnitId;
            String name = tag == null ? "" : tag;
            player.findItemById(pointId);
            ((AdEventReporter) logger).reportAction(name, adItem, eventType);
        }
        return Unit.INSTANCE;
    }

    /**
     * Success show report with code 200, an empty message and the time since the last completed
     * load.
     */
    public static final Unit reportShown(AbstractAdPlayer player) {
        AdUnit adItem = player.adItem;
        if (adItem != null) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            String tag = player.adUnitId;
            String name = tag == null ? "" : tag;
            long elapsedMs = player.sinceLastEventMs;
            player.requestId.toString();
            ((AdEventReporter) logger).reportShow(name, adItem, elapsedMs, true, 200, 0, "");
        }
        return Unit.INSTANCE;
    }

    public static final Unit reportShownAt(AbstractAdPlayer player, int pointId) {
        AdUnit adItem = player.adItem;
        if (adItem != null) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            String tag = player.adUnitId;
            String name = tag == null ? "" : tag;
            long elapsedMs = player.sinceLastEventMs;
            player.requestId.toString();
            player.findItemById(pointId);
            ((AdEventReporter) logger).reportShow(name, adItem, elapsedMs, true, 200, 0, "");
        }
        return Unit.INSTANCE;
    }

    /**
     * Same action report as reportFailure, without a point lookup.
     */
    public static final Unit reportErrorCode(AbstractAdPlayer player, int eventType) {
        AdUnit adItem = player.adItem;
        if (adItem != null) {
            AdAnalyticsLogger logger = ServiceLocator.getLogger();
            String tag = player.adUnitId;
            String name = tag == null ? "" : tag;
            ((AdEventReporter) logger).reportAction(name, adItem, eventType);
        }
        return Unit.INSTANCE;
    }

    /**
     * Called by isValid when a loaded ad has aged past timeoutMs.
     */
    public abstract void onExpired();

    // A loaded ad stays usable for timeoutMs after it finished loading.
    public final boolean isValid() {
        // lastActiveMillis starts at 0, so a player with no completed load is invalid.
        if (lastActiveMillis <= 0L) {
            return false;
        }
        // E.g. with the default 1,200,000 ms, a check 1,200,001 ms after the load calls onExpired
        // and returns false, while a check at exactly 1,200,000 ms is still valid.
        if (System.currentTimeMillis() - lastActiveMillis > timeoutMs) {
            onExpired();
            return false;
        }
        return true;
    }
}
