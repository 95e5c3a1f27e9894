/*
 * Gives typed access to the views of the activity_os_dispatch layout: a background image, a center
 * image, two progress views and the root ConstraintLayout. Both inflate overloads build the view
 * tree and pass it to bind, which looks up each child by id in a fixed order and wraps the results
 * in a new binding. A caller that already holds an inflated tree can call bind directly. Every
 * field is final and set once in the constructor, so a binding always refers to one view tree.
 */
package ui.binding;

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
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView center;

  /**
   * Holds the same object as rootView, because bind passes the root cast to ConstraintLayout for
   * both constructor arguments instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View progressBackground;

  @NonNull
  public final View progressForeground;

  public ActivityOsDispatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivCenter,
      @NonNull ConstraintLayout main, @NonNull View vwProgressBg,
      @NonNull View vwProgressFg) {
    this.rootView = rootView;
    this.background = ivBg;
    this.center = ivCenter;
    this.main = main;
    this.progressBackground = vwProgressBg;
    this.progressForeground = vwProgressFg;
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
    // Passing parent with attach set to false lets the inflater take layout parameters from the
    // parent without adding the view; the addView below does the attaching, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_os_dispatch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOsDispatchBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.iv_bg;
      // The lookup searches the children below rootView, so a view with this id must sit inside
      // the tree and not be the root itself.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_center;
      AppCompatImageView ivCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      // No id lookup is done for this view, so it can never send bind to the missing-view error; a
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout main = (ConstraintLayout) rootView;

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

      return new ActivityOsDispatchBinding((ConstraintLayout) rootView, ivBg, ivCenter, main,
          vwProgressBg, vwProgressFg);
    }
    // Reached only through a break, so id still holds the lookup that failed; for example, if
    // iv_bg is found but iv_center is not, the message names the iv_center resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
