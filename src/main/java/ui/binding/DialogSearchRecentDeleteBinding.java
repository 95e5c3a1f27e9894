/*
 * Binds the dialog_search_recent_delete layout, giving typed access to its three text views
 * through final fields. inflate creates the tree, and bind looks up cancel_tv, clear_tv and
 * delete_note_input_box in that order. bind throws a NullPointerException naming the first ID it
 * cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class DialogSearchRecentDeleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final TextView deleteNoteInput;

  /**
   * All three parameters are TextView, so bind must pass cancel, clear and then the
   * delete_note_input_box view in that order. A different order compiles but swaps the fields.
   */
  public DialogSearchRecentDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView clearTv, @NonNull TextView deleteNoteInputBox) {
    this.root = rootView;
    this.cancelText = cancelTv;
    this.clearText = clearTv;
    this.deleteNoteInput = deleteNoteInputBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSearchRecentDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSearchRecentDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned view is the dialog's own root rather than parent. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_search_recent_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchRecentDeleteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clear_tv;
      TextView clearTv = ViewBindings.findChildViewById(rootView, id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.delete_note_input_box;
      TextView deleteNoteInputBox = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteInputBox == null) {
        break missingId;
      }

      // The cast requires the dialog's top element to be a ConstraintLayout, otherwise
      // ClassCastException is thrown here.
      return new DialogSearchRecentDeleteBinding((ConstraintLayout) rootView, cancelTv, clearTv,
          deleteNoteInputBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
