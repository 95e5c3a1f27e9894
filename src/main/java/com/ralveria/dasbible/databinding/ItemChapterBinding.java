/*
 * Binds the item_chapter layout, a ConstraintLayout row that exposes six children: four TextViews
 * (rowContent, rowIndex, rowMarkId and rowNoteId) and two ImageViews (rowMark and rowNote). bind
 * resolves them in the order row_content, row_index, row_mark, row_mark_id, row_note, row_note_id.
 * The first missing id ends the search with a NullPointerException naming it. Both inflate
 * overloads create the row and go through bind, so every instance they return has all six views
 * non-null.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rowContent;

  @NonNull
  public final TextView rowIndex;

  @NonNull
  public final ImageView rowMark;

  @NonNull
  public final TextView rowMarkId;

  @NonNull
  public final ImageView rowNote;

  @NonNull
  public final TextView rowNoteId;

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the row itself, with layout params built for
    // the parent. The row is added to parent only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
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

  private ItemChapterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rowContent,
      @NonNull TextView rowIndex, @NonNull ImageView rowMark, @NonNull TextView rowMarkId,
      @NonNull ImageView rowNote, @NonNull TextView rowNoteId) {
    this.rootView = rootView;
    this.rowContent = rowContent;
    this.rowIndex = rowIndex;
    this.rowMark = rowMark;
    this.rowMarkId = rowMarkId;
    this.rowNote = rowNote;
    this.rowNoteId = rowNoteId;
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // If the search fails part way, for example at row_mark, the views already found are dropped
    // and only row_mark is reported.
    missingId: {
      id = R.id.row_content;
      TextView rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }

      id = R.id.row_index;
      TextView rowIndex = ViewBindings.findChildViewById(rootView, id);
      if (rowIndex == null) {
        break missingId;
      }

      id = R.id.row_mark;
      ImageView rowMark = ViewBindings.findChildViewById(rootView, id);
      if (rowMark == null) {
        break missingId;
      }

      id = R.id.row_mark_id;
      TextView rowMarkId = ViewBindings.findChildViewById(rootView, id);
      if (rowMarkId == null) {
        break missingId;
      }

      id = R.id.row_note;
      ImageView rowNote = ViewBindings.findChildViewById(rootView, id);
      if (rowNote == null) {
        break missingId;
      }

      id = R.id.row_note_id;
      TextView rowNoteId = ViewBindings.findChildViewById(rootView, id);
      if (rowNoteId == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws a
      // ClassCastException.
      return new ItemChapterBinding((ConstraintLayout) rootView, rowContent, rowIndex, rowMark,
          rowMarkId, rowNote, rowNoteId);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
