/*
 * Gives typed access to the views of the layout_night_notification layout, whose root is a
 * RelativeLayout. bind finds three descendants by ID and throws naming the first absent one.
 * Otherwise it returns an instance whose root and container fields both hold the view it was
 * given.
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

public final class NightNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Same object as root; bind assigns it from the root view rather than from an ID lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView prayText;

  @NonNull
  public final TextView reference;

  public NightNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout container,
      @NonNull TextView content, @NonNull TextView prayText, @NonNull TextView reference) {
    this.root = rootView;
    this.backgroundImage = backgroundImage;
    this.container = container;
    this.content = content;
    this.prayText = prayText;
    this.reference = reference;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NightNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off still returns the new root, which bind needs; addView below
    // then does the attaching by hand.
    View root = inflater.inflate(R.layout.layout_night_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      // This cast throws ClassCastException for a root that is not a RelativeLayout, even when
      // every child ID is present.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tvPray;
      TextView prayText = ViewBindings.findChildViewById(rootView, id);
      if (prayText == null) {
        break missingId;
      }

      id = R.id.tvRef;
      TextView reference = ViewBindings.findChildViewById(rootView, id);
      if (reference == null) {
        break missingId;
      }

      return new NightNotificationBinding((RelativeLayout) rootView, backgroundImage, container,
          content, prayText, reference);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, if tvPray is the first missing view, id still holds its ID from the lookup
    // that broke out, and the message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
