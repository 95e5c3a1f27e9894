/*
 * Inflates the floatwindow_setting_guide layout, or takes an existing root, and resolves nine
 * child views by ID into final typed fields alongside the root. The inflate overloads end in bind,
 * which walks the IDs inside a labeled block. Any missing view breaks out of the block to a single
 * throw at the end, which reports the ID last assigned. The root is cast once and stored twice, as
 * root and as content, so both fields refer to the same view.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

public final class FloatWindowSettingGuideBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Same object as root; bind passes the root for both and never looks up a content ID.
     */
    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final ConstraintLayout card;

    @NonNull
    public final AppCompatImageView appLauncher;

    @NonNull
    public final AppCompatImageView close;

    /**
     * Plain View, so bind places no type constraint on the view at R.id.iv_top_bg.
     */
    @NonNull
    public final View topBg;

    @NonNull
    public final LottieAnimationView button;

    @NonNull
    public final AppCompatTextView appName;

    @NonNull
    public final AppCompatTextView faithTip;

    @NonNull
    public final AppCompatTextView tipsContent;

    @NonNull
    public final AppCompatTextView tipsSecond;


    /**
     * The argument order in bind must match this order. Several parameters share a type, so a swap
     * would still compile.
     */
    public FloatWindowSettingGuideBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContent,
            @NonNull ConstraintLayout contentCard,
            @NonNull AppCompatImageView ivAppLauncher,
            @NonNull AppCompatImageView ivClose,
            @NonNull View ivTopBg,
            @NonNull LottieAnimationView lavButton,
            @NonNull AppCompatTextView tvAppName,
            @NonNull AppCompatTextView tvFaithTip,
            @NonNull AppCompatTextView tvTipsContent,
            @NonNull AppCompatTextView tvTipsSecond

            ) {
        this.root = rootView;
        this.content = clContent;
        this.card = contentCard;
        this.appLauncher = ivAppLauncher;
        this.close = ivClose;
        this.topBg = ivTopBg;
        this.button = lavButton;
        this.appName = tvAppName;
        this.faithTip = tvFaithTip;
        this.tipsContent = tvTipsContent;
        this.tipsSecond = tvTipsSecond;

    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static FloatWindowSettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FloatWindowSettingGuideBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the call returns the inflated root rather than the parent;
        // attaching, when requested, happens on the next lines.
        View view = inflater.inflate(R.layout.floatwindow_setting_guide, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static FloatWindowSettingGuideBinding bind(@NonNull View rootView) {


        int id;
        // The labeled block lets every failed lookup share one error path: break skips the return
        // and falls through to the throw below.
        missing_id: {


        id = R.id.content_card;
        // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            break missing_id;
        }

        id = R.id.iv_app_launcher;
        AppCompatImageView appLauncher = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (appLauncher == null) {
            break missing_id;
        }

        id = R.id.iv_close;
        AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        // For example, if iv_close is absent, id still holds R.id.iv_close when break runs, and
        // the message names that ID.
        if (close == null) {
            break missing_id;
        }

        id = R.id.iv_top_bg;
        View topBg = ViewBindings.findChildViewById(rootView, id);
        if (topBg == null) {
            break missing_id;
        }

        id = R.id.lavButton;
        LottieAnimationView button = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            break missing_id;
        }

        id = R.id.tv_app_name;
        AppCompatTextView appName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (appName == null) {
            break missing_id;
        }

        id = R.id.tv_faith_tip;
        AppCompatTextView faithTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (faithTip == null) {
            break missing_id;
        }

        id = R.id.tv_tips_content;
        AppCompatTextView tipsContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tipsContent == null) {
            break missing_id;
        }

        id = R.id.tv_tips_second;
        AppCompatTextView tipsSecond = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tipsSecond == null) {
            break missing_id;
        }

        return new FloatWindowSettingGuideBinding(
                constraintLayout,
                constraintLayout,
                card,
                appLauncher,
                close,
                topBg,
                button,
                appName,
                faithTip,
                tipsContent,
                tipsSecond
        );
        }
        // Reached only through a break. id holds the ID whose lookup returned null, and
        // getResourceName renders it in package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
}
}
