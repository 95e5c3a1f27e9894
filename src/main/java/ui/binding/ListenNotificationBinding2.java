/*
 * Binds the layout_listen_notification_2 layout to typed fields: a RelativeLayout root with five
 * ImageViews and two TextViews. The root is also exposed as container. Inflation and binding share
 * one route through bind. bind checks each child in turn and throws on the first absent id, so a
 * constructed instance has every field set.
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

public final class ListenNotificationBinding2 implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView right;

  /**
   * Same object as rootView: bind casts the root into it instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ref;

  /**
   * Parameters must follow the field order shown. Most share the type ImageView or TextView, so
   * two swapped arguments still compile but point fields at the wrong views.
   */
  public ListenNotificationBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRight, @NonNull RelativeLayout llContainer, @NonNull TextView tvContent,
      @NonNull TextView tvRef) {
    this.rootView = rootView;
    this.bg = ivBg;
    this.close = ivClose;
    this.icon = ivIcon;
    this.play = ivPlay;
    this.right = ivRight;
    this.container = llContainer;
    this.content = tvContent;
    this.ref = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is created without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation. The root is added by hand below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_listen_notification_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNotificationBinding2 bind(@NonNull View rootView) {
    int id;
    // Order of checks is ivBg, ivClose, ivIcon, ivPlay, ivRight, tvContent, tvRef, with id set
    // before each. If ivPlay and tvRef are both absent, ivPlay is reported.
    missingId: {
      id = R.id.ivBg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      // The cast comes after the five image lookups. A missing image is reported before a wrong
      // root type, which throws ClassCastException here before the two text views are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvRef;
      TextView ref = ViewBindings.findChildViewById(rootView, id);
      if (ref == null) {
        break missingId;
      }

      // rootView and container receive the same root object, cast twice.
      return new ListenNotificationBinding2((RelativeLayout) rootView, bg, close, icon, play, right,
          container, content, ref);
    }
    // Looks up the resource name of the id left by the failed step, so the exception names the
    // view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
