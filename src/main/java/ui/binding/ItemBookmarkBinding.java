/*
 * Binds the item_bookmark layout, whose root is a CardView, to fields for a divider, a delete icon
 * and three text views. The static inflate methods create the root and call bind, and bind can
 * also wrap a root inflated elsewhere. Lookups run in order, and the first missing child ends the
 * process with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemBookmarkBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Refers to the same CardView as rootView; bind sets both from the one root.
   */
  @NonNull
  public final CardView cvNodeItem;

  @NonNull
  public final View divView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvTitle;

  public ItemBookmarkBinding(@NonNull CardView rootView, @NonNull CardView cvNodeItem,
      @NonNull View divView, @NonNull ImageView ivDelete, @NonNull TextView tvDate,
      @NonNull TextView tvQuote, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvNodeItem = cvNodeItem;
    this.divView = divView;
    this.ivDelete = ivDelete;
    this.tvDate = tvDate;
    this.tvQuote = tvQuote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; the root is inflated detached and then
   * added by hand, so bind always gets the CardView itself.
   */
  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookups, so a root that is not a CardView throws
      // ClassCastException before any id is checked.
      CardView cvNodeItem = (CardView) rootView;

      id = R.id.divView;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new ItemBookmarkBinding((CardView) rootView, cvNodeItem, divView, ivDelete, tvDate,
          tvQuote, tvTitle);
    }
    // getResourceName turns the int id kept from the failed step into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
