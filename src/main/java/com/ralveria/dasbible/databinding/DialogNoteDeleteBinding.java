/*
 * Maps the dialog_note_delete layout to fields for two text views and an EditText input box, held
 * next to the ConstraintLayout root. inflate creates the tree, and bind locates the three children
 * by id in field order. getRoot returns the same root object that bind was given, so the fields
 * and the root always belong to one tree.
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

public final class DialogNoteDeleteBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView deleteNoteButtonDelete;

  @NonNull public final TextView deleteNoteButtonSave;

  @NonNull public final EditText deleteNoteInputBox;

  /**
   * Only bind calls this, after confirming that every view passed in is non-null.
   */
  private DialogNoteDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteNoteButtonDelete, @NonNull TextView deleteNoteButtonSave,
      @NonNull EditText deleteNoteInputBox) {
    this.rootView = rootView;
    this.deleteNoteButtonDelete = deleteNoteButtonDelete;
    this.deleteNoteButtonSave = deleteNoteButtonSave;
    this.deleteNoteInputBox = deleteNoteInputBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching yields the layout root itself; attaching
    // separately below means a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_note_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the error reports: with both delete and save views
    // missing, delete_note_button_delete is named because it is checked first.
    missingId: {
      id = R.id.delete_note_button_delete;
      TextView deleteNoteButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteButtonDelete == null) {
        break missingId;
      }

      id = R.id.delete_note_button_save;
      TextView deleteNoteButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteButtonSave == null) {
        break missingId;
      }

      id = R.id.delete_note_input_box;
      EditText deleteNoteInputBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteInputBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogNoteDeleteBinding((ConstraintLayout) rootView, deleteNoteButtonDelete,
          deleteNoteButtonSave, deleteNoteInputBox);
    }
    // id here is the one whose lookup returned null, resolved to its resource name for the thrown
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
