/*
 * Loads an SDK banner or MREC view on a background coroutine and places it into a container on
 * show. load resets state and launches BannerLoadContinuation, which calls loadBanner. loadBanner
 * builds a new view with listeners and extra parameters, starts loading it, then replaces any
 * previous view. The shown flag, shared with BannerAdListener2, tells the listener whether to keep
 * refreshing and report displays. destroy stops and releases the view and clears both fields.
 */
package ads.applovin;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.ads.MaxAdView;

import java.util.HashMap;
import java.util.Map;

import app.bidding2.BidDetails;
import app.coroutine.CoroutineLaunchers;
import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import callbacks.NativeLoadCallback;

import config.RemoteConfig;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import mediation.NativeAd2;

import remote.RemoteConfigHolder;

import revenue.RevenueEvent;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;

public final class BannerAdapter extends NativeAd2 {
    public BannerAdapter(NativeLoadCallback callback) {
        super(callback);
    }

    /**
     * Latest view created by loadBanner; each load replaces it and destroy nulls it.
     */
    public MaxAdView adView;

    /**
     * Set only by show, and cleared by load and destroy.
     */
    public boolean shown;

    /**
     * Stored by load because loadBanner runs later on a coroutine and needs the unit id to create
     * the view.
     */
    public String adUnitId = "";

    /**
     * Converts impression revenue to a per-thousand value, for example 0.004 becomes 4.0, and
     * sends one event to both revenue callbacks.
     */
    public static final void reportRevenue(BannerAdapter adapter, MaxAd maxAd) {
        RevenueEvent event = new RevenueEvent(
                maxAd.getRevenue() * 1000.0,
                "USD",
                1,
                85,
                3,
                85,
                maxAd.getNetworkPlacement()
        );

        adapter.callback.onPaidEvent(event);
        adapter.callback.onRevenueEvent(event);
    }

    @Override
    public final void load(String adUnitId, Map extras) {
        this.adUnitId = adUnitId;
        // Reset so a reloaded view counts as not displayed until show runs again.
        this.shown = false;
        Lazy lifecycleTracker = ActivityLifecycleTracker.lazyInstance;
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            CoroutineScope scope = CoroutineLaunchers.defaultScope;
            // Loading continues in a coroutine started by CoroutineLaunchers.launchBackground,
            // which calls loadBanner with the same extras.
            CoroutineLaunchers.launchBackground(new BannerLoadContinuation(this, context, extras, null));
        } else {
            this.callback.onLoadFailed(-102014, 0, "");
        }
    }

    @Override
    public final boolean show(ViewGroup container) {
        MaxAdView view = this.adView;
        if (view == null) {
            return false;
        } else {
            this.shown = true;
            // Unit 1 of TypedValue is COMPLEX_UNIT_DIP, converted to pixels with the system
            // display metrics. sizeType 2 gives 250 dp and any other value gives 50 dp; at density
            // 2.0 these are 500 and 100 pixels.
            int height = (int) (this.sizeType == 2
                    ? TypedValue.applyDimension(1, 250 * 1.0F, Resources.getSystem().getDisplayMetrics())
                    : TypedValue.applyDimension(1, 50 * 1.0F, Resources.getSystem().getDisplayMetrics()));
            try {
                Result.Companion companion = Result.Companion;
                // Clears the container so only this view occupies it. Width -1 is MATCH_PARENT and
                // visibility 0 is VISIBLE.
                container.removeAllViews();
                container.addView(view, new ViewGroup.LayoutParams(-1, height));
                view.setVisibility(0);
                // Restarts the auto-refresh that the listener stopped when the ad loaded while not
                // shown.
                view.startAutoRefresh();
                this.callback.onShown();
                return true;
            } catch (Throwable e) {
                Result.Companion companion = Result.Companion;
                // Any exception while placing the view returns false without notifying the
                // callback.
                ResultKt.createFailure(e);
                return false;
            }
        }
    }

    @Override
    public final void destroy() {
        Result.Companion companion;
        try {
            companion = Result.Companion;
            this.shown = false;
            MaxAdView view = this.adView;
            if (view != null) {
                // Refresh is stopped before the view is destroyed, and any exception here is
                // swallowed.
                view.stopAutoRefresh();
                view.destroy();
            }

            view = null;
            this.adView = view;
            Unit unit = Unit.INSTANCE;
        } catch (Throwable e) {
            companion = Result.Companion;
            ResultKt.createFailure(e);
        }

    }

    @Override
    public final void onEvent(String adUnitId, BidDetails details, HashMap extras) {
    }

    public final void loadBanner(Map extras) {
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            MaxAdRevenueListener revenueListener = maxAd -> reportRevenue(this, maxAd);
            BannerAdListener2 listener = new BannerAdListener2(this);
            MaxAdFormat format;
            // sizeType 1 selects BANNER; every other value selects MREC.
            if (this.sizeType == 1) {
                format = MaxAdFormat.BANNER;
            } else {
                format = MaxAdFormat.MREC;
            }

            // Reads the application context again, since it may have been checked well before this
            // coroutine ran.
            MaxAdView view = new MaxAdView(this.adUnitId, format, AppContextHolder.getInstance().getContext());
            view.setRevenueListener(revenueListener);
            view.setListener(listener);

            try {
                Unit flagResult;
                // A missing key passes null; a failure here is swallowed and loading continues.
                if (extras != null) {
                    Object value = extras.get("key_ac_ff");
                    view.setExtraParameter("jC7Fp", value != null ? value.toString() : null);
                    flagResult = Unit.INSTANCE;
                } else {
                    flagResult = null;
                }

            } catch (Throwable e) {
                Result.Companion failureCompanion = Result.Companion;
                ResultKt.createFailure(e);
            }

            try {
                Result.Companion refreshCompanion = Result.Companion;
                Unit refreshResult = null;
                if (extras != null) {
                    // Refresh interval falls back to 45 seconds when no configured value is available.
                    String refreshSeconds;
                    // An exception while reading the remote config falls back to the same value
                    // instead of aborting the load.
                    try {
                        RemoteConfig config = RemoteConfigHolder.getConfig();
                        if (config != null) {
                            refreshSeconds = config.refreshSeconds;
                            if (refreshSeconds == null) {
                                refreshSeconds = "45";
                            }
                        } else {
                            refreshSeconds = "45";
                        }
                    } catch (Exception e) {
                        refreshSeconds = "45";
                    }

                    view.setExtraParameter("ad_refresh_seconds", refreshSeconds);
                    refreshResult = Unit.INSTANCE;
                }

            } catch (Throwable e) {
                Result.Companion failureCompanion = Result.Companion;
                ResultKt.createFailure(e);
            }

            // The previous view, if any, is stopped and destroyed only after the new view exists
            // and has started loading; then adView points at the new one.
            view.loadAd();
            MaxAdView previous = this.adView;
            if (previous != null) {
                previous.stopAutoRefresh();
                previous.destroy();
            }
            this.adView = view;
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            Result.Companion failureCompanion = Result.Companion;
            outcome = ResultKt.createFailure(e);
        }

        // Only an exception escaping the outer try reaches here, for example from creating the
        // view or from loadAd. It is reported as load failure -105004 with SDK code 0 and an empty
        // message. Failures while setting extras were already swallowed.
        Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
        if (failure != null) {
            this.callback.onLoadFailed(-105004, 0, "");
        }
    }
}
