/*
 * Binds the directory_item_common layout, which exposes a single title TextView under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind; bind finds the title by id
 * and throws a NullPointerException naming that id if it is absent.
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

public final class DirectoryItemCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  public DirectoryItemCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView directoryItemTitle) {
    this.rootView = rootView;
    this.titleText = directoryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so this call returns it rather than the parent; attachment,
    // when requested, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.directory_item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryItemCommonBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.directory_item_title;
      TextView directoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (directoryItemTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the title is found, so a root of another
      // type throws ClassCastException here.
      return new DirectoryItemCommonBinding((ConstraintLayout) rootView, directoryItemTitle);
    }
    // Example: "Missing required view with ID: com.ralveria.dasbible:id/directory_item_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
