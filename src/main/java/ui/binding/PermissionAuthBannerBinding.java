/*
 * Wraps the item_permission_auth_banner layout, whose only view is its root, an
 * AppCompatImageView, so bind does no child lookups. inflate creates the view detached, adds it to
 * parent only when asked, then calls bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ralveria.dasbible.R;

public final class PermissionAuthBannerBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageView root;

  public PermissionAuthBannerBinding(@NonNull AppCompatImageView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return root;
  }

  @NonNull
  public static PermissionAuthBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionAuthBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the image view itself is returned; with attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_permission_auth_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionAuthBannerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null root fail at
    // once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new PermissionAuthBannerBinding((AppCompatImageView) rootView);
  }
}
