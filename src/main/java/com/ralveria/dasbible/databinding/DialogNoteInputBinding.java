/*
 * Binds the dialog_note_input layout: an EditText input box plus four text views for row content,
 * a title, cancel and save, under a ConstraintLayout root. inflate produces the view tree and
 * passes it to bind. bind requires all five children, checked in declaration order, before it
 * calls the private constructor, and otherwise throws with the first missing id. Each field is
 * final and non-null, so code holding a binding can use any view without a null check.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class DialogNoteInputBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * The only editable view in this binding; the others are plain TextViews.
   */
  @NonNull public final EditText noteInputBookInputBox;

  @NonNull public final TextView noteInputBookRowContent;

  @NonNull public final TextView noteInputBookTitle;

  @NonNull public final TextView noteInputButtonCancel;

  @NonNull public final TextView noteInputButtonSave;

  /**
   * Private so that instances exist only after bind has found all five views.
   */
  private DialogNoteInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText noteInputBookInputBox, @NonNull TextView noteInputBookRowContent,
      @NonNull TextView noteInputBookTitle, @NonNull TextView noteInputButtonCancel,
      @NonNull TextView noteInputButtonSave) {
    this.rootView = rootView;
    this.noteInputBookInputBox = noteInputBookInputBox;
    this.noteInputBookRowContent = noteInputBookRowContent;
    this.noteInputBookTitle = noteInputBookTitle;
    this.noteInputButtonCancel = noteInputButtonCancel;
    this.noteInputButtonSave = noteInputButtonSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params from that parent, while attach false keeps the
    // root as the returned view; addView below attaches it only when asked, and needs a non-null
    // parent then.
    View root = inflater.inflate(R.layout.dialog_note_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteInputBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching; a null result breaks out with that id kept. For
    // example, if the first three views exist but note_input_button_cancel does not, the error
    // names note_input_button_cancel and the save view is never looked up.
    missingId: {
      id = R.id.note_input_book_input_box;
      EditText noteInputBookInputBox = ViewBindings.findChildViewById(rootView, id);
      if (noteInputBookInputBox == null) {
        break missingId;
      }

      id = R.id.note_input_book_row_content;
      TextView noteInputBookRowContent = ViewBindings.findChildViewById(rootView, id);
      if (noteInputBookRowContent == null) {
        break missingId;
      }

      id = R.id.note_input_book_title;
      TextView noteInputBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteInputBookTitle == null) {
        break missingId;
      }

      id = R.id.note_input_button_cancel;
      TextView noteInputButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (noteInputButtonCancel == null) {
        break missingId;
      }

      id = R.id.note_input_button_save;
      TextView noteInputButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (noteInputButtonSave == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, matching the type getRoot returns.
      return new DialogNoteInputBinding((ConstraintLayout) rootView, noteInputBookInputBox,
          noteInputBookRowContent, noteInputBookTitle, noteInputButtonCancel, noteInputButtonSave);
    }
    // Reached only after a break; the resource name of the missing id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
