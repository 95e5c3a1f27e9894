/*
 * Gives typed access to the views of the dialog_tools layout: a cancel text view plus a mark and a
 * note image, each with its own title text view. The inflate overloads create the tree and
 * delegate to bind, which checks five ids in the order cancel, mark, mark title, note, note title.
 * Either a complete binding is returned or a NullPointerException names the first id not found.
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

public final class DialogToolsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView mark;

  @NonNull
  public final TextView markTitle;

  @NonNull
  public final ImageView note;

  @NonNull
  public final TextView noteTitle;

  public DialogToolsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogCancel,
      @NonNull ImageView dialogMark, @NonNull TextView dialogMarkTitle, @NonNull ImageView dialogNote,
      @NonNull TextView dialogNoteTitle) {
    this.rootView = rootView;
    this.cancel = dialogCancel;
    this.mark = dialogMark;
    this.markTitle = dialogMarkTitle;
    this.note = dialogNote;
    this.noteTitle = dialogNoteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view by hand when asked, so the returned binding's
    // root is the same view that was added to parent.
    View root = inflater.inflate(R.layout.dialog_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToolsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.dialog_cancel;
      // The lookup searches only below rootView, so a view with this id must be inside the tree
      // and not be the root.
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dialog_mark;
      ImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.dialog_mark_title;
      TextView markTitle = ViewBindings.findChildViewById(rootView, id);
      if (markTitle == null) {
        break missingId;
      }

      id = R.id.dialog_note;
      ImageView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.dialog_note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException after the five lookups pass.
      return new DialogToolsBinding((ConstraintLayout) rootView, cancel, mark, markTitle, note,
          noteTitle);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message shows
    // which resource was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
