/*
 * Loads a native ad from the com.facebook.ads SDK and binds it into an app NativeAdView.
 * loadWithBid and loadWithParams both go through loadNativeAd, which attaches a NativeViewListener
 * that reports to the inherited dispatcher, and keeps the ad in nativeAd. bindView needs a prior
 * load. It fills the text fields, creates the media and icon views, and registers the clickable
 * views with the SDK. It then wraps the view's first child so the AdChoices view can be added, and
 * tags each component. destroy releases the ad and clears the field, so a later bindView returns
 * false.
 */
package app.ads4;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Map;

import kotlin.text.StringsKt;

import app.adbase.RewardAd;
import app.adcallback.AdEventDispatcher;
import app.nativead.NativeAdView;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import app.bidding2.BidDetails;
import app.lifecycle.AppContextHolder;

public final class NativeAdHolder extends RewardAd {
    /**
     * Null before any load and after destroy. It is set right after loadAd is called, before the
     * SDK has reported the ad as loaded.
     */
    public NativeAd nativeAd;

    public NativeAdHolder(AdEventDispatcher eventDispatcher) {
        super(eventDispatcher);
    }

    @Override
    public final void destroy() {
        // Any Throwable from the SDK's destroy is caught and wrapped, so this method does not
        // throw. If the SDK call throws, nativeAd is not cleared.
        try {
            NativeAdBase nativeAd = this.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            this.nativeAd = null;
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    @Override
    public final void loadWithBid(String unitId, BidDetails info) {
        loadNativeAd(unitId, info != null ? info.currency : null);
    }

    @Override
    public final void loadWithParams(String unitId, Map params) {
        loadNativeAd(unitId, null);
    }

    @Override
    public final boolean bindView(NativeAdView nativeAdView) {
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd == null) {
            return false;
        }
        Context context = nativeAdView.getContext();
        if (context == null) {
            return false;
        }
        // Missing SDK text values become empty strings before they reach the view setters.
        String advertiserName = nativeAd.getAdvertiserName();
        if (advertiserName == null) {
            advertiserName = "";
        }
        nativeAdView.setTitle(advertiserName);
        String adBodyText = nativeAd.getAdBodyText();
        if (adBodyText == null) {
            adBodyText = "";
        }
        nativeAdView.setBody(adBodyText);
        // Collects the views that are passed to the SDK as clickable: both media views, plus
        // whichever of title, body and call-to-action the view has.
        ArrayList<View> arrayList = new ArrayList<>();
        String adCallToAction = nativeAd.getAdCallToAction();
        if (adCallToAction == null) {
            adCallToAction = "";
        }
        nativeAdView.setCallToAction(adCallToAction);
        // The main media view is sized to its content and replaces whatever mediaContainer held.
        // If the container is null, the view is still added to the clickable list and registered.
        MediaView mediaView = new MediaView(nativeAdView.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(13);
        mediaView.setLayoutParams(layoutParams);
        arrayList.add(mediaView);
        ViewGroup mediaContainer = nativeAdView.mediaContainer;
        if (mediaContainer != null) {
            mediaContainer.removeAllViews();
            mediaContainer.addView(mediaView);
        }
        // This second MediaView fills its parent and serves as the ad icon. It is passed as the
        // icon argument to registerViewForInteraction and tagged AD_ICON below.
        MediaView mediaView2 = new MediaView(nativeAdView.getContext());
        mediaView2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        arrayList.add(mediaView2);
        ViewGroup iconContainer = nativeAdView.iconContainer;
        if (iconContainer != null) {
            iconContainer.removeAllViews();
            iconContainer.addView(mediaView2);
        }
        View titleView = nativeAdView.titleView;
        if (titleView != null) {
            arrayList.add(titleView);
        }
        View bodyView = nativeAdView.bodyView;
        if (bodyView != null) {
            arrayList.add(bodyView);
        }
        View ctaView = nativeAdView.ctaView;
        if (ctaView != null) {
            arrayList.add(ctaView);
        }
        // The whole NativeAdView is registered as the ad view, with mediaView as the media and
        // mediaView2 as the icon.
        nativeAd.registerViewForInteraction(nativeAdView, mediaView, mediaView2, arrayList);
        // Wrap the existing content in a NativeAdLayout so the AdChoices view can be attached
        if (nativeAdView.getChildCount() != 0) {
            NativeAdLayout nativeAdLayout = new NativeAdLayout(nativeAdView.getContext());
            nativeAdLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only the first child is moved. Any further children stay directly in nativeAdView,
            // and the new layout is added after them.
            View childAt = nativeAdView.getChildAt(0);
            nativeAdView.removeView(childAt);
            nativeAdLayout.addView(childAt);
            AdOptionsView adOptionsView = new AdOptionsView(nativeAdView.getContext(), nativeAd, nativeAdLayout);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The AdChoices view sits at the trailing edge with 15px side margins.
            layoutParams2.gravity = Gravity.END;
            layoutParams2.setMargins(15, 0, 15, 0);
            nativeAdLayout.addView(adOptionsView, layoutParams2);
            nativeAdView.addView(nativeAdLayout);
        }
        // Tags are applied after registration and layout. The icon is always tagged; title, body
        // and call-to-action are tagged only when present.
        NativeAdBase.NativeComponentTag.tagView(mediaView2, NativeAdBase.NativeComponentTag.AD_ICON);
        View titleView2 = nativeAdView.titleView;
        if (titleView2 != null) {
            NativeAdBase.NativeComponentTag.tagView(titleView2, NativeAdBase.NativeComponentTag.AD_TITLE);
        }
        View bodyView2 = nativeAdView.bodyView;
        if (bodyView2 != null) {
            NativeAdBase.NativeComponentTag.tagView(bodyView2, NativeAdBase.NativeComponentTag.AD_BODY);
        }
        View ctaView2 = nativeAdView.ctaView;
        if (ctaView2 != null) {
            NativeAdBase.NativeComponentTag.tagView(ctaView2, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        }
        return true;
    }

    public final void loadNativeAd(String unitId, String currency) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) {
            // Without an app context, the dispatcher gets -102014 and any previous nativeAd is
            // kept.
            this.dispatcher.reportError(-102014, 0, "");
            return;
        }
        NativeAd nativeAd = new NativeAd(context, unitId);
        boolean withoutBid = true;
        // A null currency always loads without a bid. Otherwise StringsKt.isBlank decides whether withBid is
        // used.
        if (currency != null && !StringsKt.isBlank(currency)) {
            withoutBid = false;
        }
        // A new listener is created for each load and receives the unit id. The ad object is
        // stored right after loadAd returns.
        nativeAd.loadAd((withoutBid ? nativeAd.buildLoadAdConfig() : nativeAd.buildLoadAdConfig().withBid(currency)).withAdListener(new NativeViewListener(this, unitId)).build());
        this.nativeAd = nativeAd;
    }


}
