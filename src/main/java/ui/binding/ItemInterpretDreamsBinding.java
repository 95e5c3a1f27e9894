/*
 * Binds an item layout with a button, a photo, a description text and a title under a
 * ConstraintLayout root. bind checks the four children in the order the fields are declared and
 * throws on the first one absent. The one-argument inflate creates the item without a parent,
 * while the three-argument form takes a parent for layout params and lets the caller choose
 * whether to attach.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemInterpretDreamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatButton, so the generic lookup result is cast to this type on assignment, and
   * a view with this ID of another class fails there with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btItemDreamsBtn;

  @NonNull
  public final AppCompatImageView ivItemDreamsPhoto;

  @NonNull
  public final AppCompatTextView tvItemDreamsDes;

  @NonNull
  public final AppCompatTextView tvItemDreamsTitle;

  public ItemInterpretDreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btItemDreamsBtn, @NonNull AppCompatImageView ivItemDreamsPhoto,
      @NonNull AppCompatTextView tvItemDreamsDes, @NonNull AppCompatTextView tvItemDreamsTitle) {
    this.rootView = rootView;
    this.btItemDreamsBtn = btItemDreamsBtn;
    this.ivItemDreamsPhoto = ivItemDreamsPhoto;
    this.tvItemDreamsDes = tvItemDreamsDes;
    this.tvItemDreamsTitle = tvItemDreamsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInterpretDreamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of checks fixes which ID is reported: button, photo, description, then title. If
      // the photo and the title are both missing, iv_item_dreams_photo is named.
      id = R.id.bt_item_dreams_btn;
      AppCompatButton btItemDreamsBtn = ViewBindings.findChildViewById(rootView, id);
      if (btItemDreamsBtn == null) {
        break missingId;
      }

      id = R.id.iv_item_dreams_photo;
      AppCompatImageView ivItemDreamsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivItemDreamsPhoto == null) {
        break missingId;
      }

      id = R.id.tv_item_dreams_des;
      AppCompatTextView tvItemDreamsDes = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDreamsDes == null) {
        break missingId;
      }

      id = R.id.tv_item_dreams_title;
      AppCompatTextView tvItemDreamsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDreamsTitle == null) {
        break missingId;
      }

      return new ItemInterpretDreamsBinding((ConstraintLayout) rootView, btItemDreamsBtn,
          ivItemDreamsPhoto, tvItemDreamsDes, tvItemDreamsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemInterpretDreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInterpretDreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and the parent is null, addView is called on null and throws a
    // NullPointerException, so a caller that attaches must pass a parent.
    View root = inflater.inflate(R.layout.item_interpret_dreams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
