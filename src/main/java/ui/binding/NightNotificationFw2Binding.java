/*
 * Inflates the layout_night_notification_fw2 layout, or takes an existing root, and resolves seven
 * child views by ID into final typed fields. Partway through, bind casts the root to
 * ConstraintLayout and stores it as container as well as root, so those two fields hold the same
 * view. Every lookup that returns null throws at once with the ID's resource name, so a binding
 * that is returned has all fields set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

/**
 * ViewBinding for {@code layout_night_notification_fw2}.
 * <p>
 * Keys: ivBg, iv_close_fw, ivPrayer, tvBtn, tvNightContent, tv_night_reference, vwBtnBg.
 */
public final class NightNotificationFw2Binding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Unlike the close and prayer image views, this one is a ShapeableImageView; the cast in bind
     * fails if the view under R.id.ivBg is another type.
     */
    @NonNull
    public final ShapeableImageView background;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final AppCompatImageView prayer;

    /**
     * bind fills this with the root itself rather than through an ID lookup.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView btnText;

    @NonNull
    public final AppCompatTextView nightContent;

    @NonNull
    public final AppCompatTextView nightReference;

    /**
     * Plain View from R.id.vwBtnBg; no cast is applied, so any view type is accepted.
     */
    @NonNull
    public final View btnBackground;

    /**
     * Several parameters share the AppCompatTextView or ConstraintLayout type, so the argument
     * order in bind must match this order exactly; a swap would still compile.
     */
    public NightNotificationFw2Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivBg,
            @NonNull AppCompatImageView ivCloseFw,
            @NonNull AppCompatImageView ivPrayer,
            @NonNull ConstraintLayout llContainer,
            @NonNull AppCompatTextView tvBtn,
            @NonNull AppCompatTextView tvNightContent,
            @NonNull AppCompatTextView tvNightReference,
            @NonNull View vwBtnBg
    ) {
        this.root = rootView;
        this.background = ivBg;
        this.close = ivCloseFw;
        this.prayer = ivPrayer;
        this.container = llContainer;
        this.btnText = tvBtn;
        this.nightContent = tvNightContent;
        this.nightReference = tvNightReference;
        this.btnBackground = vwBtnBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NightNotificationFw2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NightNotificationFw2Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the call returns the layout root that bind needs, instead of
        // parent.
        View view = inflater.inflate(R.layout.layout_night_notification_fw2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static NightNotificationFw2Binding bind(@NonNull View rootView) {
        int id;

        // findChildViewById searches beneath the root. Lookups run in this order and stop at the
        // first missing ID.
        id = R.id.ivBg;
        ShapeableImageView background = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_close_fw;
        AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.ivPrayer;
        AppCompatImageView prayer = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (prayer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root view itself serves as the container.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // The root cast just above runs after ivBg, iv_close_fw and ivPrayer are found. A root of
        // another type therefore throws ClassCastException there, before tvBtn is looked up.
        id = R.id.tvBtn;
        AppCompatTextView btnText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (btnText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvNightContent;
        AppCompatTextView nightContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (nightContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_night_reference;
        AppCompatTextView nightReference = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (nightReference == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.vwBtnBg;
        View btnBackground = ViewBindings.findChildViewById(rootView, id);
        if (btnBackground == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // rootView is cast again here and passed as root, while container carries the same view
        // from the earlier cast.
        return new NightNotificationFw2Binding(
                (ConstraintLayout) rootView,
                background,
                close,
                prayer,
                container,
                btnText,
                nightContent,
                nightReference,
                btnBackground
        );
    }
}
