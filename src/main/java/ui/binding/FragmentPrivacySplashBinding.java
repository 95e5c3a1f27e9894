/*
 * Holds typed references to the root ConstraintLayout and twenty-one child views of the
 * fragment_privacy_splash layout, including five nested ConstraintLayouts, image and text views,
 * two LottieAnimationViews and two plain Views. Callers use inflate to build the tree or bind to
 * wrap an existing one; inflate ends in bind. bind resolves the children by id one at a time and
 * stops at the first absent id with a NullPointerException naming it, so either every field is set
 * or no instance is returned.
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
import com.ralveria.dasbible.widget.LibOutTextView;

/**
 * Field declaration order differs from constructor parameter order; the constructor follows the
 * order in which bind looks ids up and assigns each parameter to a renamed field.
 */
public final class FragmentPrivacySplashBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Set from the child with id layout_base, not from the root; rootView is a separate reference.
     */
    @NonNull
    public final ConstraintLayout baseLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final AppCompatImageView centerIcon;

    @NonNull
    public final AppCompatImageView overlayBgIcon;

    @NonNull
    public final ConstraintLayout overlayLayout;

    @NonNull
    public final ConstraintLayout overlayLayout2;

    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final AppCompatTextView privacyBtnText;

    /**
     * Taken from id viewPrivacyBtn, while privacyBtnBgIcon is an image view taken from id
     * vwPrivacyBtnBg; the field names do not follow the id prefixes.
     */
    @NonNull
    public final LottieAnimationView privacyBtnAnimation;

    @NonNull
    public final AppCompatImageView privacyBtnBgIcon;

    @NonNull
    public final AppCompatTextView privacyInfoText;

    /**
     * Declared as plain View, so only base View methods are available without a cast; bound from
     * id vwProgressBg.
     */
    @NonNull
    public final View progressBgView;

    @NonNull
    public final View progressFgView;

    @NonNull
    public final AppCompatImageView step1BgIcon;

    @NonNull
    public final AppCompatImageView step1PaIcon;

    @NonNull
    public final LibOutTextView step1PbText;

    @NonNull
    public final LibOutTextView step2PbText;

    @NonNull
    public final AppCompatImageView step2BgIcon;

    @NonNull
    public final LottieAnimationView step2Animation;

    @NonNull
    public final LibOutTextView step2TipPbText;

    @NonNull
    public final AppCompatTextView skipText;

    /**
     * After the root come five ConstraintLayouts, six AppCompatImageViews, three
     * AppCompatTextViews, three LibOutTextViews, two LottieAnimationViews and two Views,
     * interleaved. Arguments of the same type can be swapped without a compile error, so any
     * caller must keep this exact order, which matches the lookup order in bind.
     */
    public FragmentPrivacySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBottom,
            @NonNull ConstraintLayout clOverlay, @NonNull ConstraintLayout clOverlay2,
            @NonNull ConstraintLayout clProgress, @NonNull AppCompatImageView ivCenter,
            @NonNull AppCompatImageView ivOverlayBg, @NonNull AppCompatImageView ivStep1Bg,
            @NonNull AppCompatImageView ivStep1Pa, @NonNull AppCompatImageView ivStep2Bg,
            @NonNull LottieAnimationView lavStep2, @NonNull ConstraintLayout layoutBase,
            @NonNull AppCompatTextView tvPrivacyBtn, @NonNull AppCompatTextView tvPrivacyInfo,
            @NonNull AppCompatTextView tvSkip, @NonNull LibOutTextView tvStep1Pb, @NonNull LibOutTextView tvStep2Pb,
            @NonNull LibOutTextView tvStep2TipPb, @NonNull LottieAnimationView viewPrivacyBtn,
            @NonNull AppCompatImageView vwPrivacyBtnBg, @NonNull View vwProgressBg, @NonNull View vwProgressFg) {
        this.rootView = rootView;
        this.bottomLayout = clBottom;
        this.overlayLayout = clOverlay;
        this.overlayLayout2 = clOverlay2;
        this.progressLayout = clProgress;
        this.centerIcon = ivCenter;
        this.overlayBgIcon = ivOverlayBg;
        this.step1BgIcon = ivStep1Bg;
        this.step1PaIcon = ivStep1Pa;
        this.step2BgIcon = ivStep2Bg;
        this.step2Animation = lavStep2;
        // layoutBase arrives as the twelfth argument but its field is declared first; the mapping
        // here goes by name, not position.
        this.baseLayout = layoutBase;
        this.privacyBtnText = tvPrivacyBtn;
        this.privacyInfoText = tvPrivacyInfo;
        this.skipText = tvSkip;
        this.step1PbText = tvStep1Pb;
        this.step2PbText = tvStep2Pb;
        this.step2TipPbText = tvStep2TipPb;
        this.privacyBtnAnimation = viewPrivacyBtn;
        this.privacyBtnBgIcon = vwPrivacyBtnBg;
        this.progressBgView = vwProgressBg;
        this.progressFgView = vwProgressFg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach; the next lines add the view themselves, which
        // throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_privacy_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacySplashBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        // Each lookup writes id before searching, so a break leaves id naming exactly the view
        // that failed; for example, if tvSkip is absent, the thirteen lookups before it succeeded
        // and the message carries the tvSkip id name.
        missingId: {
            id = R.id.clBottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.clOverlay;
            ConstraintLayout clOverlay = ViewBindings.findChildViewById(rootView, id);
            if (clOverlay == null) {
                break missingId;
            }

            id = R.id.clOverlay2;
            ConstraintLayout clOverlay2 = ViewBindings.findChildViewById(rootView, id);
            if (clOverlay2 == null) {
                break missingId;
            }

            id = R.id.clProgress;
            ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
            if (clProgress == null) {
                break missingId;
            }

            id = R.id.iv_center;
            AppCompatImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
            if (ivCenter == null) {
                break missingId;
            }

            id = R.id.iv_overlay_bg;
            AppCompatImageView ivOverlayBg = ViewBindings.findChildViewById(rootView, id);
            if (ivOverlayBg == null) {
                break missingId;
            }

            id = R.id.ivStep1Bg;
            AppCompatImageView ivStep1Bg = ViewBindings.findChildViewById(rootView, id);
            if (ivStep1Bg == null) {
                break missingId;
            }

            id = R.id.ivStep1Pa;
            AppCompatImageView ivStep1Pa = ViewBindings.findChildViewById(rootView, id);
            if (ivStep1Pa == null) {
                break missingId;
            }

            id = R.id.ivStep2Bg;
            AppCompatImageView ivStep2Bg = ViewBindings.findChildViewById(rootView, id);
            if (ivStep2Bg == null) {
                break missingId;
            }

            id = R.id.lavStep2;
            LottieAnimationView lavStep2 = ViewBindings.findChildViewById(rootView, id);
            if (lavStep2 == null) {
                break missingId;
            }

            id = R.id.layout_base;
            ConstraintLayout layoutBase = ViewBindings.findChildViewById(rootView, id);
            if (layoutBase == null) {
                break missingId;
            }

            id = R.id.tvPrivacyBtn;
            AppCompatTextView tvPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyBtn == null) {
                break missingId;
            }

            id = R.id.tvPrivacyInfo;
            AppCompatTextView tvPrivacyInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyInfo == null) {
                break missingId;
            }

            id = R.id.tvSkip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            id = R.id.tvStep1Pb;
            LibOutTextView tvStep1Pb = ViewBindings.findChildViewById(rootView, id);
            if (tvStep1Pb == null) {
                break missingId;
            }

            id = R.id.tvStep2Pb;
            LibOutTextView tvStep2Pb = ViewBindings.findChildViewById(rootView, id);
            if (tvStep2Pb == null) {
                break missingId;
            }

            id = R.id.tvStep2TipPb;
            LibOutTextView tvStep2TipPb = ViewBindings.findChildViewById(rootView, id);
            if (tvStep2TipPb == null) {
                break missingId;
            }

            id = R.id.viewPrivacyBtn;
            LottieAnimationView viewPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
            if (viewPrivacyBtn == null) {
                break missingId;
            }

            id = R.id.vwPrivacyBtnBg;
            AppCompatImageView vwPrivacyBtnBg = ViewBindings.findChildViewById(rootView, id);
            if (vwPrivacyBtnBg == null) {
                break missingId;
            }

            id = R.id.vwProgressBg;
            // Looked up as a plain View, so the child under this id may be any View subclass.
            View vwProgressBg = ViewBindings.findChildViewById(rootView, id);
            if (vwProgressBg == null) {
                break missingId;
            }

            id = R.id.vwProgressFg;
            View vwProgressFg = ViewBindings.findChildViewById(rootView, id);
            if (vwProgressFg == null) {
                break missingId;
            }

            // The root cast runs only after all twenty-one lookups succeed, so a root of another
            // type with every child present throws ClassCastException, while a tree missing a
            // child throws the NullPointerException below first.
            return new FragmentPrivacySplashBinding((ConstraintLayout) rootView, clBottom, clOverlay, clOverlay2,
                    clProgress, ivCenter, ivOverlayBg, ivStep1Bg, ivStep1Pa, ivStep2Bg, lavStep2, layoutBase,
                    tvPrivacyBtn, tvPrivacyInfo, tvSkip, tvStep1Pb, tvStep2Pb, tvStep2TipPb, viewPrivacyBtn,
                    vwPrivacyBtnBg, vwProgressBg, vwProgressFg);
        }
        // getResourceName converts the numeric id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
