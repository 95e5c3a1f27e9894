/*
 * Wraps the dialog_game_load_error layout and exposes its background, close, retry and text image
 * views as final fields. The inflate overloads create the tree and delegate to bind. bind resolves
 * the four children by id in declaration order and either returns a binding or throws, naming the
 * first id it could not find.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class DialogGameLoadErrorBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView ivBg;

  @NonNull public final ImageView ivClose;

  @NonNull public final ImageView ivRetry;

  @NonNull public final ImageView ivText;

  private DialogGameLoadErrorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivRetry, @NonNull ImageView ivText) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivRetry = ivRetry;
    this.ivText = ivText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameLoadErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameLoadErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching: parent still provides layout params, and
    // addView below does the attach, so the root rather than parent reaches bind.
    View root = inflater.inflate(R.layout.dialog_game_load_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameLoadErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so the code after this block knows which view
    // was absent; all four must exist before the constructor runs.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_retry;
      ImageView ivRetry = ViewBindings.findChildViewById(rootView, id);
      if (ivRetry == null) {
        break missingId;
      }

      id = R.id.iv_text;
      ImageView ivText = ViewBindings.findChildViewById(rootView, id);
      if (ivText == null) {
        break missingId;
      }

      // Succeeds only when the inflated root is a ConstraintLayout, matching the getRoot return
      // type.
      return new DialogGameLoadErrorBinding((ConstraintLayout) rootView, ivBg, ivClose, ivRetry,
          ivText);
    }
    // Converts the id left by the failed lookup into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
