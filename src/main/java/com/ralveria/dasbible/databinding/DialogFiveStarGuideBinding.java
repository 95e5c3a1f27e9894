/*
 * Binds the dialog_five_star_guide layout to eleven typed child views, among them five separate
 * star images, and its ConstraintLayout root. inflate builds the tree from the layout and passes
 * the root to bind. bind finds each child by id in a fixed order and stops at the first absent
 * one, throwing a NullPointerException that names it. The private constructor stores all views in
 * final fields, so one binding always refers to one view tree.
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

import com.ralveria.dasbible.R;

/**
 * 应用内五星引导弹窗
 */
public final class DialogFiveStarGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHead;

  /**
   * The five stars are separate fields rather than an array, so code that handles them in sequence
   * must list ivStar1 through ivStar5 itself.
   */
  @NonNull
  public final AppCompatImageView ivStar1;

  @NonNull
  public final AppCompatImageView ivStar2;

  @NonNull
  public final AppCompatImageView ivStar3;

  @NonNull
  public final AppCompatImageView ivStar4;

  @NonNull
  public final AppCompatImageView ivStar5;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvOk;

  /**
   * Typed as plain View, so any view class with id vwBg satisfies bind. Only View methods are
   * available through this field.
   */
  @NonNull
  public final View vwBg;

  @NonNull
  public final View vwBottomHolder;

  /**
   * Reached only from bind, once all eleven lookups have returned non-null views.
   */
  private DialogFiveStarGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2,
      @NonNull AppCompatImageView ivStar3, @NonNull AppCompatImageView ivStar4,
      @NonNull AppCompatImageView ivStar5, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvOk, @NonNull View vwBg, @NonNull View vwBottomHolder) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.tvDesc = tvDesc;
    this.tvOk = tvOk;
    this.vwBg = vwBg;
    this.vwBottomHolder = vwBottomHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiveStarGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiveStarGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false here even when attachToParent is true, so the inflater returns the
    // layout root instead of parent. The addView call below does the attaching and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.dialog_five_star_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiveStarGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Ids are searched from ivClose to vwBottomHolder, and id holds the current one so that a
    // break can report it. For example, if ivStar3 is absent, ivStar4 onward are never looked up
    // and the message ends in id/ivStar3.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivStar1;
      AppCompatImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;
      AppCompatImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;
      AppCompatImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ivStar4;
      AppCompatImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.ivStar5;
      AppCompatImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AppCompatTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.vwBg;
      // View is the most general type, so this lookup fails only when no descendant has this id,
      // never on a type mismatch.
      View vwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      id = R.id.vwBottomHolder;
      View vwBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomHolder == null) {
        break missingId;
      }

      // The cast requires the root of dialog_five_star_guide to be a ConstraintLayout.
      return new DialogFiveStarGuideBinding((ConstraintLayout) rootView, ivClose, ivHead, ivStar1,
          ivStar2, ivStar3, ivStar4, ivStar5, tvDesc, tvOk, vwBg, vwBottomHolder);
    }
    // Resolves the stored id to its full resource name, so the exception message shows the name of
    // the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
