/*
 * Inflates the activity_highlight layout and holds its five required child views in final fields,
 * so callers reach them without repeated lookups. Both inflate overloads end in bind. bind looks
 * up each id in a fixed order and builds the binding only when every view is found. The first view
 * that is absent stops the lookups, and bind reports it by name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.DefaultToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityHighlightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout defaultEmptyView;

  @NonNull
  public final AppCompatTextView defaultEmptyViewBt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final DefaultToolbar toolbar;

  public ActivityHighlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout defaultEmptyView, @NonNull AppCompatTextView defaultEmptyViewBt,
      @NonNull RecyclerView recyclerView, @NonNull View statusBarHolder,
      @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.defaultEmptyView = defaultEmptyView;
    this.defaultEmptyViewBt = defaultEmptyViewBt;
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
  public static ActivityHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container-specific layout params and is attached to
    // nothing, so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always false here and is done by hand below, so a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHighlightBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // Each null lookup breaks out of this block to the throw below. id is still set to the view
    // that was absent, so only the first missing view in this order is named.
    missingId: {
      id = R.id.defaultEmptyView;
      LinearLayout defaultEmptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (defaultEmptyView == null) {
        break missingId;
      }

      id = R.id.defaultEmptyView_bt;
      AppCompatTextView defaultEmptyViewBt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultEmptyViewBt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DefaultToolbar toolbar = (DefaultToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityHighlightBinding((ConstraintLayout) rootView, defaultEmptyView,
          defaultEmptyViewBt, recyclerView, statusBarHolder, toolbar);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
