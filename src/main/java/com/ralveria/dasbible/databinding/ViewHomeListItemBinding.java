/*
 * Holds the twenty child views of the home list item layout as typed final fields, next to its
 * ConstraintLayout root. Both inflate overloads end in bind, which is also the entry point for a
 * view that was inflated elsewhere. bind looks up all twenty children by ID in a fixed order and
 * stops at the first one it cannot find, reporting it through a NullPointerException. The private
 * constructor is called only when every lookup succeeds. Callers then read the public fields, and
 * getRoot returns the same view that was passed to bind.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralveria.dasbible.R;

public final class ViewHomeListItemBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, whose return type is narrowed from View
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bgLayout;

  /**
   * This field is declared as a plain ImageView, so only ImageView methods are reachable on it
   * without a cast.
   */
  @NonNull
  public final ImageView bgShapeImage;

  @NonNull
  public final ImageView biblePeopleIv;

  @NonNull
  public final AppCompatTextView btn1;

  @NonNull
  public final AppCompatTextView btn2;

  @NonNull
  public final TextView btnIndexTv1;

  @NonNull
  public final TextView btnIndexTv2;

  @NonNull
  public final FrameLayout btnLayout1;

  @NonNull
  public final FrameLayout btnLayout2;

  @NonNull
  public final ShapeableImageView devotionAuthorAvatar;

  @NonNull
  public final LinearLayoutCompat devotionAuthorLayout;

  @NonNull
  public final AppCompatTextView devotionAuthorName;

  @NonNull
  public final AppCompatTextView readProgress;

  @NonNull
  public final LinearProgressIndicator readProgressIndicator;

  @NonNull
  public final LinearLayoutCompat readProgressLayout;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContentSize;

  @NonNull
  public final AppCompatTextView tvFrom;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The constructor only stores references. bind has already checked every argument as non-null,
   * which is what lets each field carry NonNull.
   */
  private ViewHomeListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bgLayout, @NonNull ImageView bgShapeImage,
      @NonNull ImageView biblePeopleIv, @NonNull AppCompatTextView btn1,
      @NonNull AppCompatTextView btn2, @NonNull TextView btnIndexTv1,
      @NonNull TextView btnIndexTv2, @NonNull FrameLayout btnLayout1,
      @NonNull FrameLayout btnLayout2, @NonNull ShapeableImageView devotionAuthorAvatar,
      @NonNull LinearLayoutCompat devotionAuthorLayout,
      @NonNull AppCompatTextView devotionAuthorName, @NonNull AppCompatTextView readProgress,
      @NonNull LinearProgressIndicator readProgressIndicator,
      @NonNull LinearLayoutCompat readProgressLayout, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvContentSize, @NonNull AppCompatTextView tvFrom,
      @NonNull AppCompatTextView tvLevel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.bgShapeImage = bgShapeImage;
    this.biblePeopleIv = biblePeopleIv;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnIndexTv1 = btnIndexTv1;
    this.btnIndexTv2 = btnIndexTv2;
    this.btnLayout1 = btnLayout1;
    this.btnLayout2 = btnLayout2;
    this.devotionAuthorAvatar = devotionAuthorAvatar;
    this.devotionAuthorLayout = devotionAuthorLayout;
    this.devotionAuthorName = devotionAuthorName;
    this.readProgress = readProgress;
    this.readProgressIndicator = readProgressIndicator;
    this.readProgressLayout = readProgressLayout;
    this.tvContent = tvContent;
    this.tvContentSize = tvContentSize;
    this.tvFrom = tvFrom;
    this.tvLevel = tvLevel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object stored by the constructor, which is the view that bind received.
    return rootView;
  }

  @NonNull
  public static ViewHomeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The root then gets no layout parameters from a
    // parent until some caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is done separately below, so the inflate call returns the item's root instead of
    // the parent.
    View root = inflater.inflate(R.layout.view_home_list_item, parent, false);
    if (attachToParent) {
      // This line needs a non-null parent whenever attachToParent is true, because the overload
      // above passes null only together with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. When a break leaves this block, id holds the ID whose
    // view was missing, and the code after the block turns it into a name.
    missingId: {
      id = R.id.bg_layout;
      // The type parameter of findChildViewById is inferred from the variable. If a view has this
      // ID but a class that does not fit, assigning it throws ClassCastException here instead of
      // producing null.
      LinearLayoutCompat bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.bg_shape_image;
      ImageView bgShapeImage = ViewBindings.findChildViewById(rootView, id);
      if (bgShapeImage == null) {
        break missingId;
      }

      id = R.id.bible_people_iv;
      ImageView biblePeopleIv = ViewBindings.findChildViewById(rootView, id);
      if (biblePeopleIv == null) {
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

      id = R.id.btnIndexTv_1;
      TextView btnIndexTv1 = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexTv1 == null) {
        break missingId;
      }

      id = R.id.btnIndexTv_2;
      TextView btnIndexTv2 = ViewBindings.findChildViewById(rootView, id);
      if (btnIndexTv2 == null) {
        break missingId;
      }

      id = R.id.btn_layout_1;
      FrameLayout btnLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_layout_2;
      FrameLayout btnLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout2 == null) {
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

      id = R.id.read_progress;
      AppCompatTextView readProgress = ViewBindings.findChildViewById(rootView, id);
      if (readProgress == null) {
        break missingId;
      }

      id = R.id.read_progress_indicator;
      LinearProgressIndicator readProgressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (readProgressIndicator == null) {
        break missingId;
      }

      id = R.id.read_progress_layout;
      LinearLayoutCompat readProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (readProgressLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content_size;
      AppCompatTextView tvContentSize = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSize == null) {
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

      // The root is cast only after all twenty lookups succeed. So a root that is not a
      // ConstraintLayout fails with ClassCastException only once every child has been found.
      return new ViewHomeListItemBinding((ConstraintLayout) rootView, bgLayout, bgShapeImage,
          biblePeopleIv, btn1, btn2, btnIndexTv1, btnIndexTv2, btnLayout1, btnLayout2,
          devotionAuthorAvatar, devotionAuthorLayout, devotionAuthorName, readProgress,
          readProgressIndicator, readProgressLayout, tvContent, tvContentSize, tvFrom, tvLevel,
          tvTitle);
    }
    // For example, if btn_1 and btnIndexTv_2 are both missing, the block breaks at btn_1 with id
    // equal to R.id.btn_1. getResourceName then yields a name of the form package:id/btn_1, and
    // btnIndexTv_2 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID reaches the message. A caller that fixes one layout ID may then
    // see the next missing one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
