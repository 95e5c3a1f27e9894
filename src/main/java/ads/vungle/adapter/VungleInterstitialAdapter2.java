/*
 * Interstitial adapter built on RewardAd that only handles loading. load stores the placement id,
 * then either reports a failure when no context is available or launches VungleNativeLoadAction in
 * the background with this adapter, the context, the extras and a null last argument. show always
 * returns false, and loadWithBid and onDestroy do nothing.
 */
package ads.vungle.adapter;

import android.content.Context;

import java.util.Map;

import adbase.RewardAd;
import adview.NativeAdContainer;
import app.bidding2.BidDetails;
import app.coroutine.CoroutineLaunchers;
import app.lifecycle.AppContextHolder;
import callback.AdEventDispatcher;

public final class VungleInterstitialAdapter2 extends RewardAd {
    public String placementId = "";

    public VungleInterstitialAdapter2(AdEventDispatcher adEventDispatcher) {
        super(adEventDispatcher);
    }

    @Override
    public void loadWithBid(String str, BidDetails bidDetails) {
    }

    @Override
    public void load(String str, Map map) {
        this.placementId = str;
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            super.reporter.onLoadFailed(-102014, 0, "");
        } else {
            // The last argument is passed as null on this path.
            CoroutineLaunchers.launchBackground(new VungleNativeLoadAction(this, context, map, null));
        }
    }

    @Override
    public boolean show(NativeAdContainer container) {
        return false;
    }

    @Override
    public void onDestroy() {
    }
}
