/*
 * Binds the view_home_progress layout, exposing its ConstraintLayout root and two
 * CircularProgressIndicator views, cpiBg and cpiFg. bind resolves both by id and throws
 * NullPointerException with the resource name if either is missing; the inflate overloads inflate
 * the layout and pass its root to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpiBg;

  @NonNull
  public final CircularProgressIndicator cpiFg;

  public HomeProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpiBg, @NonNull CircularProgressIndicator cpiFg) {
    this.rootView = rootView;
    this.cpiBg = cpiBg;
    this.cpiFg = cpiFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cpiBg is searched first, so when both indicators are absent the error names cpiBg.
      id = R.id.cpiBg;
      CircularProgressIndicator cpiBg = ViewBindings.findChildViewById(rootView, id);
      if (cpiBg == null) {
        break missingId;
      }

      id = R.id.cpiFg;
      CircularProgressIndicator cpiFg = ViewBindings.findChildViewById(rootView, id);
      if (cpiFg == null) {
        break missingId;
      }

      // Both children were found; the root cast throws ClassCastException if the layout's top view
      // is not a ConstraintLayout.
      return new HomeProgressBinding((ConstraintLayout) rootView, cpiBg, cpiFg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent given with attachToParent false is used only to resolve the root's layout params;
    // the view is not added to it.
    View root = inflater.inflate(R.layout.view_home_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
