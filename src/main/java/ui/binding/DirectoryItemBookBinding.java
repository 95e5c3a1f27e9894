/*
 * Gives typed access to the views of the directory_item_book layout: a selection image and a title
 * text view under a ConstraintLayout root. The inflate overloads build the tree and pass it to
 * bind, which finds the two children by id and throws, naming the id, if either is absent.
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

public final class DirectoryItemBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView select;

  @NonNull
  public final TextView title;

  /**
   * Only the three views given here are stored; nothing is checked, so passing views from
   * different trees is not detected.
   */
  public DirectoryItemBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView directoryBookItemSelect, @NonNull TextView directoryBookItemTitle) {
    this.rootView = rootView;
    this.select = directoryBookItemSelect;
    this.title = directoryBookItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The single-argument overload passes a null parent and false, so the root gets no layout
    // parameters from a parent and is returned detached.
    View root = inflater.inflate(R.layout.directory_item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryItemBookBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.directory_book_item_select;
      // The select image is looked up first, so when both children are absent the error names
      // directory_book_item_select.
      ImageView directoryBookItemSelect = ViewBindings.findChildViewById(rootView, id);
      if (directoryBookItemSelect == null) {
        break missingId;
      }

      id = R.id.directory_book_item_title;
      TextView directoryBookItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (directoryBookItemTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even when both
      // children exist.
      return new DirectoryItemBookBinding((ConstraintLayout) rootView, directoryBookItemSelect,
          directoryBookItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
