/*
 * Wraps the item_chapter_read_bottom layout, whose ConstraintLayout root exposes no child views,
 * so the binding gives access only to that root through getRoot. Both inflate overloads inflate
 * the layout and hand the root to bind.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralveria.dasbible.R;

public final class ItemChapterReadBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public static ItemChapterReadBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterReadBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. Attaching happens below
    // only on request, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chapter_read_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemChapterReadBottomBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemChapterReadBottomBinding bind(@NonNull View rootView) {
    // With no child lookups, the only checks are on the root itself. A null root fails here with
    // the message rootView, and a root that is not a ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChapterReadBottomBinding((ConstraintLayout) rootView);
  }
}
