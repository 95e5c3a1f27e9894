/*
 * Gives typed access to the sixteen child views of the fragment_mine layout and its
 * ConstraintLayout root, so callers use fields instead of repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind finds each required child by id,
 * in the order the fields are listed, and hands all of them to the private constructor. bind
 * throws at the first id it cannot find, so a binding object exists only when every one of these
 * views was found. All fields are final and are set once, in the constructor.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.mine.view.MineOptionView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, reached only through getRoot; bind casts the view it receives
   * to this type, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MineOptionView bookmarksOptionView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llOptions3;

  @NonNull
  public final LinearLayout llPrayer;

  @NonNull
  public final LinearLayout llStudy;

  @NonNull
  public final MineOptionView nodesOptionView;

  @NonNull
  public final MineOptionView permission;

  @NonNull
  public final MineOptionView settingOptionView;

  @NonNull
  public final TextView tvPrayCount;

  @NonNull
  public final TextView tvStudyDuration;

  @NonNull
  public final ShapeableImageView userAvant;

  /**
   * Declared as a plain View, so any view class with this id satisfies bind, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View userInfoClick;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView welcomeTv;

  /**
   * Private, so instances come only from bind (directly or through inflate), which has already
   * checked every argument for null.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MineOptionView bookmarksOptionView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout llOptions,
      @NonNull LinearLayout llOptions3, @NonNull LinearLayout llPrayer,
      @NonNull LinearLayout llStudy, @NonNull MineOptionView nodesOptionView,
      @NonNull MineOptionView permission, @NonNull MineOptionView settingOptionView,
      @NonNull TextView tvPrayCount, @NonNull TextView tvStudyDuration,
      @NonNull ShapeableImageView userAvant, @NonNull View userInfoClick,
      @NonNull TextView userName, @NonNull TextView welcomeTv) {
    this.rootView = rootView;
    this.bookmarksOptionView = bookmarksOptionView;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.llOptions = llOptions;
    this.llOptions3 = llOptions3;
    this.llPrayer = llPrayer;
    this.llStudy = llStudy;
    this.nodesOptionView = nodesOptionView;
    this.permission = permission;
    this.settingOptionView = settingOptionView;
    this.tvPrayCount = tvPrayCount;
    this.tvStudyDuration = tvStudyDuration;
    this.userAvant = userAvant;
    this.userInfoClick = userInfoClick;
    this.userName = userName;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind was given; after the one-argument inflate it has no parent until
    // the caller adds it somewhere.
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes have no parent to build LayoutParams
    // from, and the caller must attach the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent is used only to build the root's
    // LayoutParams. The call then returns the layout's own root rather than parent, which is what
    // bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null and breaks out of
    // this block, id still holds the missing view's id for the error below. Lookups run in the
    // written order, and only the first missing view is reported.
    missingId: {
      id = R.id.bookmarksOptionView;
      // findChildViewById searches the views below rootView. The declared local type fixes the
      // cast, so a view with this id but an unrelated class throws ClassCastException rather than
      // taking the missing-id path.
      MineOptionView bookmarksOptionView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksOptionView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llOptions3;
      LinearLayout llOptions3 = ViewBindings.findChildViewById(rootView, id);
      if (llOptions3 == null) {
        break missingId;
      }

      id = R.id.llPrayer;
      LinearLayout llPrayer = ViewBindings.findChildViewById(rootView, id);
      if (llPrayer == null) {
        break missingId;
      }

      id = R.id.llStudy;
      LinearLayout llStudy = ViewBindings.findChildViewById(rootView, id);
      if (llStudy == null) {
        break missingId;
      }

      id = R.id.nodesOptionView;
      MineOptionView nodesOptionView = ViewBindings.findChildViewById(rootView, id);
      if (nodesOptionView == null) {
        break missingId;
      }

      id = R.id.permission;
      MineOptionView permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.settingOptionView;
      MineOptionView settingOptionView = ViewBindings.findChildViewById(rootView, id);
      if (settingOptionView == null) {
        break missingId;
      }

      id = R.id.tvPrayCount;
      TextView tvPrayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrayCount == null) {
        break missingId;
      }

      id = R.id.tvStudyDuration;
      TextView tvStudyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDuration == null) {
        break missingId;
      }

      id = R.id.user_avant;
      ShapeableImageView userAvant = ViewBindings.findChildViewById(rootView, id);
      if (userAvant == null) {
        break missingId;
      }

      id = R.id.user_info_click;
      View userInfoClick = ViewBindings.findChildViewById(rootView, id);
      if (userInfoClick == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, bookmarksOptionView, ivBack,
          ivTopBg, llOptions, llOptions3, llPrayer, llStudy, nodesOptionView, permission,
          settingOptionView, tvPrayCount, tvStudyDuration, userAvant, userInfoClick, userName,
          welcomeTv);
    }
    // Turns the numeric id into its resource name. For example, if iv_back is absent, the message
    // ends with a name of the form package:id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces as an unchecked NullPointerException; nothing here catches it, so it propagates to
    // whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
