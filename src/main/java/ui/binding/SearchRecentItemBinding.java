/*
 * Wraps item_search_recent, whose root is a single TextView that serves as both root and
 * contentText. bind performs no id lookups; it checks for null and casts, and both inflate
 * overloads pass the inflated view to it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding implementation inflated from a layout resource.
 *
 * @see ViewBinding
 */
public final class SearchRecentItemBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView contentText;

  public SearchRecentItemBinding(@NonNull TextView rootView, @NonNull TextView contentTv) {
    this.root = rootView;
    this.contentText = contentTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SearchRecentItemBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView; with no child lookups, this is the
    // only failure besides a ClassCastException when rootView is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      TextView tvContent = (TextView) rootView;
      return new SearchRecentItemBinding((TextView) rootView, tvContent);
  }

  @NonNull
  public static SearchRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
