/*
 * Binds the fragment_community layout to typed references. inflate builds the view tree from
 * R.layout.fragment_community and hands its root to bind. bind looks up seventeen child views by
 * id and passes them, with the root cast to ConstraintLayout, to the private constructor. The
 * resulting object keeps those views as final fields, so callers reach each one directly instead
 * of searching again. Use inflate for a fresh tree, or call bind on a tree inflated elsewhere, as
 * long as that tree carries every required id.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class FragmentCommunityBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot, while the child views below are public
   * fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once from a successful lookup in bind, so none is null after
   * construction and all point into the tree under rootView.
   */
  @NonNull
  public final TextView communityRedPoint;

  @NonNull
  public final TextView getHelpRemaining;

  @NonNull
  public final TextView getHelpTitle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayoutCompat ivGetHelp;

  @NonNull
  public final ImageView ivGetHelpBg;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final AppCompatImageView ivStars;

  @NonNull
  public final ShapeableImageView ivSuccess;

  @NonNull
  public final LinearLayoutCompat ivToHelp;

  @NonNull
  public final ImageView ivToHelpBg;

  @NonNull
  public final AppCompatTextView joinedUser;

  @NonNull
  public final TextView toHelpRemaining;

  @NonNull
  public final TextView toHelpTitle;

  @NonNull
  public final TextView tvGetHelpAd;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvToHelpAd;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a view.
   */
  private FragmentCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView communityRedPoint, @NonNull TextView getHelpRemaining,
      @NonNull TextView getHelpTitle, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayoutCompat ivGetHelp, @NonNull ImageView ivGetHelpBg,
      @NonNull AppCompatImageView ivHistory, @NonNull AppCompatImageView ivStars,
      @NonNull ShapeableImageView ivSuccess, @NonNull LinearLayoutCompat ivToHelp,
      @NonNull ImageView ivToHelpBg, @NonNull AppCompatTextView joinedUser,
      @NonNull TextView toHelpRemaining, @NonNull TextView toHelpTitle,
      @NonNull TextView tvGetHelpAd, @NonNull TextView tvSuccess, @NonNull TextView tvToHelpAd) {
    this.rootView = rootView;
    this.communityRedPoint = communityRedPoint;
    this.getHelpRemaining = getHelpRemaining;
    this.getHelpTitle = getHelpTitle;
    this.ivBack = ivBack;
    this.ivGetHelp = ivGetHelp;
    this.ivGetHelpBg = ivGetHelpBg;
    this.ivHistory = ivHistory;
    this.ivStars = ivStars;
    this.ivSuccess = ivSuccess;
    this.ivToHelp = ivToHelp;
    this.ivToHelpBg = ivToHelpBg;
    this.joinedUser = joinedUser;
    this.toHelpRemaining = toHelpRemaining;
    this.toHelpTitle = toHelpTitle;
    this.tvGetHelpAd = tvGetHelpAd;
    this.tvSuccess = tvSuccess;
    this.tvToHelpAd = tvToHelpAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for an unattached tree: with no parent, the inflated root gets no layout params
    // from a container, and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true, so parent only
    // supplies layout params for the root. Attaching is done once, by the explicit addView below.
    // Passing true with a null parent reaches parent.addView and throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; when a lookup fails, the break leaves it set to that
    // id so the error path after the block can name it.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; leaving the block
    // without returning is possible only through a break.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so if several views are
      // missing, only the earliest one in this sequence is reported.
      id = R.id.community_red_point;
      TextView communityRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (communityRedPoint == null) {
        break missingId;
      }

      id = R.id.get_help_remaining;
      TextView getHelpRemaining = ViewBindings.findChildViewById(rootView, id);
      if (getHelpRemaining == null) {
        break missingId;
      }

      id = R.id.get_help_title;
      TextView getHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (getHelpTitle == null) {
        break missingId;
      }

      // For example, if the first three lookups succeed but iv_back is absent, id holds
      // R.id.iv_back at the break. The thrown message then reads Missing required view with ID:
      // followed by the resource name for that id, in package:id/iv_back form.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_get_help;
      LinearLayoutCompat ivGetHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivGetHelp == null) {
        break missingId;
      }

      id = R.id.iv_get_help_bg;
      ImageView ivGetHelpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGetHelpBg == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.iv_stars;
      AppCompatImageView ivStars = ViewBindings.findChildViewById(rootView, id);
      if (ivStars == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ShapeableImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.iv_to_help;
      LinearLayoutCompat ivToHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivToHelp == null) {
        break missingId;
      }

      id = R.id.iv_to_help_bg;
      ImageView ivToHelpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivToHelpBg == null) {
        break missingId;
      }

      id = R.id.joined_user;
      AppCompatTextView joinedUser = ViewBindings.findChildViewById(rootView, id);
      if (joinedUser == null) {
        break missingId;
      }

      id = R.id.to_help_remaining;
      TextView toHelpRemaining = ViewBindings.findChildViewById(rootView, id);
      if (toHelpRemaining == null) {
        break missingId;
      }

      id = R.id.to_help_title;
      TextView toHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (toHelpTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_help_ad;
      TextView tvGetHelpAd = ViewBindings.findChildViewById(rootView, id);
      if (tvGetHelpAd == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_to_help_ad;
      TextView tvToHelpAd = ViewBindings.findChildViewById(rootView, id);
      if (tvToHelpAd == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast requires the root itself to be
      // a ConstraintLayout; otherwise a ClassCastException is thrown even though every child was
      // found.
      return new FragmentCommunityBinding((ConstraintLayout) rootView, communityRedPoint,
          getHelpRemaining, getHelpTitle, ivBack, ivGetHelp, ivGetHelpBg, ivHistory, ivStars,
          ivSuccess, ivToHelp, ivToHelpBg, joinedUser, toHelpRemaining, toHelpTitle, tvGetHelpAd,
          tvSuccess, tvToHelpAd);
    }
    // getResourceName turns the numeric id into a readable name for the message, and the failure
    // surfaces as a NullPointerException rather than a lookup-specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
