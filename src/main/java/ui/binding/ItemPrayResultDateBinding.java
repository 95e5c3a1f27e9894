/*
 * Binds the FrameLayout root of R.layout.item_pray_result_date together with one ImageView and one
 * TextView child. inflate builds the tree and calls bind. bind finds both children by ID and
 * throws a NullPointerException naming the first one that is absent, so instances always carry
 * non-null views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemPrayResultDateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView daysIcon;

  @NonNull
  public final TextView daysInitials;

  public ItemPrayResultDateBinding(@NonNull FrameLayout rootView, @NonNull ImageView daysIcon,
      @NonNull TextView daysInitials) {
    this.rootView = rootView;
    this.daysIcon = daysIcon;
    this.daysInitials = daysInitials;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrayResultDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrayResultDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the item's own root and not the parent;
    // attaching, when requested, is done by addView.
    View root = inflater.inflate(R.layout.item_pray_result_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrayResultDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Assigned before the lookup so that the message after the block reports this ID if the view
      // is absent.
      id = R.id.days_icon;
      ImageView daysIcon = ViewBindings.findChildViewById(rootView, id);
      if (daysIcon == null) {
        break missingId;
      }

      id = R.id.days_initials;
      TextView daysInitials = ViewBindings.findChildViewById(rootView, id);
      if (daysInitials == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ItemPrayResultDateBinding((FrameLayout) rootView, daysIcon, daysInitials);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
