/*
 * Wraps the views of the layout_listen_notification_1 layout in final fields. inflate creates the
 * view tree and forwards it to bind; bind finds eight children by ID in a set order, takes the
 * root itself as the container, and either builds the binding or throws, naming the first ID it
 * could not find. The constructor just keeps the views it is given.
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

/**
 * Use the static factory methods to create instances of this class.
 */
public final class ListenNotificationBinding implements ViewBinding {
  /**
   * Refers to the same RelativeLayout as llContainer, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView bottomBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRef;

  /**
   * Six ImageView parameters in a row mean a swapped pair still compiles but mislabels views; bind
   * passes them in field order.
   */
  public ListenNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bottomBg,
      @NonNull ImageView ivBg, @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRight, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvContent, @NonNull TextView tvRef) {
    this.root = rootView;
    this.bottomBg = bottomBg;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.ivPlay = ivPlay;
    this.ivRight = ivRight;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
    this.tvRef = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attach stays false so that attaching is done
    // once, below, when asked for.
    View root = inflater.inflate(R.layout.layout_listen_notification_1, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was missing.
    missingId: {
      // The snake case ID bottom_bg is stored under the camel case field bottomBg.
      id = R.id.bottom_bg;

      ImageView bottomBg = ViewBindings.findChildViewById(rootView,id);

      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.ivBg;

      ImageView ivBg = ViewBindings.findChildViewById(rootView,id);

      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;

      ImageView ivClose = ViewBindings.findChildViewById(rootView,id);

      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;

      ImageView ivIcon = ViewBindings.findChildViewById(rootView,id);

      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;

      ImageView ivPlay = ViewBindings.findChildViewById(rootView,id);

      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRight;

      ImageView ivRight = ViewBindings.findChildViewById(rootView,id);

      if (ivRight == null) {
        break missingId;
      }

      // Not searched by ID: the root view serves as the container, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvContent;

      TextView tvContent = ViewBindings.findChildViewById(rootView,id);

      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRef;

      TextView tvRef = ViewBindings.findChildViewById(rootView,id);

      if (tvRef == null) {
        break missingId;
      }

      return new ListenNotificationBinding((RelativeLayout) rootView, bottomBg, ivBg, ivClose,
          ivIcon, ivPlay, ivRight, llContainer, tvContent, tvRef);
    }
    // For example, if ivPlay is the first view absent, id is R.id.ivPlay here and the message ends
    // with id/ivPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
