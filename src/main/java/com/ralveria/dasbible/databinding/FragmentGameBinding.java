/*
 * Binds the fragment_game layout to its two image views and to its root ConstraintLayout, using
 * the same inflate-then-bind path as the other bindings. inflate builds the tree; bind looks up
 * each required child and throws, naming the first one missing.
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

public final class FragmentGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayButton;

  @NonNull
  public final ImageView ivPlayButtonBg;

  /**
   * Refers to the same object as rootView, but is public under this name, while rootView stays
   * private behind getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  private FragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlayButton,
      @NonNull ImageView ivPlayButtonBg, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ivPlayButton = ivPlayButton;
    this.ivPlayButtonBg = ivPlayButtonBg;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before iv_play_button_bg, so if both are missing, the error names this one.
      id = R.id.iv_play_button;
      ImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.iv_play_button_bg;
      ImageView ivPlayButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButtonBg == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, because findChildViewById searches below
      // the root and would not match the root's own id. main therefore has no missing-id check and
      // can fail here only through the cast.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // The same cast is applied twice, so rootView and main end up as one object.
      return new FragmentGameBinding((ConstraintLayout) rootView, ivPlayButton, ivPlayButtonBg,
          main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
