/*
 * Binds the layout_devotion_notification_1 layout, whose root is a RelativeLayout holding three
 * images and three text views. inflate creates the tree detached, optionally adds it to a parent,
 * then calls bind, which finds each child by id and throws a NullPointerException naming the first
 * one missing. The container field is not found by id: bind takes the root itself for it, so root
 * and llContainer point to the same view.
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

public final class DevotionNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Always the same object as root, because bind assigns the cast root view here and does no id
   * lookup for it.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRef;

  public DevotionNotificationBinding(@NonNull RelativeLayout root, @NonNull ImageView ivBg,
      @NonNull ImageView ivHead, @NonNull ImageView ivIcon, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvAuthor, @NonNull TextView tvContent, @NonNull TextView tvRef) {
    this.root = root;
    this.ivBg = ivBg;
    this.ivHead = ivHead;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.tvRef = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevotionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevotionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation, so the layout root is returned and parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.layout_devotion_notification_1, parent, false);
    // Adding by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevotionNotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block collects lookups; a null result breaks out with id holding the failed id,
    // and lookups after it are skipped.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is used as the container with no lookup or null check, so this step can never
      // take the break. Its cast runs before the tvAuthor lookup, so a root that is not a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRef;
      TextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      // The root is passed twice, once as root and once as llContainer, so both fields share one
      // view.
      return new DevotionNotificationBinding((RelativeLayout) rootView, ivBg, ivHead, ivIcon,
          llContainer, tvAuthor, tvContent, tvRef);
    }
    // Reached only by a break; the failed id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
