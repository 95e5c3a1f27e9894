/*
 * Loads and shows Bigo splash ads for the BannerAd2 adapter. load and loadWithBid both go through
 * requestAd, which reads the app logo and name from AppRuntime's content item and builds a
 * SplashAdLoader with a SplashLoadListener. That listener stores the SplashAd in the ad field read
 * by show, destroy and SplashBidNotifier. show attaches a SplashInteractionListener and hands a
 * SplashShowTask to CoroutineLaunchers.launchBackground.
 */
package ads.bigo;

import android.app.Activity;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;
import sg.bigo.ads.controller.loader.AbstractAdLoader;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import adapter.BannerAd2;
import app.bidding2.BidDetails;
import callback.BannerLoadCallback;
import config.AdConfig2;
import config.AppRuntime;
import app.content.ContentItem;
import app.coroutine.CoroutineLaunchers;
import app.netconfig.AdUnit;

// Controller for directly loading and displaying a splash ad
public final class SplashAdController extends BannerAd2 {

    /**
     * Null until SplashLoadListener stores a loaded ad, and null again after destroy. show returns
     * false while it is null.
     */
    public SplashAd ad;

    public SplashAdController(BannerLoadCallback callback) {
        super(callback);
    }

    @Override
    public void destroy() {
        // SDK errors are caught, so destroy never throws. The field is cleared only if the SDK
        // destroy call returned normally.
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
    public void loadWithBid(String slotId, BidDetails bid) {
        try {
            // Bid loads pass no extras, so adUnit stays null here and SplashLoadListener takes its
            // no-extras path, skipping bid bookkeeping.
            requestAd(slotId, (Map) null, bid);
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
    public boolean show(Activity activity) {
        // True means only that the show task was handed off, not that the splash is visible.
        SplashAd splashAd = this.ad;
        if (splashAd == null) {
            return false;
        }
        try {
            // A new listener is made for each show, so click counting starts again at zero.
            SplashInteractionListener listener = new SplashInteractionListener(this);
            splashAd.setAdInteractionListener(listener);
            CoroutineScope scope = CoroutineLaunchers.scope;
            SplashShowTask task = new SplashShowTask(splashAd, activity, this, null);
            CoroutineLaunchers.launchBackground(task);
            return true;
        } catch (Throwable ex) {
            ResultKt.createFailure(ex);
            return false;
        }
    }

    public void requestAd(String slotId, Map extras, BidDetails bid) {
        AdUnit adUnit = null;
        Object extraObj = extras != null ? extras.get("key_ad_i") : null;
        if (extraObj instanceof AdUnit) {
            adUnit = (AdUnit) extraObj;
        }

        // -1 marks no logo. Only a positive resource value reaches withAppLogo, so a missing
        // content item or a value of 0 leaves the SDK default.
        int logo = -1;
        Lazy ref = AdConfig2.holder;
        ContentItem personalization = AppRuntime.getInstance().contentItem;
        if (personalization != null) {
            logo = personalization.getIconResValue();
        }

        // A missing content item or a null action text leaves the name empty. Blank names are not
        // sent to the builder.
        String appName = "";
        ContentItem content = AppRuntime.getInstance().contentItem;
        if (content != null) {
            String name = content.getActionTextValue();
            if (name != null) {
                appName = name;
            }
        }

        SplashLoadListener loadListener = new SplashLoadListener(this, slotId, extras, adUnit);
        AbstractAdLoader factory = new SplashAdLoader.Builder().withAdLoadListener(loadListener).build();
        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();

        if (logo > 0) {
            builder.withAppLogo(logo);
        }

        String trimmedName = appName;
        boolean hasAppName = !kotlin.text.StringsKt.isBlank(trimmedName);
        if (hasAppName) {
            builder.withAppName(trimmedName);
        }

        if (bid != null) {
            String currency = bid.currency;
            // The currency string goes to withBid only when it is non-null and not blank.
            if (currency != null && !kotlin.text.StringsKt.isBlank(currency)) {
                builder.withBid(bid.currency);
            }
        }

        builder.withSlotId(slotId);
        SplashAdRequest request = builder.build();
        // Each call builds its own loader and listener, so overlapping loads report through
        // separate listeners.
        factory.loadAd(request);
    }
}
