/*
 * Inflates the dialog_answer_recovery_v3 layout resource, or takes an already inflated root, and
 * resolves twelve child views by resource ID into final typed fields. Both inflate overloads end
 * in bind, and bind can also be called on an existing view tree; the constructor only stores what
 * bind found. bind checks every ID in a fixed order and throws on the first one that is absent, so
 * a binding it returns has every field non-null. The object holds no other state, and getRoot
 * exposes the root ConstraintLayout that bind received.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

/**
 * ViewBinding for {@code dialog_answer_recovery_v3}.
 * <p>
 * Keys: cl_container, clGuide, lavFinger, tvClose, tvGuideClose, tvGuideText, tvGuideTitle,
 * tvGuideTryAgain, tvHint, tvTitle, tvTryAgain, vwBg.
 */
public final class DialogAnswerRecoveryV3Binding implements ViewBinding {
    /**
     * This is the view handed to bind, cast to ConstraintLayout rather than looked up by ID, and
     * it is what getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ConstraintLayout guide;
    @NonNull
    public final LottieAnimationView finger;
    @NonNull
    public final AppCompatTextView close;
    @NonNull
    public final AppCompatTextView guideClose;
    @NonNull
    public final AppCompatTextView guideText;
    @NonNull
    public final AppCompatTextView guideTitle;
    @NonNull
    public final AppCompatTextView guideTryAgain;
    /**
     * hint and title are plain TextView while the other text fields are AppCompatTextView, so the
     * casts in bind accept either kind here.
     */
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView title;
    @NonNull
    public final AppCompatTextView tryAgain;
    /**
     * bind applies no cast to this lookup, so a view of any type under R.id.vwBg is accepted.
     */
    @NonNull
    public final View bg;

    /**
     * Stores views that are already resolved and checks nothing itself; the NonNull annotations
     * are not enforced at runtime, so bind is where a missing view is caught.
     */
    public DialogAnswerRecoveryV3Binding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContainer,
            @NonNull ConstraintLayout clGuide,
            @NonNull LottieAnimationView lavFinger,
            @NonNull AppCompatTextView tvClose,
            @NonNull AppCompatTextView tvGuideClose,
            @NonNull AppCompatTextView tvGuideText,
            @NonNull AppCompatTextView tvGuideTitle,
            @NonNull AppCompatTextView tvGuideTryAgain,
            @NonNull TextView tvHint,
            @NonNull TextView tvTitle,
            @NonNull AppCompatTextView tvTryAgain,
            @NonNull View vwBg
    ) {
        this.root = rootView;
        this.container = clContainer;
        this.guide = clGuide;
        this.finger = lavFinger;
        this.close = tvClose;
        this.guideClose = tvGuideClose;
        this.guideText = tvGuideText;
        this.guideTitle = tvGuideTitle;
        this.guideTryAgain = tvGuideTryAgain;
        this.hint = tvHint;
        this.title = tvTitle;
        this.tryAgain = tvTryAgain;
        this.bg = vwBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes no parent, so no layout params are generated for the inflated root and it stays
     * detached.
     */
    @NonNull
    public static DialogAnswerRecoveryV3Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAnswerRecoveryV3Binding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so that LayoutInflater returns the inflated layout root
        // rather than the parent. A given parent still supplies layout params, and attaching is
        // done separately below.
        View view = inflater.inflate(R.layout.dialog_answer_recovery_v3, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing ID throws after the view has already been added
        // to parent.
        return bind(view);
    }

    @NonNull
    public static DialogAnswerRecoveryV3Binding bind(@NonNull View rootView) {
        int id;

        // ViewBindings.findChildViewById searches beneath the root, not the root itself. Lookups
        // run in this order and the first missing ID stops the method: if both tvHint and vwBg
        // were absent, only tvHint would be reported.
        id = R.id.cl_container;
        // The cast assumes the view under this ID is a ConstraintLayout; a view of another type
        // throws ClassCastException here before the null check is reached.
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.clGuide;
        ConstraintLayout guide = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (guide == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.lavFinger;
        LottieAnimationView finger = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (finger == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvClose;
        AppCompatTextView close = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvGuideClose;
        AppCompatTextView guideClose = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (guideClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvGuideText;
        AppCompatTextView guideText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (guideText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvGuideTitle;
        AppCompatTextView guideTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (guideTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvGuideTryAgain;
        AppCompatTextView guideTryAgain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (guideTryAgain == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvHint;
        TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (hint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvTryAgain;
        AppCompatTextView tryAgain = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tryAgain == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.vwBg;
        View bg = ViewBindings.findChildViewById(rootView, id);
        if (bg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after all twelve lookups succeed, so a root that is not a
        // ConstraintLayout fails with ClassCastException here, after the child checks.
        return new DialogAnswerRecoveryV3Binding(
                (ConstraintLayout) rootView,
                container,
                guide,
                finger,
                close,
                guideClose,
                guideText,
                guideTitle,
                guideTryAgain,
                hint,
                title,
                tryAgain,
                bg
        );
    }
}
