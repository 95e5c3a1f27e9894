/*
 * Inflates the activity_main layout and binds its views into typed final fields. Both inflate
 * overloads inflate the layout without attaching it, add it to the parent only when asked, and
 * then pass the root to bind. bind looks up each required id among the root's descendants and
 * throws on the first one it cannot find. The constructor runs only after every lookup succeeds,
 * so a returned binding never holds a null view. The root itself must be a ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.main.bottom_navigation.BottomNavigationLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView communityRedPoint;

  @NonNull
  public final BottomNavigationLayout mainBottomNavigation;

  @NonNull
  public final ImageView mainBottomTabIv1;

  @NonNull
  public final ImageView mainBottomTabIv2;

  @NonNull
  public final ImageView mainBottomTabIv3;

  /**
   * Unlike the other tab images, this one is a ShapeableImageView, so shape and stroke setters are
   * available without a cast.
   */
  @NonNull
  public final ShapeableImageView mainBottomTabIv3Guide;

  @NonNull
  public final ImageView mainBottomTabIv4;

  @NonNull
  public final ImageView mainBottomTabIv5;

  @NonNull
  public final TextView mainBottomTabTv1;

  @NonNull
  public final TextView mainBottomTabTv2;

  @NonNull
  public final TextView mainBottomTabTv3;

  @NonNull
  public final TextView mainBottomTabTv4;

  @NonNull
  public final TextView mainBottomTabTv5;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * Typed as a plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View quizRedPoint;

  @NonNull
  public final TextView tvGamePlayCounter;

  /**
   * Private, so bind is the only way to build a binding and every field comes from a successful
   * lookup.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView communityRedPoint, @NonNull BottomNavigationLayout mainBottomNavigation,
      @NonNull ImageView mainBottomTabIv1, @NonNull ImageView mainBottomTabIv2,
      @NonNull ImageView mainBottomTabIv3, @NonNull ShapeableImageView mainBottomTabIv3Guide,
      @NonNull ImageView mainBottomTabIv4, @NonNull ImageView mainBottomTabIv5,
      @NonNull TextView mainBottomTabTv1, @NonNull TextView mainBottomTabTv2,
      @NonNull TextView mainBottomTabTv3, @NonNull TextView mainBottomTabTv4,
      @NonNull TextView mainBottomTabTv5, @NonNull FrameLayout mainContainer,
      @NonNull View quizRedPoint, @NonNull TextView tvGamePlayCounter) {
    this.rootView = rootView;
    this.communityRedPoint = communityRedPoint;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomTabIv1 = mainBottomTabIv1;
    this.mainBottomTabIv2 = mainBottomTabIv2;
    this.mainBottomTabIv3 = mainBottomTabIv3;
    this.mainBottomTabIv3Guide = mainBottomTabIv3Guide;
    this.mainBottomTabIv4 = mainBottomTabIv4;
    this.mainBottomTabIv5 = mainBottomTabIv5;
    this.mainBottomTabTv1 = mainBottomTabTv1;
    this.mainBottomTabTv2 = mainBottomTabTv2;
    this.mainBottomTabTv3 = mainBottomTabTv3;
    this.mainBottomTabTv4 = mainBottomTabTv4;
    this.mainBottomTabTv5 = mainBottomTabTv5;
    this.mainContainer = mainContainer;
    this.quizRedPoint = quizRedPoint;
    this.tvGamePlayCounter = tvGamePlayCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the layout
    // attributes on the root tag are not applied until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout attributes become matching LayoutParams.
    // Attaching is done by hand below, so the same root comes back whether or not it is attached.
    // If attachToParent is true but parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one. When several views are
    // missing, only the first in this order is reported. For example, if both community_red_point
    // and quiz_red_point are absent, the error names community_red_point.
    missingId: {
      id = R.id.community_red_point;
      // findChildViewById searches the root's descendants for the id and returns null if none
      // matches, so a layout variant lacking this view ends up in the error path.
      TextView communityRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (communityRedPoint == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      BottomNavigationLayout mainBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv1;
      ImageView mainBottomTabIv1 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv1 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv2;
      ImageView mainBottomTabIv2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv2 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv3;
      ImageView mainBottomTabIv3 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv3 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv3_guide;
      ShapeableImageView mainBottomTabIv3Guide = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv3Guide == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv4;
      ImageView mainBottomTabIv4 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv4 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv5;
      ImageView mainBottomTabIv5 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv5 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv1;
      TextView mainBottomTabTv1 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv1 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv2;
      TextView mainBottomTabTv2 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv2 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv3;
      TextView mainBottomTabTv3 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv3 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv4;
      TextView mainBottomTabTv4 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv4 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv5;
      TextView mainBottomTabTv5 = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv5 == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.quiz_red_point;
      View quizRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (quizRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_game_play_counter;
      TextView tvGamePlayCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvGamePlayCounter == null) {
        break missingId;
      }

      // The cast happens only after all sixteen lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, communityRedPoint,
          mainBottomNavigation, mainBottomTabIv1, mainBottomTabIv2, mainBottomTabIv3,
          mainBottomTabIv3Guide, mainBottomTabIv4, mainBottomTabIv5, mainBottomTabTv1,
          mainBottomTabTv2, mainBottomTabTv3, mainBottomTabTv4, mainBottomTabTv5, mainContainer,
          quizRedPoint, tvGamePlayCounter);
    }
    // Reached only by a break, with id still holding the id that failed. getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
