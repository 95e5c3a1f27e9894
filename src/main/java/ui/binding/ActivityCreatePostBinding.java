/*
 * Holds typed references to the root ConstraintLayout of R.layout.activity_create_post and six of
 * its child views, so callers can use them without repeated lookups. Callers either call inflate,
 * which creates the view tree and passes its root to bind, or call bind directly on a tree they
 * already have. bind looks up every child by ID and builds an instance only when all six are
 * found. Otherwise it throws, so a constructed binding never carries a null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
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

public final class ActivityCreatePostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contentBg;

  @NonNull
  public final AppCompatEditText etPost;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final Space statusBarHolder;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final AppCompatTextView tvPost;

  /**
   * Stores the views as given, without checks; bind is the path that guarantees each one is
   * non-null and of the declared type.
   */
  public ActivityCreatePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contentBg, @NonNull AppCompatEditText etPost,
      @NonNull AppCompatImageView ivBack, @NonNull Space statusBarHolder,
      @NonNull TextView textCount, @NonNull AppCompatTextView tvPost) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.etPost = etPost;
    this.ivBack = ivBack;
    this.statusBarHolder = statusBarHolder;
    this.textCount = textCount;
    this.tvPost = tvPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is left detached and receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // instead of the new root and bind would search the wrong view. Passing parent still lets its
    // layout params be applied to the root before the explicit addView below.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still holds the ID of the view
      // that was not found.
      id = R.id.content_bg;
      ShapeableImageView contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.et_post;
      AppCompatEditText etPost = ViewBindings.findChildViewById(rootView, id);
      if (etPost == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      Space statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.tv_post;
      AppCompatTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a ConstraintLayout;
      // each findChildViewById result is likewise cast to its variable's type.
      return new ActivityCreatePostBinding((ConstraintLayout) rootView, contentBg, etPost, ivBack,
          statusBarHolder, textCount, tvPost);
    }
    // Reached only through a break: getResourceName turns the numeric ID back into its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
