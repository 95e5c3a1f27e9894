/*
 * Binds the views of a native ad list item under a RelativeLayout root: an ad choices area, a main
 * image, an icon, advertiser, title and body texts, and a call-to-action button. Inflation
 * produces a detached item, optionally adds it to a parent, and hands it to bind. bind resolves
 * ten children by ID in a fixed order and throws on the first absent one, naming it by its
 * resource name. contentLayout is not looked up but is the root itself, so rootView and
 * contentLayout always refer to the same object.
 */
package ad.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soldavan.multiplatform.R;

public final class TpNativeAdListItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The same object as rootView, exposed under a second name rather than found by ID.
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final FrameLayout adChoicesContainer;

    @NonNull
    public final LinearLayout adLayout;

    /**
     * An ImageView, while nativeMainImage below is a RelativeLayout; the two similar names point
     * at views of different classes.
     */
    @NonNull
    public final ImageView adMainImage;

    @NonNull
    public final ImageView nativeAdChoice;

    @NonNull
    public final TextView nativeAdvertiser;

    @NonNull
    public final Button nativeCtaBtn;

    @NonNull
    public final ImageView nativeIconImage;

    /**
     * A RelativeLayout container, not an image view, despite the field name.
     */
    @NonNull
    public final RelativeLayout nativeMainImage;

    @NonNull
    public final TextView nativeText;

    @NonNull
    public final TextView nativeTitle;

    public TpNativeAdListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout contentLayout, @NonNull FrameLayout adChoicesContainer,
            @NonNull LinearLayout adLayout, @NonNull ImageView adMainImage,
            @NonNull ImageView nativeAdChoice, @NonNull TextView nativeAdvertiser,
            @NonNull Button nativeCtaBtn, @NonNull ImageView nativeIconImage,
            @NonNull RelativeLayout nativeMainImage, @NonNull TextView nativeText,
            @NonNull TextView nativeTitle) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.adChoicesContainer = adChoicesContainer;
        this.adLayout = adLayout;
        this.adMainImage = adMainImage;
        this.nativeAdChoice = nativeAdChoice;
        this.nativeAdvertiser = nativeAdvertiser;
        this.nativeCtaBtn = nativeCtaBtn;
        this.nativeIconImage = nativeIconImage;
        this.nativeMainImage = nativeMainImage;
        this.nativeText = nativeText;
        this.nativeTitle = nativeTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TpNativeAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TpNativeAdListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, using parent only for layout params; addView below does the
        // attaching, so attachment happens in one place.
        View root = inflater.inflate(R.layout.tp_native_ad_list_item, parent, false);
        // A true flag with a null parent throws a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TpNativeAdListItemBinding bind(@NonNull View rootView) {
        // Tracks the ID currently being searched so that the message names it on break. For
        // example, a missing tp_native_cta_btn stops the chain before the icon, main image, text
        // and title lookups.
        int id;
        missingId: {
            // The root layout doubles as the content layout.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.tp_ad_choices_container;
            FrameLayout adChoicesContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adChoicesContainer == null) {
                break missingId;
            }

            id = R.id.tp_layout_ad;
            LinearLayout adLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (adLayout == null) {
                break missingId;
            }

            id = R.id.tp_mopub_native_main_image;
            ImageView adMainImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (adMainImage == null) {
                break missingId;
            }

            id = R.id.tp_native_ad_choice;
            ImageView nativeAdChoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nativeAdChoice == null) {
                break missingId;
            }

            id = R.id.tp_native_advertiser;
            TextView nativeAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nativeAdvertiser == null) {
                break missingId;
            }

            id = R.id.tp_native_cta_btn;
            Button nativeCtaBtn = (Button) ViewBindings.findChildViewById(rootView, id);
            if (nativeCtaBtn == null) {
                break missingId;
            }

            id = R.id.tp_native_icon_image;
            ImageView nativeIconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (nativeIconImage == null) {
                break missingId;
            }

            id = R.id.tp_native_main_image;
            RelativeLayout nativeMainImage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (nativeMainImage == null) {
                break missingId;
            }

            id = R.id.tp_native_text;
            TextView nativeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nativeText == null) {
                break missingId;
            }

            id = R.id.tp_native_title;
            TextView nativeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nativeTitle == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as contentLayout. A root that is
            // not a RelativeLayout has already failed with ClassCastException at the earlier cast
            // in this method.
            return new TpNativeAdListItemBinding((RelativeLayout) rootView, contentLayout,
                    adChoicesContainer, adLayout, adMainImage, nativeAdChoice, nativeAdvertiser,
                    nativeCtaBtn, nativeIconImage, nativeMainImage, nativeText, nativeTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
