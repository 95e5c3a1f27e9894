/*
 * Holds typed references to the views of the activity_note layout so callers can reach them
 * without their own lookups. Both inflate methods end in bind, and a root inflated elsewhere can
 * be passed to bind directly. bind looks up each required child by id and, if any is absent,
 * throws with that id's resource name instead of returning a half-filled object. The fields are
 * final and set once by the constructor.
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

public final class ActivityNoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DefaultEmptyView defaultEmptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final DefaultToolbar toolbar;

  public ActivityNoteBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type while
    // leaving attachment to the next step; attachToParent true with a null parent makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id so that, on a break, id names the first missing view; for
    // example, a layout lacking recyclerView leaves id as R.id.recyclerView, and statusBarHolder
    // and toolbar are never searched.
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

      return new ActivityNoteBinding((ConstraintLayout) rootView, defaultEmptyView, recyclerView,
          statusBarHolder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
