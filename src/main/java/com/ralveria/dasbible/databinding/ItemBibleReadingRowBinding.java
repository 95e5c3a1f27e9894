/*
 * Binds the item_bible_reading_row layout, whose ConstraintLayout root holds one
 * AppCompatTextView, rowContent. inflate creates the row and hands it to bind. bind throws a
 * NullPointerException naming row_content if that child is absent, and otherwise stores both
 * references for later access.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemBibleReadingRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rowContent;

  @NonNull
  public static ItemBibleReadingRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated row stays detached and its layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleReadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bible_reading_row, parent, false);
    // A true attachToParent requires a non-null parent, since the row is added to it explicitly.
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

  private ItemBibleReadingRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView rowContent) {
    this.rootView = rootView;
    this.rowContent = rowContent;
  }

  @NonNull
  public static ItemBibleReadingRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // There is only one lookup, so whenever this block is left by break, id is row_content.
    missingId: {
      id = R.id.row_content;
      AppCompatTextView rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout.
      return new ItemBibleReadingRowBinding((ConstraintLayout) rootView, rowContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
