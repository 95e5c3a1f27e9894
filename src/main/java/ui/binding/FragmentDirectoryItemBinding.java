/*
 * Holds a ConstraintLayout root and the single RecyclerView inside it for the directory item
 * fragment layout. bind looks the list up by ID and throws a NullPointerException naming that ID
 * if it is missing. inflate creates the tree and binds it.
 */
package ui.binding;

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
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView directoryItemList;

  public FragmentDirectoryItemBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentDirectoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, every missing-view failure reports directory_item_list.
      id = R.id.directory_item_list;
      RecyclerView directoryItemList = ViewBindings.findChildViewById(rootView, id);
      if (directoryItemList == null) {
        break missingId;
      }

      // The root is cast only after the list is found, so a root of the wrong type surfaces as a
      // ClassCastException rather than the missing-view message.
      return new FragmentDirectoryItemBinding((ConstraintLayout) rootView, directoryItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDirectoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDirectoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_directory_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
