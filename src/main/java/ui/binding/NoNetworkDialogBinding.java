/*
 * Binds a dialog layout rooted in a ConstraintLayout and exposes its LinearLayoutCompat container,
 * close image and text view. inflate produces the view tree and delegates to bind. bind resolves
 * the three children by id and throws with the first missing resource name if any is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding object for {@code res/layout/dialog_no_network.xml} layout file.
 */
public final class NoNetworkDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as LinearLayoutCompat, so the view with id iv_bg must be that type or bind fails with
   * ClassCastException on assignment.
   */
  @NonNull
  public final LinearLayoutCompat ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatTextView tvSetting;

  public NoNetworkDialogBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat ivBg, @NonNull ImageView ivClose,
      @NonNull AppCompatTextView tvSetting) {
    this.root = root;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.tvSetting = tvSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NoNetworkDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoNetworkDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual add when attachToParent is true; that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoNetworkDialogBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error message below can name it.
    int id;
    missingId: {
      id = R.id.iv_bg;
      LinearLayoutCompat ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      // Reached after iv_bg, iv_close and tv_setting are found, in that order; the root cast
      // requires a ConstraintLayout root.
      return new NoNetworkDialogBinding((ConstraintLayout) rootView, ivBg, ivClose, tvSetting);
    }
    // Converts the missing id to its resource name and throws NullPointerException, so no binding
    // is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
