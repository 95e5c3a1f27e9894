/*
 * Holds the guide layout's root ConstraintLayout and its five required children in final fields
 * that the constructor sets once. Both inflate overloads end in bind, which can also be called on
 * a view inflated elsewhere. bind resolves each child by id in a fixed order. It either builds the
 * object or throws NullPointerException naming the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

public final class ChatDefaultGuideBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvChild1;

  @NonNull
  public final AppCompatTextView tvChild2;

  @NonNull
  public final AppCompatTextView tvChild3;

  public ChatDefaultGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appIcon, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView tvChild1, @NonNull AppCompatTextView tvChild2,
      @NonNull AppCompatTextView tvChild3) {
    this.root = rootView;
    this.appIcon = appIcon;
    this.title = title;
    this.tvChild1 = tvChild1;
    this.tvChild2 = tvChild2;
    this.tvChild3 = tvChild3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatDefaultGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to take layout params from, and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatDefaultGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, so the inflater only borrows layout params from
    // parent when one is given. Whether the view is added is decided by the check below.
    View root = inflater.inflate(R.layout.view_chat_default_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDefaultGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.app_icon;
      AppCompatImageView appIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      // If app_icon is found but title is not, the break leaves id equal to R.id.title. The
      // message then names title, and the three tv_child lookups never run.
      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_child_1;
      AppCompatTextView tvChild1 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChild1 == null) {
        break missingId;
      }

      id = R.id.tv_child_2;
      AppCompatTextView tvChild2 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChild2 == null) {
        break missingId;
      }

      id = R.id.tv_child_3;
      AppCompatTextView tvChild3 = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvChild3 == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, just as each
      // child cast above does for a child of another type.
      return new ChatDefaultGuideBinding((ConstraintLayout) rootView, appIcon, title, tvChild1,
          tvChild2, tvChild3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
