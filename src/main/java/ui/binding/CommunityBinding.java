/*
 * Gives typed, final references to the views of the fragment_community layout, so callers can
 * reach each child without doing their own lookups. inflate builds the tree from that layout,
 * optionally attaches it to a parent, and passes the root to bind. bind looks up seventeen
 * children by id, one after another, and calls the constructor only when every lookup returned a
 * view, so a built binding never holds a null field. The first absent child ends the search and
 * raises a NullPointerException naming its resource id, so a layout that loses or renames one of
 * these ids fails as soon as it is bound.
 */
package ui.binding;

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

/**
 * Each field is set once in the constructor and never changed, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class CommunityBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout, and every other field is a view
   * found under it.
   */
  @NonNull
  public final ConstraintLayout rootView;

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

  public CommunityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView communityRedPoint,
      @NonNull TextView getHelpRemaining, @NonNull TextView getHelpTitle,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayoutCompat ivGetHelp,
      @NonNull ImageView ivGetHelpBg, @NonNull AppCompatImageView ivHistory,
      @NonNull AppCompatImageView ivStars, @NonNull ShapeableImageView ivSuccess,
      @NonNull LinearLayoutCompat ivToHelp, @NonNull ImageView ivToHelpBg,
      @NonNull AppCompatTextView joinedUser, @NonNull TextView toHelpRemaining,
      @NonNull TextView toHelpTitle, @NonNull TextView tvGetHelpAd, @NonNull TextView tvSuccess,
      @NonNull TextView tvToHelpAd) {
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

  /**
   * Passes no parent and does not attach, so the root gets no layout params from a container and
   * the caller must add it to one.
   */
  @NonNull
  public static CommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent but still return the layout's own top view. Inflating with attachToRoot true
    // would return the parent instead, which bind could not use as this root.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    // parent is dereferenced when attaching, so a call with attachToParent true must supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so if a child is missing the exception is thrown with the view
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static CommunityBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // id is reassigned before every lookup, so at a break it holds the id that failed. If both
      // iv_back and iv_history are absent, iv_back is checked first and is the only one named.
      id = R.id.community_red_point;
      // The result type is inferred from the local, so a view with this id but an unrelated class
      // throws ClassCastException here instead of reaching the missing-view path.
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

      // This line is reached only when all seventeen lookups found a view. The cast requires the
      // root itself to be a ConstraintLayout.
      return new CommunityBinding((ConstraintLayout) rootView, communityRedPoint, getHelpRemaining,
          getHelpTitle, ivBack, ivGetHelp, ivGetHelpBg, ivHistory, ivStars, ivSuccess, ivToHelp,
          ivToHelpBg, joinedUser, toHelpRemaining, toHelpTitle, tvGetHelpAd, tvSuccess,
          tvToHelpAd);
    }
    // getResourceName gives the full package:type/entry form, so for a missing joined_user the
    // message ends in :id/joined_user after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means inflate and bind either return a fully filled
    // binding or fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
