/*
 * Inflates item_note, or binds a view already inflated from it, and keeps the CardView root and
 * its six child views in final fields. The inflate overloads hand the new root to bind. bind casts
 * the root, then looks up each child by id and throws a NullPointerException naming the first one
 * absent, so a returned binding has every field set.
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

public final class NoteItemBinding implements ViewBinding {
  /**
   * root and cvNodeItem are one object, both taken from the view passed to bind.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final CardView cvNodeItem;

  @NonNull
  public final View divView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvNode;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvTitle;

  public NoteItemBinding(@NonNull CardView rootView, @NonNull CardView cvNodeItem,
      @NonNull View divView, @NonNull ImageView ivDelete, @NonNull TextView tvDate,
      @NonNull TextView tvNode, @NonNull TextView tvQuote, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.cvNodeItem = cvNodeItem;
    this.divView = divView;
    this.ivDelete = ivDelete;
    this.tvDate = tvDate;
    this.tvNode = tvNode;
    this.tvQuote = tvQuote;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      // The card is the root itself, so it comes from a cast rather than a lookup, which covers
      // only descendants; a root that is not a CardView throws ClassCastException here, before any
      // child is checked.
      CardView cvNodeItem = (CardView) rootView;

      id = R.id.divView;
      // divView is typed as plain View, so a view of any class with this id satisfies the lookup.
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

      id = R.id.tvNode;
      TextView tvNode = ViewBindings.findChildViewById(rootView, id);
      if (tvNode == null) {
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

      return new NoteItemBinding((CardView) rootView, cvNodeItem, divView, ivDelete, tvDate, tvNode,
          tvQuote, tvTitle);
    }
    // id holds the last id tried, so if divView and ivDelete exist but tvDate does not, the
    // message names tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
