/*
 * Binds the fragment_directory_item layout, whose root is a ConstraintLayout, to a single
 * RecyclerView reference. inflate creates the tree and bind finds the list by id, failing at once
 * if it is absent.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class FragmentDirectoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The list view found under directory_item_list; it is non-null whenever an instance exists.
   */
  @NonNull
  public final RecyclerView directoryItemList;

  private FragmentDirectoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView directoryItemList) {
    this.rootView = rootView;
    this.directoryItemList = directoryItemList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; attaching is left to the addView call so the root is
    // added only once.
    View root = inflater.inflate(R.layout.fragment_directory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, the break skips construction, and the id still held here
      // becomes the resource name in the exception message.
      id = R.id.directory_item_list;
      RecyclerView directoryItemList = ViewBindings.findChildViewById(rootView, id);
      if (directoryItemList == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new FragmentDirectoryItemBinding((ConstraintLayout) rootView, directoryItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
