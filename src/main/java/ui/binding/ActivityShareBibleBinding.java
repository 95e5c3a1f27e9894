/*
 * Holds typed references to the views of the activity_share_bible layout, so callers reach them
 * without repeating id lookups. Both inflate overloads build the view tree from that layout and
 * hand its root to bind. Bind looks up each required child by id in a fixed order and throws on
 * the first one absent; when all are found, it passes every view to the constructor. Each field is
 * final and set once, and the root fills two of them, rootView and container, which therefore
 * refer to the same ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.read.widget.BibleShareContent;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot, while the public fields
 * give direct typed access to each child.
 */
public final class ActivityShareBibleBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

@NonNull
public final CardView cardView;

@NonNull
public final ConstraintLayout clAppInfo;

@NonNull
public final ConstraintLayout clBottomAction;

/**
 * Not looked up by id: bind fills it with the root itself, so it is the same object as rootView.
 */
@NonNull
public final ConstraintLayout container;

@NonNull
public final NestedScrollView flContent;

@NonNull
public final AppCompatImageView ivAppLogo;

@NonNull
public final AppCompatImageView ivBg;

@NonNull
public final AppCompatImageView ivCancel;

@NonNull
public final AppCompatImageView ivFacebook;

@NonNull
public final AppCompatImageView ivInstagram;

@NonNull
public final AppCompatImageView ivMore;

@NonNull
public final AppCompatImageView ivQr;

@NonNull
public final AppCompatImageView ivSave;

@NonNull
public final AppCompatImageView ivWhatsapp;

@NonNull
public final BibleShareContent shareContent;

@NonNull
public final AppCompatTextView tvAppName;

public ActivityShareBibleBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
                                  @NonNull ConstraintLayout clAppInfo, @NonNull ConstraintLayout clBottomAction,
                                  @NonNull ConstraintLayout container, @NonNull NestedScrollView flContent,
                                  @NonNull AppCompatImageView ivAppLogo, @NonNull AppCompatImageView ivBg,
                                  @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivFacebook,
                                  @NonNull AppCompatImageView ivInstagram, @NonNull AppCompatImageView ivMore,
                                  @NonNull AppCompatImageView ivQr, @NonNull AppCompatImageView ivSave,
                                  @NonNull AppCompatImageView ivWhatsapp, @NonNull BibleShareContent shareContent,
                                  @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clAppInfo = clAppInfo;
    this.clBottomAction = clBottomAction;
    this.container = container;
    this.flContent = flContent;
    this.ivAppLogo = ivAppLogo;
    this.ivBg = ivBg;
    this.ivCancel = ivCancel;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivMore = ivMore;
    this.ivQr = ivQr;
    this.ivSave = ivSave;
    this.ivWhatsapp = ivWhatsapp;
    this.shareContent = shareContent;
    this.tvAppName = tvAppName;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    // Returns the same object as the container field.
    return rootView;
}

@NonNull
public static ActivityShareBibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent supplies layout params, so the caller must add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
}

@NonNull
public static ActivityShareBibleBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. A non-null parent only supplies layout
    // params for the root, and attaching happens below through addView when requested.
    View root = inflater.inflate(R.layout.activity_share_bible, parent, false);
    if (attachToParent) {
        // attachToParent set to true needs a non-null parent, or this call throws
        // NullPointerException.
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityShareBibleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view; the last tried id names it in the error.
    int id;
    // Success returns from inside this labeled block, so the code after it runs only when some
    // lookup broke out.
    missingId: {
        id = R.id.cardView;
        // findChildViewById is generic and its result is cast to the declared type. A view with
        // this id but a different class fails with ClassCastException rather than giving null.
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView == null) {
            break missingId;
        }

        id = R.id.clAppInfo;
        ConstraintLayout clAppInfo = ViewBindings.findChildViewById(rootView, id);
        if (clAppInfo == null) {
            break missingId;
        }

        id = R.id.clBottomAction;
        ConstraintLayout clBottomAction = ViewBindings.findChildViewById(rootView, id);
        if (clBottomAction == null) {
            break missingId;
        }

        // The root is cast rather than looked up. A root that is not a ConstraintLayout throws
        // ClassCastException here, before the remaining lookups run.
        ConstraintLayout container = (ConstraintLayout) rootView;

        id = R.id.flContent;
        NestedScrollView flContent = ViewBindings.findChildViewById(rootView, id);
        if (flContent == null) {
            break missingId;
        }

        id = R.id.ivAppLogo;
        AppCompatImageView ivAppLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivAppLogo == null) {
            break missingId;
        }

        id = R.id.ivBg;
        AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
        if (ivBg == null) {
            break missingId;
        }

        id = R.id.ivCancel;
        AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
        if (ivCancel == null) {
            break missingId;
        }

        id = R.id.ivFacebook;
        AppCompatImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
        if (ivFacebook == null) {
            break missingId;
        }

        id = R.id.ivInstagram;
        AppCompatImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
        if (ivInstagram == null) {
            break missingId;
        }

        id = R.id.ivMore;
        AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
        if (ivMore == null) {
            break missingId;
        }

        id = R.id.ivQr;
        AppCompatImageView ivQr = ViewBindings.findChildViewById(rootView, id);
        if (ivQr == null) {
            break missingId;
        }

        id = R.id.ivSave;
        AppCompatImageView ivSave = ViewBindings.findChildViewById(rootView, id);
        if (ivSave == null) {
            break missingId;
        }

        id = R.id.ivWhatsapp;
        AppCompatImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
        if (ivWhatsapp == null) {
            break missingId;
        }

        id = R.id.shareContent;
        BibleShareContent shareContent = ViewBindings.findChildViewById(rootView, id);
        if (shareContent == null) {
            break missingId;
        }

        id = R.id.tvAppName;
        AppCompatTextView tvAppName = ViewBindings.findChildViewById(rootView, id);
        if (tvAppName == null) {
            break missingId;
        }

        // Reached only after all fifteen lookups succeed. rootView is passed as the first argument
        // and again, through container, as the fifth.
        return new ActivityShareBibleBinding((ConstraintLayout) rootView, cardView, clAppInfo,
                clBottomAction, container, flContent, ivAppLogo, ivBg, ivCancel, ivFacebook,
                ivInstagram, ivMore, ivQr, ivSave, ivWhatsapp, shareContent, tvAppName);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a
    // package:type/entry string; a missing ivQr, for example, gives a name ending in id/ivQr.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
