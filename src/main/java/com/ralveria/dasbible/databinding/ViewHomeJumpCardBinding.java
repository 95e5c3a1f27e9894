/*
 * Wraps the views of the home jump card layout in typed final fields, so callers can reach them
 * without repeated lookups. A caller either inflates the layout with one of the inflate overloads,
 * which both end in bind, or passes an already inflated view straight to bind. bind checks each
 * required child in turn and builds the holder only when every one is present. Otherwise it
 * throws, naming the first ID it could not find.
 */
package com.ralveria.dasbible.databinding;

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

public final class ViewHomeJumpCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child.
   */
  @NonNull
  public final ConstraintLayout cardBg;

  @NonNull
  public final AppCompatImageView ivBgIcon;

  @NonNull
  public final AppCompatImageView ivJumpIcon;

  @NonNull
  public final LottieAnimationView lottiePlay;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind, after every view has been
   * checked as non-null.
   */
  private ViewHomeJumpCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardBg, @NonNull AppCompatImageView ivBgIcon,
      @NonNull AppCompatImageView ivJumpIcon, @NonNull LottieAnimationView lottiePlay,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.ivBgIcon = ivBgIcon;
    this.ivJumpIcon = ivJumpIcon;
    this.lottiePlay = lottiePlay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeJumpCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout is inflated without parent layout parameters and is not added
    // to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeJumpCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and then added by hand. This way
    // bind receives the layout's own top view rather than the parent. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_home_jump_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeJumpCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break out of this labeled block leaves id
    // naming the view that was not found.
    missingId: {
      // This cast throws ClassCastException if the root is not a ConstraintLayout, and no ID check
      // covers the root.
      ConstraintLayout cardBg = (ConstraintLayout) rootView;

      id = R.id.ivBgIcon;
      AppCompatImageView ivBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBgIcon == null) {
        break missingId;
      }

      id = R.id.ivJumpIcon;
      AppCompatImageView ivJumpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivJumpIcon == null) {
        break missingId;
      }

      id = R.id.lottie_play;
      LottieAnimationView lottiePlay = ViewBindings.findChildViewById(rootView, id);
      if (lottiePlay == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewHomeJumpCardBinding((ConstraintLayout) rootView, cardBg, ivBgIcon, ivJumpIcon,
          lottiePlay, tvSubTitle, tvTitle);
    }
    // For example, if lottie_play is absent, id still holds R.id.lottie_play and the message ends
    // with its resource name, id/lottie_play. In that case tvSubTitle and tvTitle are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
