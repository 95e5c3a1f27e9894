/*
 * Gives typed access to the six required children of the dialog_floatwindow_guide layout, whose
 * root is a ConstraintLayout. Inflate builds the tree from that layout and passes the root to
 * bind. Bind checks each child id in turn and throws on the first one absent, naming it; otherwise
 * it returns a binding that holds the root and all six children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

public final class DialogFloatwindowGuideBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

@NonNull
public final AppCompatImageView ivClose;

@NonNull
public final AppCompatImageView ivTopBg;

@NonNull
public final LottieAnimationView lottie;

@NonNull
public final FrameLayout tvEnsureTurnOn;

@NonNull
public final AppCompatTextView tvTipsContent;

@NonNull
public final LottieAnimationView viewPrivacyBtn;

/**
 * Stores the given views without null checks. Only bind ensures that every argument was actually
 * found.
 */
public DialogFloatwindowGuideBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull AppCompatImageView ivClose,
                                      @NonNull AppCompatImageView ivTopBg,
                                      @NonNull LottieAnimationView lottie,
                                      @NonNull FrameLayout tvEnsureTurnOn,
                                      @NonNull AppCompatTextView tvTipsContent,
                                      @NonNull LottieAnimationView viewPrivacyBtn) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopBg = ivTopBg;
    this.lottie = lottie;
    this.tvEnsureTurnOn = tvEnsureTurnOn;
    this.tvTipsContent = tvTipsContent;
    this.viewPrivacyBtn = viewPrivacyBtn;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static DialogFloatwindowGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

@NonNull
public static DialogFloatwindowGuideBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_floatwindow_guide, parent, false);
    if (attachToParent) {
        // This needs a non-null parent whenever attachToParent is true; otherwise addView is
        // called on null and throws NullPointerException.
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static DialogFloatwindowGuideBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view; the last tried id names it in the error.
    int id;
    missingId: {
        // These layout ids use snake_case, such as iv_close, while the fields are camelCase.
        // Renaming an id in the layout means changing the matching R.id reference here.
        id = R.id.iv_close;
        AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
        if (ivClose == null) {
            break missingId;
        }

        id = R.id.iv_top_bg;
        AppCompatImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
        if (ivTopBg == null) {
            break missingId;
        }

        id = R.id.lottie;
        LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
        if (lottie == null) {
            break missingId;
        }

        id = R.id.tv_ensure_turn_on;
        // Despite its name, this field is declared a FrameLayout, so the layout must use
        // FrameLayout or a subclass for this id, or the cast throws ClassCastException.
        FrameLayout tvEnsureTurnOn = ViewBindings.findChildViewById(rootView, id);
        if (tvEnsureTurnOn == null) {
            break missingId;
        }

        id = R.id.tv_tips_content;
        AppCompatTextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
        if (tvTipsContent == null) {
            break missingId;
        }

        // This id is camelCase, unlike the other ids in this method.
        id = R.id.viewPrivacyBtn;
        LottieAnimationView viewPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
        if (viewPrivacyBtn == null) {
            break missingId;
        }

        // Here the root is cast only after every child is found. A root of another class therefore
        // fails with ClassCastException and not with a missing-view error.
        return new DialogFloatwindowGuideBinding((ConstraintLayout) rootView, ivClose, ivTopBg,
                lottie, tvEnsureTurnOn, tvTipsContent, viewPrivacyBtn);
    }
    // id is the last one tried, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
