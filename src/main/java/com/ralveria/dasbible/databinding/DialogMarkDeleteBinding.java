/*
 * Gives typed access to the dialog_mark_delete layout's three text views (a cancel view, a delete
 * view and an info text) under a ConstraintLayout root. Construction runs from inflate through
 * bind to the private constructor. bind is also public, so an already inflated tree of the same
 * layout can be wrapped. It refuses to build a partial binding.
 */
package com.ralveria.dasbible.databinding;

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

public final class DialogMarkDeleteBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView deleteMarkButtonCancel;

  @NonNull public final TextView deleteMarkButtonDelete;

  @NonNull public final TextView deleteMarkInfor;

  private DialogMarkDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteMarkButtonCancel, @NonNull TextView deleteMarkButtonDelete,
      @NonNull TextView deleteMarkInfor) {
    this.rootView = rootView;
    this.deleteMarkButtonCancel = deleteMarkButtonCancel;
    this.deleteMarkButtonDelete = deleteMarkButtonDelete;
    this.deleteMarkInfor = deleteMarkInfor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false keeps the inflated root as the return value while parent
    // still supplies layout params; the explicit addView then attaches it when asked.
    View root = inflater.inflate(R.layout.dialog_mark_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkDeleteBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for nested ifs: any null lookup breaks to the error path with id
    // set to that view's id. For example, if only the cancel view exists, the error names
    // delete_mark_button_delete.
    missingId: {
      id = R.id.delete_mark_button_cancel;
      TextView deleteMarkButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkButtonCancel == null) {
        break missingId;
      }

      id = R.id.delete_mark_button_delete;
      TextView deleteMarkButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkButtonDelete == null) {
        break missingId;
      }

      id = R.id.delete_mark_infor;
      TextView deleteMarkInfor = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkInfor == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a different root fails with a
      // ClassCastException instead of the missing-view error.
      return new DialogMarkDeleteBinding((ConstraintLayout) rootView, deleteMarkButtonCancel,
          deleteMarkButtonDelete, deleteMarkInfor);
    }
    // Builds the message from the resource name of the id left by the failed lookup, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
