/*
 * Drives one AppLovin banner or MREC slot. loadAd records the zone, clears the display flags and
 * any earlier view, then launches BannerLoaderCoroutine, which builds the new AppLovinAdView and
 * stores it in adView. showIn places that view in a container. The SDK may report a display before
 * or after showIn, so showRequested and displayedBeforeShow are shared with BannerDisplayListener
 * to send onShown in either order. destroy drops the view.
 */
package app.rewarded;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;

import java.util.HashMap;
import java.util.Map;

import app.lifecycle.AppContextHolder;
import appstate.ContextKeyHolder;

import app.bidding2.BidDetails;

import callbacks.NativeLoadCallback;

import formats.NativeAd2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutine.CoroutineLaunchers;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Adapter class orchestrating request and response processes
 * for AppLovin banner and MREC ads.
 */
public final class BannerAdapter extends NativeAd2 {

    /**
     * Assigned by BannerLoaderCoroutine once the view is built; it is null before the first load,
     * after destroy, and while a new load is starting.
     */
    public AppLovinAdView adView;

    /**
     * True once showIn has been called for the current load; loadAd and destroy reset it, and
     * BannerDisplayListener reads it to decide whether to report a display at once.
     */
    public boolean showRequested;

    // Set when the ad was displayed before showIn was called
    public boolean displayedBeforeShow;

    /**
     * Zone id of the latest loadAd call, which BannerLoaderCoroutine reads when it builds the
     * view; it is empty until the first load.
     */
    public String zoneId = "";

    public BannerAdapter(NativeLoadCallback callback) {
        super(callback);
    }

    @Override 
    public final void applyBid(String extras, BidDetails bidDetails, HashMap localExtras) {
    }

    /**
     * Exceptions from the SDK destroy call are caught and wrapped, not propagated; if destroy
     * throws, adView and showRequested keep their old values.
     */
    @Override 
    public final void destroy() {
        try {
            Result.Companion companion = Result.Companion;
            AppLovinAdView appLovinAdView = adView;
            if (appLovinAdView != null) {
                appLovinAdView.destroy();
            }
            adView = null;
            showRequested = false;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    /**
     * Resets both flags and destroys any earlier view before anything else, so state from a
     * previous load cannot carry into this one.
     */
    @Override
    public final void loadAd(String zoneId, Map localExtras) {
        this.zoneId = zoneId;
        showRequested = false;
        displayedBeforeShow = false;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        Lazy key = ContextKeyHolder.key;
        // With no application context, no view can be built, so the load fails at once through
        // onError with code -102014 and no coroutine is launched.
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            CoroutineScope scope = CoroutineLaunchers.defaultScope;
            // The coroutine, not this method, creates the view and assigns adView, so adView stays
            // null until it has run.
            CoroutineLaunchers.launch(new BannerLoaderCoroutine(this, context, null));
        } else {
            callback.onError(-102014, 0, "");
        }
    }

    @Override
    public final boolean showIn(ViewGroup view) {
        // Set before the null check, so it stays true even when this call returns false for a
        // missing view.
        showRequested = true;
        AppLovinAdView appLovinAdView = adView;
        if (appLovinAdView == null) {
            return false;
        }
        // Height in pixels is 250 dp when adType is 2 and 50 dp otherwise, converted with the
        // system display metrics. For example, at density 2.0, 50 dp becomes 100 px.
        int height = (int) (adType == 2 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250 * 1.0f, Resources.getSystem().getDisplayMetrics()) : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50 * 1.0f, Resources.getSystem().getDisplayMetrics()));
        try {
            Result.Companion companion = Result.Companion;
            // Clears the container first so the ad is its only child; the view spans the full
            // width at the computed height.
            view.removeAllViews();
            view.addView(appLovinAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // If the SDK reported the display before this call, BannerDisplayListener skipped
            // onShown, so it is sent here instead.
            if (displayedBeforeShow) {
                callback.onShown();
            }
            return true;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            return false;
        }
    }
}
