/*
 * Wraps the view tree from R.layout.item_chapter, a ConstraintLayout root with six required
 * children exposed as final fields. Both inflate overloads delegate to bind, which resolves the
 * children by id in a fixed order and throws NullPointerException naming the first one missing. A
 * constructed instance therefore has every field non-null.
 */
package ui.binding;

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
import com.ralveria.dasbible.module.read.widget.LineTextView;

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Declared as the app's LineTextView, so a row_content view of another class makes the
   * assignment in bind throw ClassCastException instead of yielding null.
   */
  @NonNull
  public final LineTextView rowContent;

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

  public ItemChapterBinding(@NonNull ConstraintLayout root, @NonNull LineTextView rowContent,
      @NonNull TextView rowIndex, @NonNull ImageView rowMark, @NonNull TextView rowMarkId,
      @NonNull ImageView rowNote, @NonNull TextView rowNoteId) {
    this.root = root;
    this.rowContent = rowContent;
    this.rowIndex = rowIndex;
    this.rowMark = rowMark;
    this.rowMarkId = rowMarkId;
    this.rowNote = rowNote;
    this.rowNoteId = rowNoteId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Lookups run in the order row_content, row_index, row_mark, row_mark_id, row_note,
    // row_note_id, so with several absent the earliest is named, e.g. with row_mark and row_note
    // both missing the message names row_mark.
    missingId: {
      id = R.id.row_content;
      LineTextView rowContent = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast only after all six children are found, so a root that is not a
      // ConstraintLayout raises ClassCastException only when every child is present.
      return new ItemChapterBinding((ConstraintLayout) rootView, rowContent, rowIndex, rowMark,
          rowMarkId, rowNote, rowNoteId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
