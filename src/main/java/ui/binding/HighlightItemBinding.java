/*
 * Binds a list item layout whose LinearLayout root holds a cancel text and a content text, both
 * AppCompatTextView. Callers either inflate a fresh item, optionally attaching it to a parent, or
 * pass an existing root to bind. bind requires both text views and treats the root itself as
 * cvNodeItem, so rootView and cvNodeItem hold the same object. A missing text view ends in a
 * NullPointerException naming its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HighlightItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cvNodeItem;

  @NonNull
  public final AppCompatTextView highlightTvCancel;

  @NonNull
  public final AppCompatTextView highlightTvContent;

  public HighlightItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cvNodeItem,
      @NonNull AppCompatTextView highlightTvCancel, @NonNull AppCompatTextView highlightTvContent) {
    this.rootView = rootView;
    this.cvNodeItem = cvNodeItem;
    this.highlightTvCancel = highlightTvCancel;
    this.highlightTvContent = highlightTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HighlightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // parent. Only when attachToParent is true is the root added, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HighlightItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      // Taken before any lookup and never checked for null, because the root is the view being
      // searched and cannot be missing. A root that is not a LinearLayout fails this cast with a
      // ClassCastException.
      LinearLayout cvNodeItem = (LinearLayout) rootView;

      // The cancel view is looked up before the content view, so when both are absent the
      // exception names highlight_tv_cancel.
      id = R.id.highlight_tv_cancel;
      AppCompatTextView highlightTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (highlightTvCancel == null) {
        break missingId;
      }

      id = R.id.highlight_tv_content;
      AppCompatTextView highlightTvContent = ViewBindings.findChildViewById(rootView, id);
      if (highlightTvContent == null) {
        break missingId;
      }

      return new HighlightItemBinding((LinearLayout) rootView, cvNodeItem, highlightTvCancel,
          highlightTvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
