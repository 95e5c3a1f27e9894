/*
 * Binds layout_night_notification_1, whose top element is a RelativeLayout, to final fields for
 * its background image and three text views. bind checks ivBg, tvContent, tvPray and tvRef in that
 * order and throws a NullPointerException naming the first missing one. The container field needs
 * no lookup because it is the top view itself, so container and root hold the same object.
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

public final class LayoutNightNotification1Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView background;

  /**
   * Same object as root, since bind passes rootView for both parameters.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView pray;

  @NonNull
  public final TextView reference;

  public LayoutNightNotification1Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvContent, @NonNull TextView tvPray,
      @NonNull TextView tvRef) {
    this.root = rootView;
    this.background = ivBg;
    this.container = llContainer;
    this.content = tvContent;
    this.pray = tvPray;
    this.reference = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root's layout attributes are not turned into layout parameters, and
   * the view is returned detached.
   */
  @NonNull
  public static LayoutNightNotification1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNightNotification1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the notification's own root. Attaching happens
    // only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_night_notification_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNightNotification1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // Taken from rootView rather than looked up, so id is not changed here and no error message
      // can name the container. The cast throws ClassCastException if the top element is not a
      // RelativeLayout.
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

      return new LayoutNightNotification1Binding((RelativeLayout) rootView, ivBg, llContainer, tvContent,
          tvPray, tvRef);
    }
    // id still holds the last lookup tried, so the message names the first missing child, e.g.
    // "Missing required view with ID: com.ralveria.dasbible:id/tvPray".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
