/*
 * Inflates or wraps the activity_create_comment layout and holds typed references to twelve of its
 * views plus the root ConstraintLayout, so callers reach views through fields instead of repeated
 * lookups. Callers either call inflate, which inflates the layout and hands the new view tree to
 * bind, or call bind directly on a tree inflated elsewhere. bind looks up every required id in a
 * fixed order and builds the instance only when all of them are present; otherwise it throws. All
 * references are final, so an instance stays tied to one view tree.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class ActivityCreateCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the narrower ConstraintLayout
   * type rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contentBg;

  @NonNull
  public final AppCompatTextView createTime;

  @NonNull
  public final AppCompatEditText etComment;

  @NonNull
  public final ConstraintLayout etLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivStars;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final AppCompatEditText tvPostContent;

  @NonNull
  public final ShapeableImageView userAvant;

  @NonNull
  public final TextView userName;

  /**
   * Private so instances come only from bind, which first confirms that every argument was found
   * in the same view tree.
   */
  private ActivityCreateCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contentBg, @NonNull AppCompatTextView createTime,
      @NonNull AppCompatEditText etComment, @NonNull ConstraintLayout etLayout,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivStars,
      @NonNull ImageView ivSubmit, @NonNull FrameLayout loadingLayout,
      @NonNull TextView textCount, @NonNull AppCompatEditText tvPostContent,
      @NonNull ShapeableImageView userAvant, @NonNull TextView userName) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.createTime = createTime;
    this.etComment = etComment;
    this.etLayout = etLayout;
    this.ivBack = ivBack;
    this.ivStars = ivStars;
    this.ivSubmit = ivSubmit;
    this.loadingLayout = loadingLayout;
    this.textCount = textCount;
    this.tvPostContent = tvPostContent;
    this.userAvant = userAvant;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent and stays
   * detached; the caller attaches it, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityCreateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attach is
    // left false so the call returns the inflated root itself rather than the parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.activity_create_comment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view that
    // was not found, and later ids are not checked. Example: if content_bg is found but
    // create_time is not, the block exits with id equal to R.id.create_time.
    missingId: {
      id = R.id.content_bg;
      // The result is cast to the declared type, so a view of another class with this id fails
      // with ClassCastException rather than reaching the missing-id path.
      ShapeableImageView contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.create_time;
      AppCompatTextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_layout;
      ConstraintLayout etLayout = ViewBindings.findChildViewById(rootView, id);
      if (etLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_stars;
      AppCompatImageView ivStars = ViewBindings.findChildViewById(rootView, id);
      if (ivStars == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      ImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      AppCompatEditText tvPostContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPostContent == null) {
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

      // rootView must itself be a ConstraintLayout; any other root class throws ClassCastException
      // here even when every child id was found.
      return new ActivityCreateCommentBinding((ConstraintLayout) rootView, contentBg, createTime,
          etComment, etLayout, ivBack, ivStars, ivSubmit, loadingLayout, textCount, tvPostContent,
          userAvant, userName);
    }
    // Reached only through a break; getResourceName turns the integer id into a readable name of
    // the form package:id/create_time for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
