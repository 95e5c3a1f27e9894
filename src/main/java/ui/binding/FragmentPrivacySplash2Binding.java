/*
 * Exposes typed references to the seventeen required children of the fragment_privacy_splash2
 * layout, plus its ConstraintLayout root. Either inflate overload builds the tree from that layout
 * and then calls bind. Bind looks each child up by id in a fixed order, throws naming the first id
 * absent, and otherwise hands every view to the constructor. Four children are kept as plain View,
 * so for them only presence is checked and never class.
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

/**
 * Once built, the binding only holds references. Each field is final and set once by the
 * constructor.
 */
public final class FragmentPrivacySplash2Binding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

@NonNull
public final ConstraintLayout clBottom;

@NonNull
public final ConstraintLayout clPrivacyInfo;

@NonNull
public final ConstraintLayout clProgress;

@NonNull
public final ConstraintLayout clStep1;

@NonNull
public final ConstraintLayout clStep2;

@NonNull
public final AppCompatImageView ivPrivacyChecker;

@NonNull
public final AppCompatImageView ivStep1Bg;

@NonNull
public final AppCompatImageView ivStep1Pa;

@NonNull
public final AppCompatTextView tvOverlayTip;

/**
 * A separate view from viewPrivacyBtn below: this one is a text view and that one is a
 * LottieAnimationView, each with its own id.
 */
@NonNull
public final AppCompatTextView tvPrivacyBtn;

@NonNull
public final AppCompatTextView tvPrivacyInfo;

@NonNull
public final AppCompatTextView tvSkip;

@NonNull
public final LottieAnimationView viewPrivacyBtn;

/**
 * Typed as plain View, so any view class with this id is accepted.
 */
@NonNull
public final View vwPrivacyChecker;

@NonNull
public final View vwProgressBg;

@NonNull
public final View vwProgressBg2;

@NonNull
public final View vwProgressFg;

public FragmentPrivacySplash2Binding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout clBottom,
                                      @NonNull ConstraintLayout clPrivacyInfo,
                                      @NonNull ConstraintLayout clProgress,
                                      @NonNull ConstraintLayout clStep1,
                                      @NonNull ConstraintLayout clStep2,
                                      @NonNull AppCompatImageView ivPrivacyChecker,
                                      @NonNull AppCompatImageView ivStep1Bg,
                                      @NonNull AppCompatImageView ivStep1Pa,
                                      @NonNull AppCompatTextView tvOverlayTip,
                                      @NonNull AppCompatTextView tvPrivacyBtn,
                                      @NonNull AppCompatTextView tvPrivacyInfo,
                                      @NonNull AppCompatTextView tvSkip,
                                      @NonNull LottieAnimationView viewPrivacyBtn,
                                      @NonNull View vwPrivacyChecker, @NonNull View vwProgressBg,
                                      @NonNull View vwProgressBg2, @NonNull View vwProgressFg) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clPrivacyInfo = clPrivacyInfo;
    this.clProgress = clProgress;
    this.clStep1 = clStep1;
    this.clStep2 = clStep2;
    this.ivPrivacyChecker = ivPrivacyChecker;
    this.ivStep1Bg = ivStep1Bg;
    this.ivStep1Pa = ivStep1Pa;
    this.tvOverlayTip = tvOverlayTip;
    this.tvPrivacyBtn = tvPrivacyBtn;
    this.tvPrivacyInfo = tvPrivacyInfo;
    this.tvSkip = tvSkip;
    this.viewPrivacyBtn = viewPrivacyBtn;
    this.vwPrivacyChecker = vwPrivacyChecker;
    this.vwProgressBg = vwProgressBg;
    this.vwProgressBg2 = vwProgressBg2;
    this.vwProgressFg = vwProgressFg;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static FragmentPrivacySplash2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // hierarchy.
    return inflate(inflater, null, false);
}

@NonNull
public static FragmentPrivacySplash2Binding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater never attaches the root, and a non-null parent only supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_privacy_splash2, parent, false);
    if (attachToParent) {
        // attachToParent set to true with a null parent throws NullPointerException here.
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static FragmentPrivacySplash2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view; the last tried id names it in the error.
    int id;
    // Success returns from inside this labeled block, so falling out of it always means a lookup
    // failed.
    missingId: {
        // The order of lookups decides which id is reported when several are absent: the first
        // missing one in this sequence wins, and later ones are never checked.
        id = R.id.clBottom;
        ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
        if (clBottom == null) {
            break missingId;
        }

        id = R.id.clPrivacyInfo;
        ConstraintLayout clPrivacyInfo = ViewBindings.findChildViewById(rootView, id);
        if (clPrivacyInfo == null) {
            break missingId;
        }

        id = R.id.clProgress;
        ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
        if (clProgress == null) {
            break missingId;
        }

        id = R.id.clStep1;
        ConstraintLayout clStep1 = ViewBindings.findChildViewById(rootView, id);
        if (clStep1 == null) {
            break missingId;
        }

        id = R.id.clStep2;
        ConstraintLayout clStep2 = ViewBindings.findChildViewById(rootView, id);
        if (clStep2 == null) {
            break missingId;
        }

        id = R.id.ivPrivacyChecker;
        AppCompatImageView ivPrivacyChecker = ViewBindings.findChildViewById(rootView, id);
        if (ivPrivacyChecker == null) {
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

        id = R.id.tvOverlayTip;
        AppCompatTextView tvOverlayTip = ViewBindings.findChildViewById(rootView, id);
        if (tvOverlayTip == null) {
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

        id = R.id.viewPrivacyBtn;
        // The view must be a LottieAnimationView or a subclass. A view with this id but another
        // class throws ClassCastException instead of reaching the error below.
        LottieAnimationView viewPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
        if (viewPrivacyBtn == null) {
            break missingId;
        }

        id = R.id.vwPrivacyChecker;
        // Because the target type is View, this lookup and the three after it can fail only by
        // being absent, never by a cast.
        View vwPrivacyChecker = ViewBindings.findChildViewById(rootView, id);
        if (vwPrivacyChecker == null) {
            break missingId;
        }

        id = R.id.vwProgressBg;
        View vwProgressBg = ViewBindings.findChildViewById(rootView, id);
        if (vwProgressBg == null) {
            break missingId;
        }

        id = R.id.vwProgressBg2;
        View vwProgressBg2 = ViewBindings.findChildViewById(rootView, id);
        if (vwProgressBg2 == null) {
            break missingId;
        }

        id = R.id.vwProgressFg;
        View vwProgressFg = ViewBindings.findChildViewById(rootView, id);
        if (vwProgressFg == null) {
            break missingId;
        }

        // Reached only after all seventeen lookups succeed. The root is cast here, so a root that
        // is not a ConstraintLayout throws ClassCastException at this point.
        return new FragmentPrivacySplash2Binding((ConstraintLayout) rootView, clBottom,
                clPrivacyInfo, clProgress, clStep1, clStep2, ivPrivacyChecker, ivStep1Bg,
                ivStep1Pa, tvOverlayTip, tvPrivacyBtn, tvPrivacyInfo, tvSkip, viewPrivacyBtn,
                vwPrivacyChecker, vwProgressBg, vwProgressBg2, vwProgressFg);
    }
    // id holds the failed lookup. Its resource name, in package:type/entry form, becomes part of
    // the exception message; a missing tvSkip, for example, gives a name ending in id/tvSkip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
