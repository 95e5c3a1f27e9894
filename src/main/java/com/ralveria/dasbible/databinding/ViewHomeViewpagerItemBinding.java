/*
 * Binds the views of the home view pager item layout, whose root is a FrameLayout, to typed final
 * fields. Layout inflation and binding to an existing view both end in bind. bind looks up each of
 * the twelve children by ID in a set order and returns a new holder only if all are found;
 * otherwise it throws, naming the first ID it could not find. The fields are set once in the
 * private constructor and are read directly by callers.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class ViewHomeViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat bgLayout;

  /**
   * This field is typed as ShapeableImageView, so the view carrying this ID in this layout must be
   * of that class or a subclass.
   */
  @NonNull
  public final ShapeableImageView bgShapeImage;

  @NonNull
  public final AppCompatTextView btn1;

  @NonNull
  public final AppCompatTextView btn2;

  @NonNull
  public final ShapeableImageView devotionAuthorAvatar;

  @NonNull
  public final LinearLayoutCompat devotionAuthorLayout;

  @NonNull
  public final AppCompatTextView devotionAuthorName;

  @NonNull
  public final AppCompatImageView ivBiblePlay;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvFrom;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor is reached only from bind once all lookups are non-null, which keeps every
   * NonNull field non-null for the holder's lifetime.
   */
  private ViewHomeViewpagerItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat bgLayout, @NonNull ShapeableImageView bgShapeImage,
      @NonNull AppCompatTextView btn1, @NonNull AppCompatTextView btn2,
      @NonNull ShapeableImageView devotionAuthorAvatar,
      @NonNull LinearLayoutCompat devotionAuthorLayout,
      @NonNull AppCompatTextView devotionAuthorName, @NonNull AppCompatImageView ivBiblePlay,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvFrom,
      @NonNull AppCompatTextView tvLevel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.bgShapeImage = bgShapeImage;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.devotionAuthorAvatar = devotionAuthorAvatar;
    this.devotionAuthorLayout = devotionAuthorLayout;
    this.devotionAuthorName = devotionAuthorName;
    this.ivBiblePlay = ivBiblePlay;
    this.tvContent = tvContent;
    this.tvFrom = tvFrom;
    this.tvLevel = tvLevel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrows the ViewBinding return type to FrameLayout, returning the root given to bind.
    return rootView;
  }

  @NonNull
  public static ViewHomeViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned View is the item's own root. Attaching
    // afterwards with addView requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeViewpagerItemBinding bind(@NonNull View rootView) {
    int id;
    // The break target is this labeled block. Because id is set before each lookup, the value it
    // carries out names the failing view.
    missingId: {
      id = R.id.bg_layout;
      // The element type is inferred from the variable, so a view with this ID but an incompatible
      // class throws ClassCastException rather than failing the null check.
      LinearLayoutCompat bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.bg_shape_image;
      ShapeableImageView bgShapeImage = ViewBindings.findChildViewById(rootView, id);
      if (bgShapeImage == null) {
        break missingId;
      }

      id = R.id.btn_1;
      AppCompatTextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      AppCompatTextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.devotion_author_avatar;
      ShapeableImageView devotionAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (devotionAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.devotion_author_layout;
      LinearLayoutCompat devotionAuthorLayout = ViewBindings.findChildViewById(rootView, id);
      if (devotionAuthorLayout == null) {
        break missingId;
      }

      id = R.id.devotion_author_name;
      AppCompatTextView devotionAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (devotionAuthorName == null) {
        break missingId;
      }

      id = R.id.iv_bible_play;
      AppCompatImageView ivBiblePlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBiblePlay == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_from;
      AppCompatTextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child was found. A root of another class
      // therefore fails here, with ClassCastException rather than the NullPointerException below.
      return new ViewHomeViewpagerItemBinding((FrameLayout) rootView, bgLayout, bgShapeImage, btn1,
          btn2, devotionAuthorAvatar, devotionAuthorLayout, devotionAuthorName, ivBiblePlay,
          tvContent, tvFrom, tvLevel, tvTitle);
    }
    // For example, if iv_bible_play is missing, bind stops there with id equal to
    // R.id.iv_bible_play. The message then names id/iv_bible_play, and tv_content through tv_title
    // are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
