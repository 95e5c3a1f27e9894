/*
 * Binds the layout_night_notification_2 layout, whose RelativeLayout root holds an app name text,
 * background and icon images, and three more text views. Both inflate overloads end in bind, which
 * also accepts an already inflated root. bind searches the children in a fixed order, reuses the
 * root as llContainer, and either returns a binding with every field set or throws
 * NullPointerException naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class LayoutNightNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView; bind assigns it from the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPray;

  @NonNull
  public final TextView tvRef;

  public LayoutNightNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appName, @NonNull ImageView ivBg, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvContent, @NonNull TextView tvPray,
      @NonNull TextView tvRef) {
    this.rootView = rootView;
    this.appName = appName;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
    this.tvPray = tvPray;
    this.tvRef = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNightNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNightNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout's own root, which
    // bind needs; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.layout_night_notification_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNightNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before every lookup so that the error path can report which view failed.
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The cast sits mid-sequence, so a root that is not a RelativeLayout throws
      // ClassCastException after appName, ivBg and ivIcon were found.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPray;
      TextView tvPray = ViewBindings.findChildViewById(rootView, id);
      if (tvPray == null) {
        break missingId;
      }

      id = R.id.tvRef;
      TextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      return new LayoutNightNotificationBinding((RelativeLayout) rootView, appName, ivBg, ivIcon,
          llContainer, tvContent, tvPray, tvRef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
