/*
 * Loads and shows a native ad through the sg.bigo.ads SDK on top of the RewardAd adapter base.
 * load and loadBidding both go to requestAd, which builds a NativeAdLoader with a
 * NativeAdLoadListener; that listener stores the loaded ad in nativeAd and notifies the callback.
 * show binds the stored ad into the given container with NativeAdViewBinder and mutes video when
 * the app's content is hidden. It calls onShown and onImpression itself when binding succeeds.
 * destroy releases the ad and clears the field.
 */
package ads.bigo;

import java.util.Map;

import adapter.RewardAd;
import app.bidding2.BidDetails;
import app.content.ContentItem;
import listener.AdEventDispatcher;
import app.netconfig.AdUnit;
import runtime.AppRuntime;
import widget.NativeAdContainer;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.VideoController;
import sg.bigo.ads.controller.loader.AbstractAdLoader;

public final class NativeAdController extends RewardAd {

    public NativeAd nativeAd;

    public NativeAdController(AdEventDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * There is no catch here, unlike destroy and show, so an exception from requestAd reaches the
     * caller.
     */
    @Override
    public void loadBidding(String slotId, BidDetails bidDetails) {
        requestAd(slotId, null, bidDetails);
    }

    @Override
    public void load(String slotId, Map extraArgs) {
        requestAd(slotId, extraArgs, null);
    }

    @Override
    public void destroy() {
        try {
            Result.Companion companion = Result.Companion;

            if (nativeAd != null) {
                nativeAd.destroy();
            }

            nativeAd = null;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
        }
    }

    @Override
    public boolean show(NativeAdContainer container) {
        // Binding needs both a loaded ad and a container context, because the binder creates its
        // views from that context.
        if (nativeAd == null || container.getContext() == null) {
            return false;
        }

        try {
            Result.Companion companion = Result.Companion;
            // Each show attaches a new listener, so its click count restarts at 0.
            nativeAd.setAdInteractionListener(new NativeInteractionListener(this));

            NativeAdViewBinder helper = new NativeAdViewBinder(nativeAd);
            boolean isBound = helper.bindView(container);

            // Mute state is decided at show time. Video is muted only when a content item exists
            // and reports isHidden; a null content item leaves sound on.
            if (nativeAd.getCreativeType() == NativeAd.CreativeType.VIDEO) {
                VideoController videoController = nativeAd.getVideoController();
                if (videoController != null) {
                    ContentItem contentItem = AppRuntime.getInstance().content;
                    videoController.mute(contentItem != null && contentItem.isHidden());
                }
            }

            // When binding fails the callback hears nothing and show returns false, even though
            // the interaction listener is already attached.
            if (isBound) {
                callback.onShown();
                callback.onImpression(null);
            }

            return isBound;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(th);
            // An exception anywhere in the show steps counts as a failed show.
            return false;
        }
    }

    public void requestAd(String slotId, Map extraArgs, BidDetails bidDetails) {

        Object adInfo = null;
        if (extraArgs != null) {
            adInfo = extraArgs.get("key_ad_i");
        }
        AdUnit adUnit = adInfo instanceof AdUnit ? (AdUnit) adInfo : null;

        // bidDetails goes to the listener, which treats a null value as a plain load and only then
        // reads the ad's own bid.
        NativeAdLoadListener loadListener = new NativeAdLoadListener(this, slotId, bidDetails, adUnit);

        AbstractAdLoader loader = new NativeAdLoader.Builder()
                .withAdLoadListener(loadListener)
                .build();

        NativeAdRequest.Builder builder = new NativeAdRequest.Builder();
        builder.withSlotId(slotId);

        // The bid payload is sent only for non-blank currency text; a plain load never has one.
        if (bidDetails != null && bidDetails.currency != null && !kotlin.text.StringsKt.isBlank(bidDetails.currency)) {
            builder.withBid(bidDetails.currency);
        }

        loader.loadAd(builder.build());
    }
}
