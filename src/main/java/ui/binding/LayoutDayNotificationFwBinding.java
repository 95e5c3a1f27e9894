/*
 * Inflates the layout_day_notification_fw layout, or takes an existing root, and resolves six
 * child views by ID into final typed fields. Partway through bind, the root is cast to
 * ConstraintLayout and stored as both root and container, so those two fields are the same view.
 * Each lookup that finds nothing throws at once with the ID's resource name, so a binding that is
 * returned has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

/**
 * ViewBinding for {@code layout_day_notification_fw}.
 * <p>
 * Keys: ivBg, iv_close_fw, lottie_btn, tvBtn, tvDayContent, tv_day_reference.
 */
public final class LayoutDayNotificationFwBinding implements ViewBinding {
    /**
     * Same object as container, because bind passes one reference for both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView background;
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final LottieAnimationView button;
    @NonNull
    public final TextView btnText;
    @NonNull
    public final TextView dayContent;
    @NonNull
    public final TextView dayReference;

    /**
     * bind hands the root in twice. Passing distinct views here would make root and container
     * differ, which bind itself never does.
     */
    public LayoutDayNotificationFwBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivBg,
            @NonNull AppCompatImageView ivCloseFw,
            @NonNull ConstraintLayout llContainer,
            @NonNull LottieAnimationView lottieBtn,
            @NonNull TextView tvBtn,
            @NonNull TextView tvDayContent,
            @NonNull TextView tvDayReference
    ) {
        this.root = rootView;
        this.background = ivBg;
        this.closeButton = ivCloseFw;
        this.container = llContainer;
        this.button = lottieBtn;
        this.btnText = tvBtn;
        this.dayContent = tvDayContent;
        this.dayReference = tvDayReference;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDayNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDayNotificationFwBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout root that bind needs; attaching
        // to parent is done by hand below.
        View view = inflater.inflate(R.layout.layout_day_notification_fw, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutDayNotificationFwBinding bind(@NonNull View rootView) {
        int id;

        // findChildViewById searches beneath the root only. Lookups run in this order, and the
        // first missing ID throws and is named through getResourceName.
        id = R.id.ivBg;
        AppCompatImageView background = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (background == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.iv_close_fw;
        AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root view itself serves as the container.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // The root cast sits between the close-button and lottie_btn lookups. A root that is not a
        // ConstraintLayout therefore throws ClassCastException after ivBg and iv_close_fw are
        // checked, but before lottie_btn is looked up.
        id = R.id.lottie_btn;
        LottieAnimationView button = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvBtn;
        TextView btnText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvDayContent;
        TextView dayContent = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dayContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tv_day_reference;
        TextView dayReference = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dayReference == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // container is passed for both the root and the container parameter.
        return new LayoutDayNotificationFwBinding(
                container,
                background,
                closeButton,
                container,
                button,
                btnText,
                dayContent,
                dayReference
        );
    }
}
