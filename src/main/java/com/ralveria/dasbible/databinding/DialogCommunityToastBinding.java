/*
 * Gives typed access to the six child views of the dialog_community_toast layout and its
 * ConstraintLayout root. inflate creates the tree and hands its root to bind. bind finds each
 * child by id in order and throws a NullPointerException naming the first one that is absent;
 * otherwise it builds the binding through the private constructor.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class DialogCommunityToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView content2;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as TextView despite the iv prefix, so the view with id iv_quit must be a TextView or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final TextView ivQuit;

  /**
   * Like ivQuit, this is a TextView, and bind casts the view with id iv_sure to that type.
   */
  @NonNull
  public final TextView ivSure;

  private DialogCommunityToastBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView content2, @NonNull ShapeableImageView ivBg, @NonNull ImageView ivClose,
      @NonNull TextView ivQuit, @NonNull TextView ivSure) {
    this.rootView = rootView;
    this.content = content;
    this.content2 = content2;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivQuit = ivQuit;
    this.ivSure = ivSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommunityToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which bind expects. When
    // attachToParent is true, the root is added to parent afterwards, so parent must not be null
    // then.
    View root = inflater.inflate(R.layout.dialog_community_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityToastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records the id first, so on a miss the statement after this block can name it. For
    // example, if content_2 is absent, iv_bg and the later ids are never searched and the message
    // names content_2.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      TextView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      TextView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast requires the layout root to be a
      // ConstraintLayout.
      return new DialogCommunityToastBinding((ConstraintLayout) rootView, content, content2, ivBg,
          ivClose, ivQuit, ivSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
