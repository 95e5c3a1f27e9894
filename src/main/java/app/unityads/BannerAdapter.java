/*
 * Adapts a Unity banner to the native ad contract. load first checks that network 12 is
 * initialised, that it is a UnityAdapter, and that an activity is resumed. It then launches
 * BannerLoadTask on a coroutine, and that task builds the BannerView and stores it in bannerView.
 * attach later places the stored view into a container at a height chosen by adSize, and destroy
 * tears the view down. A failed precondition reports through the callback's onError and launches
 * no task.
 */
package app.unityads;

import ad.report.AdNetworkManager;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.bidding2.BidDetails;
import app.coroutine.CoroutineLaunchers;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import com.unity3d.services.banners.BannerView;

import locator.ServiceLocator;

import networks.UnityAdapter;

import callbacks.NativeLoadCallback;

import adtypes.NativeAd2;

import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class BannerAdapter extends NativeAd2 {
    public BannerView bannerView;
    /**
     * Set at the start of each load. BannerLoadTask reads it when building the view, so it must
     * hold the new placement before the launch.
     */
    public String placementId = "";
    
    public BannerAdapter(NativeLoadCallback callback) {
        super(callback);
    }
    
    @Override
    public final void destroy() {
        try {
            Result.Companion companion = Result.Companion;
            BannerView banner = this.bannerView;
            if (banner != null) {
                banner.destroy();
            }
            this.bannerView = null;
            return;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
            return;
        }
    }
    
    @Override
    public final void load(String placementId, Map mediaExtras) {
        this.placementId = placementId;
        // Both the initialisation check and the adapter-type check query network 12, and either
        // one failing reports -102004 with an empty message.
        boolean initialized = ((AdNetworkManager) ServiceLocator.getNetworkManager()).isInitialized(12);
        if (!initialized) {
            callback.onError(-102004, 0, "");
        } else {
            AdNetworkManager manager = (AdNetworkManager) ServiceLocator.getNetworkManager();
            if (!(manager.getNetwork(12) instanceof UnityAdapter)) {
                callback.onError(-102004, 0, "");
            } else {
                Lazy trackerHolder = ActivityLifecycleTracker.lazyInstance;
                Activity activity = AppContextHolder.getLifecycleTracker().getResumedActivity();
                // The BannerView is built from the resumed activity, so without one load reports
                // -102014 and launches nothing.
                if (activity == null) {
                    callback.onError(-102014, 0, "");
                } else {
                    CoroutineScope defaultScope = CoroutineLaunchers.defaultScope;
                    CoroutineLaunchers.launch(new BannerLoadTask(this, activity, mediaExtras, null));
                }
            }
        }
    }
    
    @Override
    public final void onBannerEvent(String event, BidDetails bidDetails, HashMap extInfo) {
    }
    
    @Override
    public final boolean attach(ViewGroup container) {
        BannerView banner = this.bannerView;
        if (banner == null) {
            // Returns false until a load task has stored a view, and again after destroy has
            // cleared it.
            return false;
        }
        // banner height in dp converted to pixels
        int height = (int) (adSize == 2 ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250 * 1.0F, Resources.getSystem().getDisplayMetrics())
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50 * 1.0F, Resources.getSystem().getDisplayMetrics()));
        try {
            Result.Companion companion = Result.Companion;
            container.removeAllViews();
            // Earlier child views are removed so the banner is the only child. It fills the
            // parent's width at the pixel height computed above: on a density of 2.0, adSize 2
            // gives 250 dp, or 500 px, and any other size gives 50 dp, or 100 px.
            container.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return true;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            ResultKt.createFailure(e);
            // A failure while adding the view is swallowed and surfaces only as a false return.
            return false;
        }
    }
}
