/*
 * Binds the dialog_note_input layout to typed fields for its root ConstraintLayout, one EditText
 * and four TextViews. inflate creates the layout and passes its root to bind, which finds the five
 * children in order and either returns the binding or throws a NullPointerException naming the
 * first absent id.
 */
package ui.binding;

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

public final class NoteInputDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText bookInputBox;

  @NonNull
  public final TextView bookRowContent;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TextView buttonCancel;

  @NonNull
  public final TextView buttonSave;

  /**
   * Each argument fills the field at the same position, with the note_input prefix of the argument
   * name dropped.
   */
  public NoteInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText noteInputBookInputBox, @NonNull TextView noteInputBookRowContent,
      @NonNull TextView noteInputBookTitle, @NonNull TextView noteInputButtonCancel,
      @NonNull TextView noteInputButtonSave) {
    this.rootView = rootView;
    this.bookInputBox = noteInputBookInputBox;
    this.bookRowContent = noteInputBookRowContent;
    this.bookTitle = noteInputBookTitle;
    this.buttonCancel = noteInputButtonCancel;
    this.buttonSave = noteInputButtonSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater only takes layout params from it; the returned view is always
    // the dialog root, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_note_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteInputDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // The input box is checked first, so it is the one reported if every view is absent.
      id = R.id.note_input_book_input_box;
      EditText bookInputBox = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (bookInputBox == null) {
        break missingId;
      }

      id = R.id.note_input_book_row_content;
      TextView bookRowContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookRowContent == null) {
        break missingId;
      }

      id = R.id.note_input_book_title;
      TextView bookTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookTitle == null) {
        break missingId;
      }

      id = R.id.note_input_button_cancel;
      TextView buttonCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.note_input_button_save;
      TextView buttonSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after all five children are found.
      return new NoteInputDialogBinding((ConstraintLayout) rootView, bookInputBox, bookRowContent,
          bookTitle, buttonCancel, buttonSave);
    }
    // Reached only by a break, so id is the last one looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
