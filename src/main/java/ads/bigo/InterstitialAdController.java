/*
 * Drives one interstitial ad through the sg.bigo.ads SDK. load and loadBidding both go to
 * requestAd, which records the slot id, reports the request, builds an InterstitialAdLoader with
 * an InterstitialLoadListener, and starts the request, adding a bid payload when one is given.
 * show works only once something has assigned the public interstitialAd field. It attaches an
 * InterstitialInteractionListener that forwards display events to the inherited callback, then
 * launches the actual show on a background coroutine. destroy releases the ad and clears the
 * field, so show returns false until the field is set again.
 */
package ads.bigo;

import android.app.Activity;

import java.util.Map;

import adapter.InterstitialAd2;
import app.bidding2.BidDetails;
import core.ServiceLocator;
import app.coroutine.CoroutineLaunchers;
import listener.InterstitialLoadCallback;
import app.netconfig.AdUnit;
import ad.report.AdEventReporter;

import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.controller.loader.AbstractAdLoader;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

public final class InterstitialAdController extends InterstitialAd2 {

    /**
     * Holds the loaded ad; it is null before any assignment and after destroy, and show returns
     * false while it is null.
     */
    public InterstitialAd interstitialAd;
    /**
     * Slot of the latest request, which interaction reports read later; it starts empty, so a read
     * before any request gets an empty string rather than null.
     */
    public String slotId = "";

    public InterstitialAdController(InterstitialLoadCallback callback) {
        super(callback);
    }

    @Override
    public void loadBidding(String slotId, BidDetails bidDetails) {
        // Any exception from building or starting the request is caught and dropped, so
        // loadBidding itself never throws to its caller.
        try {
            Result.Companion companion = Result.Companion;
            requestAd(slotId, null, bidDetails);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public void load(String slotId, Map extraArgs) {
        // Same catch as loadBidding: a failure while starting the request is swallowed rather than
        // thrown to the caller.
        try {
            Result.Companion companion = Result.Companion;
            requestAd(slotId, extraArgs, null);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public void destroy() {
        try {
            Result.Companion companion = Result.Companion;
            // The null check makes destroy harmless to call twice or before any load.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public boolean show(Activity activity) {
        // The field is copied into a local, so the null check and the later uses see the same ad
        // even if destroy clears the field in between.
        InterstitialAd interstitialAd = this.interstitialAd;
        if (interstitialAd == null) {
            return false;
        }

        // The listener is attached before the show task launches, so events raised during the show
        // reach the callback.
        interstitialAd.setAdInteractionListener(new InterstitialInteractionListener(this));
        // show returns true once the task is launched, not once the ad is on screen; display
        // failures arrive later through the listener's onAdError.
        CoroutineLaunchers.launchBackground(new InterstitialShowTask(interstitialAd, activity, this, null));
        return true;
    }

    public void requestAd(String slotId, Map extraArgs, BidDetails bidDetails) {
        // The slot is stored first, so the request report below and any later interaction reports
        // use this slot.
        this.slotId = slotId;

        Object adInfo = null;
        if (extraArgs != null) {
            adInfo = extraArgs.get("key_ad_i");
        }
        // A missing map, or any value under the key that is not an AdUnit, gives a null adUnit.
        AdUnit adUnit = adInfo instanceof AdUnit ? (AdUnit) adInfo : null;

        InterstitialLoadListener loadListener = new InterstitialLoadListener(this, slotId, extraArgs, adUnit);

        ((AdEventReporter) ServiceLocator.getReporter()).reportAdnRequest(
                59,
                4,
                this.slotId
        );

        AbstractAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(loadListener)
                .build();

        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        builder.withSlotId(slotId);

        // The bid payload is attached only when bidDetails and its currency are present and not
        // blank. Plain load always passes null bidDetails, so it never adds a bid.
        if (bidDetails != null && bidDetails.currency != null && !kotlin.text.StringsKt.isBlank(bidDetails.currency)) {
            builder.withBid(bidDetails.currency);
        }

        loader.loadAd(builder.build());
    }
}
