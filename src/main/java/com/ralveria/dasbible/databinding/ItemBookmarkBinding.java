/*
 * Binds the item_bookmark layout, whose root is a CardView that also serves as cvNodeItem, plus
 * five child views: a plain View, an ImageView and three TextViews. bind casts the root once for
 * cvNodeItem, then looks up divView, ivDelete, tvDate, tvQuote and tvTitle in that order. It stops
 * at the first one that is missing and throws a NullPointerException with that view's resource
 * name. The inflate overloads produce the card and pass it to bind.
 */
package com.ralveria.dasbible.databinding;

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
  private final CardView rootView;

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

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because the card is added to it explicitly
    // after inflation.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemBookmarkBinding(@NonNull CardView rootView, @NonNull CardView cvNodeItem,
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

  /**
   * rootView must be a CardView. The cast for cvNodeItem runs before any lookup, so a wrong root
   * type fails with a ClassCastException even if every child exists.
   */
  @NonNull
  public static ItemBookmarkBinding bind(@NonNull View rootView) {
    // The root card itself is the cvNodeItem view
    CardView cvNodeItem = (CardView) rootView;

    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // id is set before each search so the thrown message names the first absent child. For
    // example, with tvDate missing, tvQuote and tvTitle are not searched and the message names
    // tvDate.
    missingId: {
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

      // rootView and cvNodeItem are the same object, so getRoot() and the cvNodeItem field return
      // the same card.
      return new ItemBookmarkBinding((CardView) rootView, cvNodeItem, divView, ivDelete, tvDate,
          tvQuote, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
