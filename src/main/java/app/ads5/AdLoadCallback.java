/*
 * Turns the outcome of loading one ad unit inside an AdLoader2 request into reports, revenue
 * notices and a call to AdLoader2.processItemResult. onSuccess and onFailure each first report the
 * result with the time elapsed since the owner's startTime, but only when the tracker's
 * isIgnoredKeyCode accepts the format. Each then forwards a copy of the ads list with the captured
 * flags. onFailure can also notify the bid source's revenue listener, onShown reports bid wins,
 * and onCached registers the session in the owner's storage. All fields are final and set once in
 * the constructor.
 */
package app.ads5;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.report.AdEventReporter;
import ads.loader.SessionCache;
import app.bidding2.AdRevenueListener;
import app.bidding2.BidDetails;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;
import app.netconfig.AdUnit;
import c10.ServiceLocator;
import kotlin.collections.CollectionsKt;
import pt.AdLoadListener2;

/**
 * Load listener for one ad unit of an [AdLoader2] request: reports bid results and hands each outcome
 * to [AdLoader2.processItemResult].
 */
public final class AdLoadCallback extends AdLoadListener2 {
    public final AdUnit ad;
    /**
     * Ordered ad units for this request: on failure, index 0 goes to informRevenue, and when an ad
     * is shown, index 1 goes to onNextAd.
     */
    public final List ads;
    public final Context context;
    /**
     * forceReload, fromCache and retry are not read here; they are passed unchanged to
     * processItemResult for both outcomes.
     */
    public final boolean forceReload;
    public final boolean fromCache;
    public final AdLoader2 owner;
    public final ads.loader.AdLoader2 session;
    public final boolean retry;

    public AdLoadCallback(List list, AdLoader2 adLoader, ads.loader.AdLoader2 adRequest, AdUnit adUnit, Context pContext, boolean pForceReload, boolean pFromCache, boolean pRetry) {
        ads = list;
        owner = adLoader;
        session = adRequest;
        ad = adUnit;
        context = pContext;
        forceReload = pForceReload;
        fromCache = pFromCache;
        retry = pRetry;
    }

    /**
     * Registers the session under its adUnitId; the storage is cast to SessionCache, so a storage
     * of any other type throws ClassCastException.
     */
    @Override
    public final void onCached() {
        ((SessionCache) owner.getStorage()).register(session.adUnitId, session);
    }

    @Override
    public final void onFailure(int errorType, int errorCode) {
        ActivityLifecycleTracker tracker = AppContextHolder.getTracker();
        // A null ad falls back to format 0, so the format check still runs instead of failing on
        // the null.
        int format;
        if (ad != null) {
            format = ad.format;
        } else {
            format = 0;
        }
        // The reported time is the current time minus owner.startTime; for example, a start at
        // 1000 ms and a failure at 1450 ms report 450 with success false.
        if (tracker.isIgnoredKeyCode(format)) {
            ((AdEventReporter) ServiceLocator.getReporter()).reportOtherBidResult(
                    ad,
                    System.currentTimeMillis() - owner.startTime,
                    false
            );
        }

        BidDetails bidDetails = null;

        if (ad != null) {
            bidDetails = ad.source;
        }

        // The revenue listener is skipped when errorType is -1001 or the ad has no bid source;
        // getOrNull gives null for an empty ads list instead of throwing.
        if (bidDetails != null && errorType != -1001) {
            AdRevenueListener revenueListener = bidDetails.slot;
            if (revenueListener != null) {
                revenueListener.informRevenue(ad, (AdUnit) CollectionsKt.getOrNull(ads, 0), 1);
            }
        }

        // The call passes false as the success flag with the raw error pair, and the fresh
        // ArrayList means changes made downstream leave the ads field unchanged.
        AdLoader2.processItemResult(
                owner,
                context,
                ad,
                session,
                new ArrayList(ads),
                false,
                forceReload,
                errorType,
                errorCode,
                fromCache,
                retry
        );
    }

    @Override
    public final void onSuccess(AdUnit auditAd) {
        ActivityLifecycleTracker tracker = AppContextHolder.getTracker();
        // A null auditAd gives format 0 for the check, just as in onFailure.
        int format;
        if (auditAd != null) {
            format = auditAd.format;
        } else {
            format = 0;
        }
        if (tracker.isIgnoredKeyCode(format)) {
            ((AdEventReporter) ServiceLocator.getReporter()).reportOtherBidResult(
                    auditAd,
                    System.currentTimeMillis() - owner.startTime,
                    true
            );
        }

        // processItemResult receives the ad field, not the auditAd argument, together with success
        // true and zero for both error values.
        AdLoader2.processItemResult(
                owner,
                context,
                ad,
                session,
                new ArrayList(ads),
                true,
                forceReload,
                0,
                0,
                fromCache,
                retry
        );
    }

    @Override
    public final void onShown(AdUnit unit) {

        // If the unit, its source or the source's slot is missing, the method returns at once and
        // reports nothing.
        if (unit == null) { return; }

        BidDetails adSource = unit.source;

        if (adSource == null) { return;}

        AdRevenueListener eventListener = adSource.slot;

        if (eventListener == null) { return; }

        // With two or more units, for example [A, B], the listener is told B follows A and a bid
        // win is reported unconditionally; with one or none, the win is reported only when
        // isIgnoredKeyCode accepts the unit's format.
        if (ads.size() > 1) {
            eventListener.onNextAd(unit, (AdUnit) CollectionsKt.getOrNull(ads, 1));

            ((AdEventReporter) ServiceLocator.getReporter()).reportBidWin(unit);
        } else {
            ActivityLifecycleTracker tracker = AppContextHolder.getTracker();

            int format = unit.format;

            if (tracker.isIgnoredKeyCode(format)) {
                ((AdEventReporter) ServiceLocator.getReporter()).reportBidWin(unit);
            }
        }
    }
}
