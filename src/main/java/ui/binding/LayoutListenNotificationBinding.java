/*
 * Binds the layout_listen_notification layout. bind finds seven children by id, in field order,
 * and casts each one to ImageView or TextView. It reuses the root itself as llContainer, so
 * rootView and llContainer are the same RelativeLayout. A child it cannot find stops the lookups
 * and raises a NullPointerException that names its resource. inflate and inflateWithParent both
 * end in bind.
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

public final class LayoutListenNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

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

  /**
   * This is the same object as rootView: bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRef;

  /**
   * Stores its arguments as given, with no checks. Only bind ensures that each view was found.
   */
  public LayoutListenNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
                                    @NonNull ImageView ivClose, @NonNull ImageView ivIcon,
                                    @NonNull ImageView ivPlay, @NonNull ImageView ivRight,
                                    @NonNull RelativeLayout llContainer,
                                    @NonNull TextView tvContent, @NonNull TextView tvRef) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static LayoutListenNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and no container supplies its layout
    // params.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNotificationBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent,
                                                             boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and bound. A non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_listen_notification, parent, false);
    if (attachToParent) {
      // The root is attached by hand afterwards, and the binding still wraps it rather than the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNotificationBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId:
    {
      // id is set before each search so the error path reports the view that was missing. For
      // example, if ivPlay is absent, the three ImageView lookups before it have already
      // succeeded.
      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      // Reusing the root cannot fail, so this step has no id or null check. A root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRef;
      TextView tvRef = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llContainer.
      return new LayoutListenNotificationBinding((RelativeLayout) rootView, ivBg, ivClose, ivIcon, ivPlay,
          ivRight, llContainer, tvContent, tvRef);
    }
    // This line is reached only through a break. It turns the stored id into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
