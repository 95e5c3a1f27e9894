/*
 * Holds the views of the bookmark activity layout as typed final fields: an empty-state view, a
 * list, a status bar spacer and a toolbar under a ConstraintLayout root. Callers either inflate
 * the layout, which then binds the new tree, or bind a tree that already exists. Both routes end
 * in bind, which looks up each child by ID and fails fast if one is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.DefaultEmptyView;
import com.ralveria.dasbible.widget.DefaultToolbar;

public final class ActivityBookmarkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DefaultEmptyView defaultEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final DefaultToolbar toolbar;

  public ActivityBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultEmptyView defaultEmptyView, @NonNull RecyclerView recyclerView,
      @NonNull View statusBarHolder, @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.defaultEmptyView = defaultEmptyView;
    this.recyclerView = recyclerView;
    this.statusBarHolder = statusBarHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookmarkBinding bind(@NonNull View rootView) {
    // Before each search, id is set to the ID being looked up, so after a break it names the first
    // child that was not found.
    int id;
    missingId: {
      id = R.id.defaultEmptyView;
      DefaultEmptyView defaultEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (defaultEmptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, and it is
      // reached only after every child has been found.
      return new ActivityBookmarkBinding((ConstraintLayout) rootView, defaultEmptyView, recyclerView,
          statusBarHolder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params from
    // it, and attaching happens in the next step. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
