/*
 * Inflates the activity_mine layout, whose root is itself the FrameLayout exposed as
 * mineContainer. bind performs no child lookups, so it fails only on a null root or a root that is
 * not a FrameLayout.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralveria.dasbible.R;

public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, because the container is the root of the layout.
   */
  @NonNull
  public final FrameLayout mineContainer;

  private ActivityMineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mineContainer) {
    this.rootView = rootView;
    this.mineContainer = mineContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // There is no child lookup to fail here, so a null root is caught explicitly and named in the
    // exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    FrameLayout mineContainer = (FrameLayout) rootView;

    return new ActivityMineBinding((FrameLayout) rootView, mineContainer);
  }
}
