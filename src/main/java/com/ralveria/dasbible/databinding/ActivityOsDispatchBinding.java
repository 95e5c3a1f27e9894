/*
 * Inflates the activity_os_dispatch layout and binds two image views, the root layout and two
 * progress views. The inflate overloads inflate the layout, optionally attach it, and then call
 * bind. bind resolves the ids in order, stops at the first one missing, and throws with its
 * resource name. Unlike the other ids, main is not looked up: it is the root itself, cast to
 * ConstraintLayout.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ActivityOsDispatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCenter;

  /**
   * The same object as rootView, because the layout root carries this name.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View vwProgressBg;

  @NonNull
  public final View vwProgressFg;

  private ActivityOsDispatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivCenter,
      @NonNull ConstraintLayout main, @NonNull View vwProgressBg, @NonNull View vwProgressFg) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCenter = ivCenter;
    this.main = main;
    this.vwProgressBg = vwProgressBg;
    this.vwProgressFg = vwProgressFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOsDispatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOsDispatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_os_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsDispatchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_center;
      AppCompatImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // This cast does not touch id and cannot break out of the block. A root of the wrong type
      // therefore throws ClassCastException here, after iv_bg and iv_center are found but before
      // the progress views are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // vwProgressBg and vwProgressFg are both plain Views, so no view subtype is required of them
      // in the layout.
      id = R.id.vwProgressBg;
      View vwProgressBg = ViewBindings.findChildViewById(rootView, id);
      if (vwProgressBg == null) {
        break missingId;
      }

      id = R.id.vwProgressFg;
      View vwProgressFg = ViewBindings.findChildViewById(rootView, id);
      if (vwProgressFg == null) {
        break missingId;
      }

      // The second cast of rootView cannot fail here, because the same cast already succeeded when
      // main was set.
      return new ActivityOsDispatchBinding((ConstraintLayout) rootView, ivBg, ivCenter, main,
          vwProgressBg, vwProgressFg);
    }
    // id keeps the value from the lookup that failed; for example, if only vwProgressFg is absent,
    // its name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
