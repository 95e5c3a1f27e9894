/*
 * Holds the two text views of one item_search_result row together with its root. inflate creates
 * the row and passes it to bind, which finds content_tv and then ref_tv and throws, naming the
 * first ID not found, before building the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView refTv;

  public SearchResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTv, @NonNull TextView refTv) {
    this.root = rootView;
    this.contentTv = contentTv;
    this.refTv = refTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    // attachToParent true requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The snake case IDs content_tv and ref_tv map to the fields contentTv and refTv.
      id = R.id.content_tv;

      TextView contentTv = ViewBindings.findChildViewById(rootView,id);

      if (contentTv == null) {
        break missingId;
      }

      id = R.id.ref_tv;

      TextView refTv = ViewBindings.findChildViewById(rootView,id);

      if (refTv == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root other than a ConstraintLayout throws
      // ClassCastException.
      return new SearchResultItemBinding((ConstraintLayout) rootView, contentTv, refTv);
    }
    // If ref_tv alone is absent, the message ends with id/ref_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
