/*
 * Gives typed, non-null access to the fourteen child views of the activity_post_detail layout and
 * to its FrameLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up every child by id in a fixed order and calls the private constructor only once all of
 * them are found. A failed lookup makes bind throw, so a caller never receives a partly filled
 * binding.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * Same object bind received, held with the narrower FrameLayout type that getRoot returns.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView commentBg;

  @NonNull
  public final AppCompatEditText commentContent;

  @NonNull
  public final TextView commentCreateTime;

  @NonNull
  public final ShapeableImageView commentUserAvant;

  @NonNull
  public final TextView commentUserName;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView continueToHelp;

  @NonNull
  public final LinearLayoutCompat continueToHelpLayout;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView ivAdPlay;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final ShapeableImageView userAvant;

  @NonNull
  public final TextView userName;

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * detached.
   */
  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true the inflater would return parent instead
    // of the layout's root, and bind would then search the wrong tree. Passing parent still lets
    // the inflater build layout parameters from it.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; a null one
      // throws NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only caller, and it calls this only after all fourteen lookups
   * succeeded; every field is therefore non-null for the life of the object.
   */
  private ActivityPostDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView commentBg,
      @NonNull AppCompatEditText commentContent, @NonNull TextView commentCreateTime,
      @NonNull ShapeableImageView commentUserAvant, @NonNull TextView commentUserName,
      @NonNull TextView content, @NonNull TextView continueToHelp,
      @NonNull LinearLayoutCompat continueToHelpLayout, @NonNull TextView createTime,
      @NonNull ImageView ivAdPlay, @NonNull AppCompatImageView ivBack, @NonNull TextView tvAd,
      @NonNull ShapeableImageView userAvant, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentBg = commentBg;
    this.commentContent = commentContent;
    this.commentCreateTime = commentCreateTime;
    this.commentUserAvant = commentUserAvant;
    this.commentUserName = commentUserName;
    this.content = content;
    this.continueToHelp = continueToHelp;
    this.continueToHelpLayout = continueToHelpLayout;
    this.createTime = createTime;
    this.ivAdPlay = ivAdPlay;
    this.ivBack = ivBack;
    this.tvAd = tvAd;
    this.userAvant = userAvant;
    this.userName = userName;
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // The return at the end of this labeled block runs only if every lookup succeeds, and any null
    // breaks out with id still set to the view that failed. For example, if comment_bg is found
    // but comment_content is not, id holds R.id.comment_content at the break, the message names
    // it, and the twelve views after it are never looked up.
    missingId: {
      id = R.id.comment_bg;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast to ImageView at this assignment, so a view with this id but
      // another class throws ClassCastException instead of returning null.
      ImageView commentBg = ViewBindings.findChildViewById(rootView, id);
      if (commentBg == null) {
        break missingId;
      }

      id = R.id.comment_content;
      AppCompatEditText commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_create_time;
      TextView commentCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (commentCreateTime == null) {
        break missingId;
      }

      id = R.id.comment_user_avant;
      ShapeableImageView commentUserAvant = ViewBindings.findChildViewById(rootView, id);
      if (commentUserAvant == null) {
        break missingId;
      }

      id = R.id.comment_user_name;
      TextView commentUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentUserName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_to_help;
      TextView continueToHelp = ViewBindings.findChildViewById(rootView, id);
      if (continueToHelp == null) {
        break missingId;
      }

      id = R.id.continue_to_help_layout;
      LinearLayoutCompat continueToHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueToHelpLayout == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.iv_ad_play;
      ImageView ivAdPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.user_avant;
      ShapeableImageView userAvant = ViewBindings.findChildViewById(rootView, id);
      if (userAvant == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with
      // ClassCastException even when all children were found.
      return new ActivityPostDetailBinding((FrameLayout) rootView, commentBg, commentContent,
          commentCreateTime, commentUserAvant, commentUserName, content, continueToHelp,
          continueToHelpLayout, createTime, ivAdPlay, ivBack, tvAd, userAvant, userName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException needs no throws clause, and a layout that lacks a required
    // view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
