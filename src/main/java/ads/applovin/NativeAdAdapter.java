/*
 * Adapts MAX native ads to the NativeAd2 contract in two phases. load checks for an application
 * context and hands loadNativeAd to a background coroutine, which builds a MaxNativeAdLoader,
 * stores it in nativeLoader and starts the load; NativeAdEventListener later stores the loaded
 * MaxAd in nativeAd. renderInto needs both fields and moves the container's template view into a
 * layout bound through a MAX view binder, while destroy releases both fields. Revenue, load
 * failures and shows all go through the inherited reporter.
 */
package ads.applovin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.rock.R;

import java.util.Map;

import adbase.NativeAd2;

import app.bidding2.BidDetails;

import callbacks.AdEventDispatcher;

import app.lifecycle.ActivityLifecycleTracker;
import app.lifecycle.AppContextHolder;

import revenue.AdRevenueEvent;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import app.coroutine.CoroutineLaunchers;

import widget.NativeAdContainer;

public final class NativeAdAdapter extends NativeAd2 {
    /**
     * Set by NativeAdEventListener when a load succeeds; renderInto returns false while it is
     * null.
     */
    public MaxAd nativeAd;
    /**
     * Set at the end of loadNativeAd once loadAd has been called; renderInto needs it to render
     * the stored ad.
     */
    public MaxNativeAdLoader nativeLoader;
    public String adUnitId = "";

    public NativeAdAdapter(final AdEventDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Scales MAX revenue by 1000, for example 0.004 to 4.0, and sends one event to both the paid
     * and the revenue callbacks.
     */
    public static final void reportRevenue(final NativeAdAdapter adapter, final MaxAd revenueAd) {
        final AdRevenueEvent event = new AdRevenueEvent(revenueAd.getRevenue() * 1000.0, "USD", 1, 85, 1, 85, revenueAd.getNetworkPlacement());
        adapter.reporter.onPaidEvent(event);
        adapter.reporter.onRevenue(event);
    }

    @Override
    public final void load(String adUnit, Map params) {
        Context instance;
        adUnitId = adUnit;
        final Lazy trackerKey = ActivityLifecycleTracker.instanceKey;
        // The context found here is captured by the coroutine, while loadNativeAd looks up the
        // application again when it builds the loader.
        if ((instance = AppContextHolder.getInstance().findApplication()) == null) {
            reporter.onLoadFailed(-102014, 0, "");
            return;
        }
        final CoroutineScope scope = CoroutineLaunchers.defaultScope;
        // Loading runs off the caller's thread, so load returns before the loader exists and any
        // failure arrives later through the reporter.
        CoroutineLaunchers.launchBackground(new LoadNativeAdContinuation(this, instance, params, null));
    }
    
    @Override
    public final boolean renderInto(final NativeAdContainer nativeAdContainer) {
        final MaxAd nativeAd = this.nativeAd;
        boolean rendered = false;
        if (nativeAd == null) {
            return false;
        }
        final MaxNativeAdLoader nativeLoader = this.nativeLoader;
        if (nativeLoader == null) {
            return false;
        }
        if (nativeAdContainer.getContext() == null) {
            return false;
        }
        View detached = null;
        try {
            final Result.Companion companion = Result.Companion;
            View child;
            // Only the first child is used as the ad template. An empty container makes the method
            // return false without reporting anything.
            if (nativeAdContainer.getChildCount() != 0) {
                child = nativeAdContainer.getChildAt(0);
            }
            else {
                child = null;
            }
            if (child != null) {
                // 将容器中的模板视图包进新布局，交给 MAX 绑定各子视图
                nativeAdContainer.removeView(child);
                // Kept so that the catch block can put the template back if anything below throws.
                detached = child;
                final ViewGroup adLayout = new RelativeLayout(nativeAdContainer.getContext());
                // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the template fills
                // the width of the new layout.
                adLayout.addView(child, -1, -2);
                final MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(adLayout);
                final ViewGroup iconContainer = nativeAdContainer.iconContainer;
                if (iconContainer != null) {
                    iconContainer.removeAllViews();
                    // The icon slot is emptied and filled with a new ImageView that carries a
                    // fixed id, and the binder is told to use that id.
                    final View imageView = new ImageView(nativeAdContainer.getContext());
                    imageView.setId(R.id.iv_max_platform_native_icon);
                    iconContainer.addView(imageView, -1, -1);
                    builder.setIconImageViewId(R.id.iv_max_platform_native_icon);
                }
                final View titleView = nativeAdContainer.titleView;
                // Title, body and call-to-action are bound by the ids their views already carry in
                // the template.
                if (titleView != null) {
                    builder.setTitleTextViewId(titleView.getId());
                }
                final View bodyView = nativeAdContainer.bodyView;
                if (bodyView != null) {
                    builder.setBodyTextViewId(bodyView.getId());
                }
                final View ctaView = nativeAdContainer.ctaView;
                if (ctaView != null) {
                    builder.setCallToActionButtonId(ctaView.getId());
                }
                final RelativeLayout mediaView = nativeAdContainer.mediaView;
                if (mediaView != null) {
                    // Existing media content is cleared so the group is empty before MAX renders
                    // into it.
                    mediaView.removeAllViews();
                    builder.setMediaContentViewGroupId(mediaView.getId());
                }
                builder.setOptionsContentViewGroupId(R.id.fly_max_platform_options_view);
                final View optionsView = new FrameLayout(nativeAdContainer.getContext());
                optionsView.setId(R.id.fly_max_platform_options_view);
                // Unit 1 is dip, so 25 dp becomes 50 px on a screen with density 2.0. The system
                // display metrics are used here, not those of the container's context.
                final int optionsSize = (int) TypedValue.applyDimension(1, 25.0f, Resources.getSystem().getDisplayMetrics());
                final RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(optionsSize, optionsSize);
                // Rule 11 aligns the options view to the parent's right edge. The 15 px side
                // margins are raw pixels, not dp.
                optionsParams.addRule(11);
                optionsParams.setMargins(15, 0, 15, 0);
                adLayout.addView(optionsView, optionsParams);
                optionsView.bringToFront();
                // The Ad label is created only when the container declares a label view. Its 50 by
                // 35 size is in pixels, rule 10 pins it to the top and gravity 17 centres the
                // text.
                if (nativeAdContainer.adLabel != null) {
                    final RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(50, 35);
                    labelParams.addRule(10);
                    labelParams.setMargins(15, 0, 15, 0);
                    final TextView labelView = new TextView(nativeAdContainer.getContext());
                    labelView.setLayoutParams(labelParams);
                    labelView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                    labelView.setGravity(17);
                    labelView.setTextSize(10.0f);
                    labelView.setTextColor(Color.argb(255, 45, 174, 201));
                    labelView.setText("Ad");
                    adLayout.addView(labelView, labelParams);
                }
                // The binder layout holds the template, so rendering fills the template's own
                // views, and the MAX view is then added to the now-empty container.
                final MaxNativeAdView adView = new MaxNativeAdView(builder.build(), nativeAdContainer.getContext());
                nativeLoader.render(adView, nativeAd);
                nativeAdContainer.addView(adView);
                rendered = true;
            }
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
            // The template is restored at index 0 only when it is no longer a direct child of the
            // container. It is first removed from any other parent it was moved into, such as the
            // binder layout.
            if (detached != null && detached.getParent() != nativeAdContainer) {
                if (detached.getParent() instanceof ViewGroup) {
                    ((ViewGroup) detached.getParent()).removeView(detached);
                }
                nativeAdContainer.addView(detached, 0);
            }
        }
        // onShown fires only after a full render, so a missing template or a thrown error reports
        // nothing.
        if (rendered) {
            this.reporter.onShown();
        }
        return rendered;
    }
    
    @Override
    public final void onEvent(final String s, final BidDetails bidDetails) {
    }
    
    /**
     * With no ad set, only the loader is destroyed and cleared. Otherwise both fields are cleared
     * only after the loader's destroy returns.
     */
    @Override
    public final void destroy() {
        try {
            final Result.Companion companion = Result.Companion;
            final MaxAd nativeAd = this.nativeAd;
            if (nativeAd == null) {
                if (this.nativeLoader != null) {
                    this.nativeLoader.destroy();
                    this.nativeLoader = null;
                }
                return;
            }
            final MaxNativeAdLoader nativeLoader = this.nativeLoader;
            // An ad with no loader is left untouched, so both fields keep their values.
            if (nativeLoader == null) {
                return;
            }
            nativeLoader.destroy(nativeAd);
            this.nativeLoader = null;
            this.nativeAd = null;
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            ResultKt.createFailure(t);
        }
    }
    
    /**
     * Runs on the background coroutine launched by load. Any exception before the loader is stored
     * becomes a failure result and is reported with code -105004, while an error from the extra
     * parameter alone is swallowed and the load continues.
     */
    public final void loadNativeAd(final Map params) {
        Object o;
        try {
            final Result.Companion companion = Result.Companion;
            final MaxAdRevenueListener revenueListener = revenueAd -> reportRevenue(this, revenueAd);
            final NativeAdEventListener nativeAdListener = new NativeAdEventListener(this);
            final MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(this.adUnitId, AppContextHolder.getInstance().findApplication());
            nativeAdLoader.setRevenueListener(revenueListener);
            nativeAdLoader.setNativeAdListener(nativeAdListener);
            String s = null;
            Object value = null;
            try {
                // The extra parameter is set whenever params is non-null, with a null value when
                // the key is missing.
                if (params != null) {
                    final Object rawValue = params.get("key_ac_ff");
                    if (rawValue != null) {
                        s = rawValue.toString();
                        value = s;
                    }
                    nativeAdLoader.setExtraParameter("jC7Fp", s);
                    value = Unit.INSTANCE;
                }
            }
            catch (Throwable t) {
                final Result.Companion companion2 = Result.Companion;
                ResultKt.createFailure(t);
            }
            nativeAdLoader.loadAd();
            // Stored only after loadAd returns; if loading throws, the field keeps the previous
            // loader.
            this.nativeLoader = nativeAdLoader;
            o = Unit.INSTANCE;
        }
        catch (Throwable t2) {
            final Result.Companion companion3 = Result.Companion;
            o = ResultKt.createFailure(t2);
        }
        // Only a failure result triggers the report. A normal run leaves Unit here and reports
        // nothing.
        if ((o instanceof Result.Failure ? ((Result.Failure) o).exception : null) != null) {
            this.reporter.onLoadFailed(-105004, 0, "");
        }
    }
}
