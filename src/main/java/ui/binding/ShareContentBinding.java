/*
 * Binds the views of the layout_share_content_no_scroll layout to typed fields. inflate creates
 * the layout, optionally attaches it to a parent and passes the root to bind. bind looks up three
 * child views by ID and either builds the holder or throws, naming the first ID it did not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ShareContentBinding implements ViewBinding {

  /**
   * The layout's top element must be a LinearLayout, since bind casts the root it receives to that
   * type.
   */
  @NonNull public final LinearLayout rootView;

  @NonNull public final AppCompatImageView ivQr;

  @NonNull public final AppCompatTextView title;

  @NonNull public final AppCompatTextView tvAppName;

  public ShareContentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivQr,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvAppName) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.title = title;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root, not the parent; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_share_content_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareContentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    // Checks run in the order ivQr, title, tvAppName, so if title and tvAppName are both missing,
    // the message names title.
    missingId: {
      id = R.id.ivQr;
      AppCompatImageView ivQr = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AppCompatTextView tvAppName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if bind is called on a root that is not a
      // LinearLayout.
      return new ShareContentBinding((LinearLayout) rootView, ivQr, title, tvAppName);
    }
    // Turns the numeric ID left by the failed check into its resource name, so the exception
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
