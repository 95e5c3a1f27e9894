/*
 * Loads a standard-size LevelPlay banner and places it in a host ViewGroup for the NativeAd2
 * machinery. loadAd builds the view, attaches a BannerAdListener2 so SDK events reach the
 * reporter, starts the load and keeps the view in banner. showIn then moves that view into a
 * container, and destroy releases it. Setup failures go to the reporter instead of being thrown.
 */
package ads.levelplay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import java.util.HashMap;
import java.util.Map;

import adcore.NativeAd2;
import app.bidding2.BidDetails;
import app.lifecycle.AppContextHolder;
import callbacks.NativeLoadCallback;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class BannerAdapter extends NativeAd2 {
    /**
     * Set only once a load has been started without throwing, and cleared by destroy; showIn
     * returns false while it is null.
     */
    public LevelPlayBannerAdView banner;

    public BannerAdapter(NativeLoadCallback callback) {
        super(callback);
    }

    @Override
    public void loadAd(String str, Map map) {
        Context resolvedContext = AppContextHolder.getInstance().getContext();
        if (resolvedContext == null) {
            // Without an application context no view can be built, so the load fails at once with
            // code -102014.
            reporter.onLoadFailed(-102014, 0, "");
            return;
        }
        LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;
        try {
            Result.Companion companion = Result.Companion;
            // The placement string serves both as the view's ad unit argument and as the
            // configured placement name.
            LevelPlayBannerAdView view = new LevelPlayBannerAdView(resolvedContext, str, new LevelPlayBannerAdView.Config.Builder().setAdSize(adSize).setPlacementName(str).build());
            view.setLayoutParams(new FrameLayout.LayoutParams(adSize.getWidth(), adSize.getHeight()));
            view.setBannerListener(new BannerAdListener2(this, str));
            view.loadAd();
            this.banner = view;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            // String.valueOf turns a null exception message into the text "null".
            reporter.onLoadFailed(-105004, 0, String.valueOf(th.getMessage()));
        }
    }

    @Override
    public boolean showIn(ViewGroup viewGroup) {
        LevelPlayBannerAdView b = this.banner;
        if (b == null) {
            return false;
        }
        try {
            viewGroup.removeAllViews();
            viewGroup.addView(b);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void destroy() {
        try {
            Result.Companion companion = Result.Companion;
            LevelPlayBannerAdView levelPlayBannerAdView = this.banner;
            if (levelPlayBannerAdView != null) {
                levelPlayBannerAdView.destroy();
            }
            this.banner = null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public void initAd(String str, BidDetails bidDetails, HashMap hashMap) {
    }
}
