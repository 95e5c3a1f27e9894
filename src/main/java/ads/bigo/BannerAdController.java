/*
 * Loads and shows Bigo banner ads for the NativeAd2 adapter. Both load entry points go through
 * requestAd, which builds a fresh BannerAdLoader whose BannerLoadListener later stores the loaded
 * BannerAd in the public ad field. show, destroy and BannerBidNotifier all read that field. show
 * must come after a successful load: it attaches a BannerInteractionListener and posts a
 * BannerAddViewTask to the main dispatcher to insert the view.
 */
package ads.bigo;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;
import sg.bigo.ads.controller.loader.AbstractAdLoader;

import app.coroutine.LaunchTask;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import adapter.NativeAd2;
import app.bidding2.BidDetails;
import callback.NativeLoadCallback;
import app.coroutine.CoroutineLaunchers;
import app.netconfig.AdUnit;

// Controller for loading and managing Bigo Ads banner content
public final class BannerAdController extends NativeAd2 {

    /**
     * Set by BannerLoadListener.onAdLoaded and cleared by destroy. While it is null nothing is
     * loaded, so show returns false.
     */
    public BannerAd ad;

    public BannerAdController(NativeLoadCallback callback) {
        super(callback);
    }

    @Override
    public void destroy() {
        // Any Throwable from the SDK is caught, so destroy never throws. The field is cleared only
        // when the SDK destroy call itself returned normally.
        try {
            Ad adHandler = this.ad;
            if (adHandler != null) {
                adHandler.destroy();
            }
            this.ad = null;
        } catch (Throwable ex) {
            ResultKt.createFailure(ex);
        }
    }

    @Override
    public void loadWithBid(String slotId, BidDetails bidInfo, HashMap extras) {
        // Bid loads pass the BidDetails on so requestAd can attach its currency. Errors while
        // setting up the request are caught rather than thrown to the caller.
        try {
            requestAd(slotId, extras, bidInfo);
        } catch (Throwable ex) {
            ResultKt.createFailure(ex);
        }
    }

    @Override
    public void load(String slotId, Map extras) {
        try {
            requestAd(slotId, extras, null);
        } catch (Throwable ex) {
            ResultKt.createFailure(ex);
        }
    }

    @Override
    public boolean show(ViewGroup container) {
        // True means only that the add-view task was launched, not that the view is on screen.
        // False when nothing is loaded or the SDK gives no view.
        BannerAd bannerAd = this.ad;
        if (bannerAd == null) {
            return false;
        }

        View adView = bannerAd.adView();
        if (adView == null) {
            return false;
        }

        try {
            // A new listener is made for each show, so its click count starts again at zero.
            BannerInteractionListener listener = new BannerInteractionListener(this);
            bannerAd.setAdInteractionListener(listener);

            CoroutineScope scope = CoroutineLaunchers.scope;
            BannerAddViewTask task = new BannerAddViewTask(this, container, adView, null);
            // Views must be added on the Android main thread, hence the launch on
            // Dispatchers.getMain.
            BuildersKt.launch(CoroutineLaunchers.unconfinedScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new LaunchTask(task, null));

            return true;
        } catch (Throwable ex) {
            ResultKt.createFailure(ex);
            return false;
        }
    }

    public void requestAd(String slotId, Map extras, BidDetails bidInfo) {
        AdUnit adUnit = null;
        // The AdUnit travels in the extras under "key_ad_i". Null extras, a missing key or another
        // type leave adUnit null, and BannerLoadListener then skips its bid bookkeeping.
        Object extraObj = extras != null ? extras.get("key_ad_i") : null;
        if (extraObj instanceof AdUnit) {
            adUnit = (AdUnit) extraObj;
        }

        int adSize = this.sizeType;
        // sizeType 1 requests a standard banner; any other value, such as 0 or 2, requests a
        // medium rectangle.
        AdSize targetSize = (adSize == 1) ? AdSize.BANNER : AdSize.MEDIUM_RECTANGLE;

        BannerAdController self = this;
        BannerLoadListener loadListener = new BannerLoadListener(self, slotId, bidInfo, adUnit);
        AbstractAdLoader factory = new BannerAdLoader.Builder().withAdLoadListener(loadListener).build();
        BannerAdRequest.Builder requestBuilder = new BannerAdRequest.Builder();

        requestBuilder.withSlotId(slotId);
        requestBuilder.withAdSizes(targetSize);

        // The bid's currency string goes to withBid only when it is non-null and not blank;
        // otherwise the request carries no bid.
        if (bidInfo != null) {
            String currency = bidInfo.currency;
            if (currency != null && !kotlin.text.StringsKt.isBlank(currency)) {
                requestBuilder.withBid(bidInfo.currency);
            }
        }

        BannerAdRequest request = requestBuilder.build();
        factory.loadAd(request);
    }
}
