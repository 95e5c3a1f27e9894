/*
 * Loads a Vungle banner on a background task and places it into a caller's container. load records
 * the placement id, then either reports a load failure at once when no application context is
 * available, or hands itself, the context and the extras map to VungleBannerLoadAction through
 * CoroutineLaunchers.launchBackground. show does nothing and returns false until bannerView has
 * been assigned. onDestroy finishes the banner and drops the reference.
 */
package ads.vungle.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.vungle.ads.VungleBannerView;

import java.util.HashMap;
import java.util.Map;

import adbase.NativeAd2;
import app.bidding2.BidDetails;
import app.coroutine.CoroutineLaunchers;
import app.lifecycle.AppContextHolder;
import callback.NativeLoadCallback;

public final class VungleBannerAdapter extends NativeAd2 {
    public VungleBannerView bannerView;
    public String placementId = "";

    public VungleBannerAdapter(NativeLoadCallback callback) {
        super(callback);
    }

    @Override
    public void loadWithBid(String str, BidDetails bidDetails, HashMap hashMap) {
    }

    @Override
    public void load(String str, Map map) {
        // Stored before the context check, so the id is kept even when the load fails right away.
        this.placementId = str;
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            // No context means nothing is launched; the failure goes out with sub-code 0 and an
            // empty message.
            super.reporter.onLoadFailed(-102014, 0, "");
        } else {
            CoroutineLaunchers.launchBackground(new VungleBannerLoadAction(this, context, map));
        }
    }

    @Override
    public boolean show(final ViewGroup viewGroup) {
        final VungleBannerView vungleBannerView = this.bannerView;
        if (vungleBannerView == null) {
            return false;
        }
        // size 2 is the 250dp tall rectangle, anything else the 50dp strip
        final int height = (int) (bannerSize == 2 ? TypedValue.applyDimension(1, 250 * 1.0f, Resources.getSystem().getDisplayMetrics()) : TypedValue.applyDimension(1, 50 * 1.0f, Resources.getSystem().getDisplayMetrics()));
        try {
            // Clearing the container first leaves the banner as its only child, even when show is
            // called again on the same container.
            viewGroup.removeAllViews();
            // Width -1 is MATCH_PARENT; height is in pixels, for example 50dp at density 2.0 gives
            // 100px.
            viewGroup.addView(vungleBannerView, new ViewGroup.LayoutParams(-1, height));
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        try {
            final VungleBannerView vungleBannerView = this.bannerView;
            if (vungleBannerView != null) {
                vungleBannerView.finishAd();
            }
            // Runs only if finishAd returns normally; a throw skips it and leaves the old
            // reference in place.
            this.bannerView = null;
        } catch (Throwable ignored) {
            // errors while releasing the banner are ignored
        }
    }
}
