/*
 * Binds the dialog_note_delete layout to typed fields: a ConstraintLayout root holding two
 * TextViews and an EditText. The inflate overloads create the views and always finish in bind.
 * bind can also wrap a root inflated elsewhere. It checks the three children in a fixed order and
 * throws on the first absent one, so a constructed instance never holds a null view.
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

public final class DialogNoteDeleteBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteButtonDelete;

  @NonNull
  public final TextView deleteButtonSave;

  @NonNull
  public final EditText inputBox;

  public DialogNoteDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteNoteButtonDelete, @NonNull TextView deleteNoteButtonSave,
      @NonNull EditText deleteNoteInputBox) {
    this.rootView = rootView;
    this.deleteButtonDelete = deleteNoteButtonDelete;
    this.deleteButtonSave = deleteNoteButtonSave;
    this.inputBox = deleteNoteInputBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is built without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation. The root is added afterwards only on request, and that
    // step needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_note_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteDeleteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order delete button, save button, input box, and id is updated before
    // each one. If both buttons are absent, the error names delete_note_button_delete.
    missingId: {
      id = R.id.delete_note_button_delete;
      TextView deleteButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonDelete == null) {
        break missingId;
      }

      id = R.id.delete_note_button_save;
      TextView deleteButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonSave == null) {
        break missingId;
      }

      id = R.id.delete_note_input_box;
      // The result type is inferred from the variable. A view with this id that is not an EditText
      // therefore throws ClassCastException instead of the missing-view error.
      EditText inputBox = ViewBindings.findChildViewById(rootView, id);
      if (inputBox == null) {
        break missingId;
      }

      // The root cast runs only after all three children were found. A wrong root type is reported
      // after any missing child.
      return new DialogNoteDeleteBinding((ConstraintLayout) rootView, deleteButtonDelete,
          deleteButtonSave, inputBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
