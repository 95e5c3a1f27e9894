/*
 * Wraps the activity_create_post layout with typed references to five of its views and the root
 * ConstraintLayout. inflate creates the view tree and passes it to bind, and bind can also wrap a
 * tree built elsewhere. bind checks the five ids in order and either returns a complete binding or
 * throws on the first one it cannot find.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView contentBg;

  @NonNull
  public final AppCompatEditText etPost;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final AppCompatTextView tvPost;

  /**
   * Only bind calls this constructor, after every view has been found, so no field is ever null.
   */
  private ActivityCreatePostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contentBg, @NonNull AppCompatEditText etPost,
      @NonNull AppCompatImageView ivBack, @NonNull TextView textCount,
      @NonNull AppCompatTextView tvPost) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.etPost = etPost;
    this.ivBack = ivBack;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is the layout root, not the parent; parent still
    // supplies layout params, and the root is added to it afterwards only on request, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that a break carries out the id that failed; for
    // example, a missing tv_post after the other four are found leaves id as R.id.tv_post.
    missingId: {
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

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ActivityCreatePostBinding((ConstraintLayout) rootView, contentBg, etPost, ivBack,
          textCount, tvPost);
    }
    // getResourceName converts the failing id into its resource name so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
