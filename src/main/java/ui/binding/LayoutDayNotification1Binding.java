/*
 * Binds the layout_day_notification_1 layout: a RelativeLayout root with two ImageViews and three
 * TextViews found by id. inflate builds the tree without attaching it to the parent, then calls
 * bind, which fails on the first missing id. The llContainer field is the root itself rather than
 * a separate child, so rootView and llContainer reference the same object.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDayNotification1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Same object as rootView; changes made through either field affect one view.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPray;

  @NonNull
  public final TextView tvRef;

  public LayoutDayNotification1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvContent, @NonNull TextView tvPray, @NonNull TextView tvRef) {
    this.rootView = rootView;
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
  public static LayoutDayNotification1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayNotification1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here even when requested, because addView below does that; this way inflate
    // returns the root that bind needs. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_day_notification_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayNotification1Binding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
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

      // The container is the root itself, so there is no lookup and no break here; a root that is
      // not a RelativeLayout raises ClassCastException at this cast, before tvContent is checked.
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

      return new LayoutDayNotification1Binding((RelativeLayout) rootView, ivBg, ivIcon, llContainer,
          tvContent, tvPray, tvRef);
    }
    // Example: with tvPray absent, the break leaves id as R.id.tvPray, and the message ends with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
