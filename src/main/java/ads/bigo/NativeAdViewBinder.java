/*
 * Turns a container whose first child is a prepared layout into a registered native ad view. It
 * copies the ad's text into the container and creates SDK icon, media and options views, placing
 * them in the container's slots. It adds a small "Ad" label when the container has none and tags
 * the views with fixed integers. Finally it moves the original child inside a NativeAdView and
 * registers that view with the ad for interaction tracking. bindView returns true only if every
 * step ran without an exception.
 */
package ads.bigo;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import sg.bigo.ads.api.AdIconView;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdView;

import widget.NativeAdContainer;

public final class NativeAdViewBinder {

    public final NativeAd nativeAd;

    public NativeAdViewBinder(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public boolean bindView(NativeAdContainer bgAdContainer) {
        // Without a first child there is nothing to wrap, so binding fails before any text or view
        // is changed.
        View view = bgAdContainer.getChildAt(0);
        if (view == null) {
            return false;
        }

        try {
            // Title and description are set without a null check; only the call-to-action is
            // guarded.
            bgAdContainer.setTitle(nativeAd.getTitle());
            bgAdContainer.setDescription(nativeAd.getDescription());

            String cta = nativeAd.getCallToAction();
            // A null call-to-action leaves the container's existing call-to-action untouched.
            if (cta != null) {
                bgAdContainer.setCallToAction(cta);
            }

            RelativeLayout.LayoutParams params =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            NativeAdView adView = new NativeAdView(bgAdContainer.getContext());
            // Each view gets a fixed integer tag; the options view and the label both get 8.
            adView.setTag(Integer.valueOf(11));

            AdIconView adIconView = new AdIconView(bgAdContainer.getContext());
            adIconView.setLayoutParams(params);
            adIconView.setTag(Integer.valueOf(1));

            // Icon and media views are added only when the container has slots for them, but they
            // are created and passed to registerViewForInteraction either way.
            ViewGroup iconContainer = bgAdContainer.iconContainer;
            if (iconContainer != null) {
                iconContainer.addView(adIconView);
            }

            MediaView mediaView = new MediaView(bgAdContainer.getContext());
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The media view fills the width and is centred in its slot.
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaView.setLayoutParams(params);
            mediaView.setTag(Integer.valueOf(5));

            ViewGroup mediaContainer = bgAdContainer.mediaContainer;
            if (mediaContainer != null) {
                mediaContainer.addView(mediaView);
            }

            AdOptionsView optionsView = new AdOptionsView(bgAdContainer.getContext());
            optionsView.setBackgroundColor(Color.argb(255, 234, 234, 234));
            optionsView.bringToFront();
            optionsView.setTag(Integer.valueOf(8));

            // Converts 8 dp to pixels with the system display metrics; at density 2.0 this gives
            // 16 px, the side of the square options view.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f,
                    Resources.getSystem().getDisplayMetrics());

            // The options view and the label go into the first child itself; when that child is a
            // plain View it gets neither.
            ViewGroup adOptions = (view instanceof ViewGroup) ? (ViewGroup) view : null;
            if (adOptions != null) {
                params = new RelativeLayout.LayoutParams(size, size);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // These margins are raw pixels and are not scaled by density, unlike the options
                // view size.
                params.setMargins(15, 0, 15, 0);
                adOptions.addView(optionsView, params);
            }

            if (bgAdContainer.adLabel == null) {
                TextView adLabel = new TextView(bgAdContainer.getContext());
                // The label's 50 by 35 size and its margins are raw pixels; the label is built
                // only when the container has no adLabel of its own.
                params = new RelativeLayout.LayoutParams(50, 35);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.setMargins(15, 0, 15, 0);
                adLabel.setLayoutParams(params);
                adLabel.setBackgroundColor(Color.argb(255, 234, 234, 234));
                adLabel.setGravity(Gravity.CENTER);
                adLabel.setText("Ad");
                adLabel.setTextSize(10);
                adLabel.setTextColor(Color.argb(255, 45, 174, 201));
                adLabel.bringToFront();
                adLabel.setTag(Integer.valueOf(8));

                ViewGroup adLabel2 = (view instanceof ViewGroup) ? (ViewGroup) view : null;
                if (adLabel2 != null) {
                    adLabel2.addView(adLabel);
                }
            }

            // The container's own text and button views are tagged here and registered below as
            // the clickable views.
            View tvTitle = bgAdContainer.headlineView;
            View tvDescription = bgAdContainer.bodyView;
            View btnClickable = bgAdContainer.ctaView;

            if (tvTitle != null) tvTitle.setTag(Integer.valueOf(2));
            if (tvDescription != null) tvDescription.setTag(Integer.valueOf(6));
            if (btnClickable != null) btnClickable.setTag(Integer.valueOf(7));

            // The child is detached first, because a view that still has a parent cannot be added
            // to another; the wrapper then takes its place as the container's last child.
            bgAdContainer.removeView(view);
            adView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.addView(view);
            bgAdContainer.addView(adView);

            // Null text views go into the clickable list as null entries.
            nativeAd.registerViewForInteraction(adView, mediaView, adIconView, optionsView, CollectionsKt.listOf(new View[]{tvTitle, tvDescription, btnClickable}));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
