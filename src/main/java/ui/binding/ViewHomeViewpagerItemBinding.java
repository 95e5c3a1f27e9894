/*
 * Binds the view_home_viewpager_item layout, whose FrameLayout root holds two LinearLayoutCompat
 * containers, two ShapeableImageViews, an AppCompatImageView and seven AppCompatTextViews. Both
 * inflate overloads lead into bind, which looks up the twelve child ids in a fixed order and
 * builds the binding only when all are present. The ids use underscores and map to camel-case
 * fields, such as bg_layout to bgLayout, so searching the layout for a field name will not find
 * its id.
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
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All thirteen fields are final and non-null once bind returns, so callers can use them without
 * null checks.
 */
public final class ViewHomeViewpagerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat bgLayout;

  @NonNull
  public final ShapeableImageView bgShapeImage;

  @NonNull
  public final AppCompatTextView btn1;

  @NonNull
  public final AppCompatTextView btn2;

  /**
   * devotionAuthorAvatar and devotionAuthorName are required on their own, separate from
   * devotionAuthorLayout; bind looks each one up from the root.
   */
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
   * Stores the views as given; parameters of the same type, like the seven AppCompatTextViews,
   * must be passed in this order, or fields will point at the wrong views.
   */
  public ViewHomeViewpagerItemBinding(@NonNull FrameLayout rootView,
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
    // The returned FrameLayout is the same view that bind cast and that inflate added to the
    // parent.
    return rootView;
  }

  @NonNull
  public static ViewHomeViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes get no parent LayoutParams, so a caller that
    // adds it later must supply its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of the parent, which bind
    // requires; attachment happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeViewpagerItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Example: if btn_2 and tv_title are both absent, btn_2 is found missing first, the block
      // breaks with id set to R.id.btn_2, and tv_title is never checked.
      id = R.id.bg_layout;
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

      // All twelve lookups have succeeded by this point; the root cast still throws
      // ClassCastException if the layout's top view is not a FrameLayout.
      return new ViewHomeViewpagerItemBinding((FrameLayout) rootView, bgLayout, bgShapeImage, btn1,
          btn2, devotionAuthorAvatar, devotionAuthorLayout, devotionAuthorName, ivBiblePlay,
          tvContent, tvFrom, tvLevel, tvTitle);
    }
    // The message reports the underscore id, such as one ending in id/tv_from, not the field name
    // tvFrom.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
