/*
 * Turns the privacy splash layout into typed references so callers can reach its views without
 * repeated lookups. Both inflate overloads build the view tree from
 * R.layout.activity_privacy_splash and pass its root to bind. bind looks up thirteen child views
 * by id and hands them, with the root, to the private constructor. A binding is only returned when
 * every one of those views is found; otherwise bind throws and names the first missing id.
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

public final class ActivityPrivacySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clOverlay;

  @NonNull
  public final ConstraintLayout clOverlay2;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final AppCompatImageView ivCenter;

  @NonNull
  public final AppCompatImageView ivOverlayBg;

  @NonNull
  public final AppCompatTextView ivSkip;

  @NonNull
  public final ConstraintLayout layoutBase;

  @NonNull
  public final AppCompatTextView tvPrivacyBtn;

  @NonNull
  public final AppCompatTextView tvPrivacyInfo;

  @NonNull
  public final LottieAnimationView viewPrivacyBtn;

  @NonNull
  public final View vwProgressBg;

  @NonNull
  public final View vwProgressFg;

  /**
   * Only bind calls this, after all lookups succeeded, so no argument is ever null here.
   */
  private ActivityPrivacySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clOverlay,
      @NonNull ConstraintLayout clOverlay2, @NonNull ConstraintLayout clProgress,
      @NonNull AppCompatImageView ivCenter, @NonNull AppCompatImageView ivOverlayBg,
      @NonNull AppCompatTextView ivSkip, @NonNull ConstraintLayout layoutBase,
      @NonNull AppCompatTextView tvPrivacyBtn, @NonNull AppCompatTextView tvPrivacyInfo,
      @NonNull LottieAnimationView viewPrivacyBtn, @NonNull View vwProgressBg,
      @NonNull View vwProgressFg) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clOverlay = clOverlay;
    this.clOverlay2 = clOverlay2;
    this.clProgress = clProgress;
    this.ivCenter = ivCenter;
    this.ivOverlayBg = ivOverlayBg;
    this.ivSkip = ivSkip;
    this.layoutBase = layoutBase;
    this.tvPrivacyBtn = tvPrivacyBtn;
    this.tvPrivacyInfo = tvPrivacyInfo;
    this.viewPrivacyBtn = viewPrivacyBtn;
    this.vwProgressBg = vwProgressBg;
    this.vwProgressFg = vwProgressFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and it is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand keeps bind working on the
    // layout's own root rather than on the parent.
    View root = inflater.inflate(R.layout.activity_privacy_splash, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySplashBinding bind(@NonNull View rootView) {
    // Stops at the first view that is not found; id then holds that view's id.
    int id;
    // Each lookup that fails jumps to the end of this labeled block, skipping the constructor call
    // and reaching the throw below.
    missingId: {
      id = R.id.clBottom;
      // findChildViewById searches the descendants of rootView, not rootView itself, so all ids
      // must belong to nested views.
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

      // Despite its prefix, iv_skip must be an AppCompatTextView in the layout.
      id = R.id.iv_skip;
      AppCompatTextView ivSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkip == null) {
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

      id = R.id.viewPrivacyBtn;
      LottieAnimationView viewPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyBtn == null) {
        break missingId;
      }

      id = R.id.vwProgressBg;
      View vwProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (vwProgressBg == null) {
        break missingId;
      }

      id = R.id.vwProgressFg;
      View vwProgressFg = ViewBindings.findChildViewById(rootView, id);
      if (vwProgressFg == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast fails with a ClassCastException
      // even though every child was found.
      return new ActivityPrivacySplashBinding((ConstraintLayout) rootView, clBottom, clOverlay,
          clOverlay2, clProgress, ivCenter, ivOverlayBg, ivSkip, layoutBase, tvPrivacyBtn,
          tvPrivacyInfo, viewPrivacyBtn, vwProgressBg, vwProgressFg);
    }
    // getResourceName gives the full package:type/entry form. If, say, tvPrivacyInfo were absent,
    // the message would read "Missing required view with ID:
    // com.ralveria.dasbible:id/tvPrivacyInfo".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see an unchecked NullPointerException, not a null binding, so a mismatch between
    // layout and class fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
