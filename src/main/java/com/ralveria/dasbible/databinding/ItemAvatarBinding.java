/*
 * Holds the views of the item_avatar layout: a FrameLayout root with a ShapeableImageView, avant,
 * and an ImageView, select. Both inflate overloads end in bind. bind finds the two children by id,
 * avant first and then select, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView avant;

  @NonNull
  public final ImageView select;

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item root, not the parent. When
    // attachToParent is true, the root is added here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemAvatarBinding(@NonNull FrameLayout rootView, @NonNull ShapeableImageView avant,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.avant = avant;
    this.select = select;
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // If avant is missing, select is never looked up and the error names avant.
    missingId: {
      id = R.id.avant;
      ShapeableImageView avant = ViewBindings.findChildViewById(rootView, id);
      if (avant == null) {
        break missingId;
      }

      id = R.id.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // rootView must be a FrameLayout for this cast to succeed, otherwise a ClassCastException is
      // thrown.
      return new ItemAvatarBinding((FrameLayout) rootView, avant, select);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
