/*
 * Binds layout_listen_notification_fw: an app icon, a ShapeableImageView background, close and
 * play images, two reading text views, and a RelativeLayout root that is also exposed as
 * llContainer. bind looks up the six child ids in turn and throws NullPointerException naming the
 * first one missing, with the root itself cast rather than searched for. The inflate overloads
 * create the tree and return whatever bind produces from its root.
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
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListenNotificationFwBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ImageView ivCloseFw;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvReadingContent;

  @NonNull
  public final TextView tvReadingRef;

  public ListenNotificationFwBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIcon, @NonNull ShapeableImageView ivBg, @NonNull ImageView ivCloseFw,
      @NonNull AppCompatImageView ivPlay, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvReadingContent, @NonNull TextView tvReadingRef) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.ivBg = ivBg;
    this.ivCloseFw = ivCloseFw;
    this.ivPlay = ivPlay;
    this.llContainer = llContainer;
    this.tvReadingContent = tvReadingContent;
    this.tvReadingRef = tvReadingRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNotificationFwBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup uses the id as written in the layout, so the appIcon field is found through
      // app_icon, ivCloseFw through iv_close_fw and ivPlay through iv_play.
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.ivBg;
      // ivBg must be a ShapeableImageView or a subclass; a plain ImageView with this id fails the
      // cast at this assignment instead of reaching the null path.
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close_fw;
      ImageView ivCloseFw = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFw == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root view itself serves as the container
      RelativeLayout llContainer = (RelativeLayout) rootView;

      // Since llContainer is the root and cannot be missing, only tvReadingContent and
      // tvReadingRef can still fail after this point.
      id = R.id.tvReadingContent;
      TextView tvReadingContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingContent == null) {
        break missingId;
      }

      id = R.id.tvReadingRef;
      TextView tvReadingRef = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingRef == null) {
        break missingId;
      }

      // rootView is cast once for llContainer and again here, and both casts yield the same
      // object.
      return new ListenNotificationFwBinding((RelativeLayout) rootView, appIcon, ivBg, ivCloseFw,
          ivPlay, llContainer, tvReadingContent, tvReadingRef);
    }
    // id still holds the failed lookup; if iv_close_fw were absent, this would be its
    // package:id/iv_close_fw name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListenNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNotificationFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_listen_notification_fw, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
