/*
 * Holds typed references to the views of the dialog_floatwindow_guide layout: two image views, two
 * Lottie animation views, a FrameLayout and a tips text view, all under a ConstraintLayout root.
 * Either inflate overload builds the view tree and passes it to bind. bind looks up every child by
 * id in a fixed order and calls the private constructor only after all six are found. Fields are
 * final, so a binding stays tied to the one tree it was built from.
 */
package com.ralveria.dasbible.databinding;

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

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivClose;

  @NonNull public final AppCompatImageView ivTopBg;

  @NonNull public final LottieAnimationView lottie;

  @NonNull public final FrameLayout tvEnsureTurnOn;

  @NonNull public final AppCompatTextView tvTipsContent;

  @NonNull public final LottieAnimationView viewPrivacyBtn;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private DialogFloatwindowGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTopBg,
      @NonNull LottieAnimationView lottie, @NonNull FrameLayout tvEnsureTurnOn,
      @NonNull AppCompatTextView tvTipsContent, @NonNull LottieAnimationView viewPrivacyBtn) {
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
    // Inflating against parent with attach false lets parent supply layout params while the return
    // value stays the layout root itself rather than parent. The attach is then done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_floatwindow_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFloatwindowGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view; if iv_close is
    // found but iv_top_bg is not, the error names iv_top_bg.
    missingId: {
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
      FrameLayout tvEnsureTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsureTurnOn == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      AppCompatTextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.viewPrivacyBtn;
      LottieAnimationView viewPrivacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyBtn == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DialogFloatwindowGuideBinding((ConstraintLayout) rootView, ivClose, ivTopBg,
          lottie, tvEnsureTurnOn, tvTipsContent, viewPrivacyBtn);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
