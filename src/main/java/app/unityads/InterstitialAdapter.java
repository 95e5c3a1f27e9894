/*
 * Loads and shows a Unity interstitial for one placement. load stores the placement and checks
 * that network 12 is initialised and is a UnityAdapter. A failed check is reported to the
 * analytics logger and to the callback's onError. Otherwise load logs a request and asks UnityAds
 * to load with an InterstitialLoadListener. show passes the stored placement to UnityAds with a
 * new InterstitialShowListener, which carries later show events to the callback.
 */
package app.unityads;

import ad.report.AdEventReporter;
import ad.report.AdNetworkManager;

import android.app.Activity;

import app.bidding2.BidDetails;

import locator.ServiceLocator;

import com.unity3d.ads.UnityAds;

import analytics.AdAnalyticsLogger;

import networks.UnityAdapter;

import callbacks.InterstitialLoadCallback;

import adtypes.InterstitialAd2;

import java.util.Map;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class InterstitialAdapter extends InterstitialAd2 {
    /**
     * Written by load and read by show and both listeners, so show always uses the placement from
     * the most recent load.
     */
    public String placementId = "";
    
    public InterstitialAdapter(InterstitialLoadCallback callback) {
        super(callback);
    }
    
    @Override
    public final void destroy() {
    }
    
    @Override
    public final void load(String placementId, Map mediaExtras) {
        this.placementId = placementId;
        boolean initialized = ((AdNetworkManager) ServiceLocator.getNetworkManager()).isInitialized(12);
        if (!initialized) {
            AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
            String currentPlacementId = this.placementId;
            ((AdEventReporter) logger).reportAdnResult(12, 4, currentPlacementId, false, -102004, 0, "no init");
            // Both failed checks send -102004 to the callback with an empty message; only the
            // analytics report carries the reason text.
            callback.onError(-102004, 0, "");
        } else {
            AdNetworkManager manager = (AdNetworkManager) ServiceLocator.getNetworkManager();
            if (!(manager.getNetwork(12) instanceof UnityAdapter)) {
                AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
                String currentPlacementId = this.placementId;
                ((AdEventReporter) logger).reportAdnResult(12, 4, currentPlacementId, false, -102004, 0, "not unity3d");
                callback.onError(-102004, 0, "");
            } else {
                Object outcome;
                try {
                    Result.Companion companion = Result.Companion;
                    AdAnalyticsLogger logger = ServiceLocator.getAnalyticsLogger();
                    String currentPlacementId = this.placementId;
                    ((AdEventReporter) logger).reportAdnRequest(12, 4, currentPlacementId);
                    // The request is logged before UnityAds.load is called. The listener's results
                    // are logged under this.placementId rather than the placement Unity passes
                    // back.
                    UnityAds.load(placementId, new InterstitialLoadListener(this, placementId));
                    outcome = Unit.INSTANCE;
                } catch (Throwable e) {
                    Result.Companion companion = Result.Companion;
                    outcome = ResultKt.createFailure(e);
                }
    
                // Only a synchronous throw from the logging call or from UnityAds.load reaches
                // this branch, reported as -105004 with no message. Load failures that arrive
                // later come through the listener instead.
                if ((outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null) != null) {
                    callback.onError(-105004, 0, "");
                }
            }
        }
    }
    
    @Override
    public final void onInterstitialEvent(String sourceEventId, BidDetails bidDetails) {
    }
    
    @Override
    public final boolean show(Activity activity) {
        try {
            Result.Companion companion = Result.Companion;
            UnityAds.show(activity, placementId, new InterstitialShowListener(this));
            // True means only that UnityAds.show returned without throwing; whether the ad
            // actually appeared is reported later through the listener.
            return true;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
            return false;
        }
    }
}
