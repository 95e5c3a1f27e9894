/*
 * Binds the activity_devotion layout, whose root is a CoordinatorLayout, and holds typed
 * references to eleven of its views, including a NestedScrollView and two plain View fields.
 * inflate builds the view tree and hands it to bind, and bind can also wrap an existing tree. bind
 * looks up all eleven ids in a fixed order and returns an instance only when every one is present;
 * otherwise it throws on the first missing id. Every field is final and set once in the private
 * constructor, so each instance stays tied to the tree it was bound from.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class ActivityDevotionBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShapeableImageView devotionAuthorAvatar;

  @NonNull
  public final TextView devotionAuthorName;

  @NonNull
  public final ImageView devotionBack;

  @NonNull
  public final ImageView devotionBg;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View devotionBottomBtnBg;

  @NonNull
  public final View devotionBottomGradient;

  @NonNull
  public final AppCompatTextView devotionContent;

  @NonNull
  public final TextView devotionContentDetail;

  @NonNull
  public final TextView devotionContentFrom;

  @NonNull
  public final NestedScrollView devotionNestedScrollView;

  @NonNull
  public final AppCompatImageView topBg;

  /**
   * Private so instances are made only by bind, after all eleven lookups succeed.
   */
  private ActivityDevotionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeableImageView devotionAuthorAvatar, @NonNull TextView devotionAuthorName,
      @NonNull ImageView devotionBack, @NonNull ImageView devotionBg,
      @NonNull View devotionBottomBtnBg, @NonNull View devotionBottomGradient,
      @NonNull AppCompatTextView devotionContent, @NonNull TextView devotionContentDetail,
      @NonNull TextView devotionContentFrom, @NonNull NestedScrollView devotionNestedScrollView,
      @NonNull AppCompatImageView topBg) {
    this.rootView = rootView;
    this.devotionAuthorAvatar = devotionAuthorAvatar;
    this.devotionAuthorName = devotionAuthorName;
    this.devotionBack = devotionBack;
    this.devotionBg = devotionBg;
    this.devotionBottomBtnBg = devotionBottomBtnBg;
    this.devotionBottomGradient = devotionBottomGradient;
    this.devotionContent = devotionContent;
    this.devotionContentDetail = devotionContentDetail;
    this.devotionContentFrom = devotionContentFrom;
    this.devotionNestedScrollView = devotionNestedScrollView;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, which leaves the root detached and without parent layout
   * params, for callers that attach it themselves.
   */
  @NonNull
  public static ActivityDevotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root rather than the parent, and
    // bind receives the right view.
    View root = inflater.inflate(R.layout.activity_devotion, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevotionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null, and id keeps that view's id so the code after the block can
    // report it. Example: if devotion_bg exists but devotion_bottom_btn_bg does not, id ends as
    // R.id.devotion_bottom_btn_bg and the later ids are never checked.
    missingId: {
      id = R.id.devotion_author_avatar;
      ShapeableImageView devotionAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (devotionAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.devotion_author_name;
      TextView devotionAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (devotionAuthorName == null) {
        break missingId;
      }

      id = R.id.devotion_back;
      ImageView devotionBack = ViewBindings.findChildViewById(rootView, id);
      if (devotionBack == null) {
        break missingId;
      }

      id = R.id.devotion_bg;
      ImageView devotionBg = ViewBindings.findChildViewById(rootView, id);
      if (devotionBg == null) {
        break missingId;
      }

      id = R.id.devotion_bottom_btn_bg;
      // A plain View lookup accepts a view of any class with this id, so only a missing id can
      // fail here.
      View devotionBottomBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (devotionBottomBtnBg == null) {
        break missingId;
      }

      id = R.id.devotion_bottom_gradient;
      View devotionBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (devotionBottomGradient == null) {
        break missingId;
      }

      id = R.id.devotion_content;
      AppCompatTextView devotionContent = ViewBindings.findChildViewById(rootView, id);
      if (devotionContent == null) {
        break missingId;
      }

      id = R.id.devotion_content_detail;
      TextView devotionContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (devotionContentDetail == null) {
        break missingId;
      }

      id = R.id.devotion_content_from;
      TextView devotionContentFrom = ViewBindings.findChildViewById(rootView, id);
      if (devotionContentFrom == null) {
        break missingId;
      }

      id = R.id.devotion_nested_scroll_view;
      NestedScrollView devotionNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (devotionNestedScrollView == null) {
        break missingId;
      }

      id = R.id.top_bg;
      AppCompatImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The view passed to bind must be a CoordinatorLayout, or this cast throws
      // ClassCastException.
      return new ActivityDevotionBinding((CoordinatorLayout) rootView, devotionAuthorAvatar,
          devotionAuthorName, devotionBack, devotionBg, devotionBottomBtnBg, devotionBottomGradient,
          devotionContent, devotionContentDetail, devotionContentFrom, devotionNestedScrollView,
          topBg);
    }
    // Reached only by a break from the block; the resource name of the failing id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
