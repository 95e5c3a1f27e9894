/*
 * Gives typed access to the quote item layout: a root ConstraintLayout, a ShapeableImageView and
 * three text views, held in final fields. inflate loads the layout and passes it to bind, which
 * may also be called directly on an already inflated item view. bind returns a binding only if all
 * four children are found by id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class QuoteItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imgVerseBg;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvQuoteTitle;

  @NonNull
  public final TextView tvSource;

  public QuoteItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgVerseBg, @NonNull TextView tvQuote,
      @NonNull TextView tvQuoteTitle, @NonNull TextView tvSource) {
    this.root = rootView;
    this.imgVerseBg = imgVerseBg;
    this.tvQuote = tvQuote;
    this.tvQuoteTitle = tvQuoteTitle;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater with attach set to false, so layout params come from it
    // while adding the view stays with the check below.
    View root = inflater.inflate(R.layout.item_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      // This is the first lookup. If imgVerseBg is absent, the break happens with id still
      // R.id.imgVerseBg, and none of the three text views are searched.
      id = R.id.imgVerseBg;
      ShapeableImageView imgVerseBg = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imgVerseBg == null) {
        break missingId;
      }

      id = R.id.tvQuote;
      TextView tvQuote = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tvQuoteTitle;
      TextView tvQuoteTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteTitle == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      // Only reached after all four lookups return non-null, so every @NonNull field holds a real
      // view.
      return new QuoteItemBinding((ConstraintLayout) rootView, imgVerseBg, tvQuote, tvQuoteTitle,
          tvSource);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
