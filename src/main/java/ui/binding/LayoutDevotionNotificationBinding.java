/*
 * Binds the RelativeLayout root of R.layout.layout_devotion_notification_2 and six child views:
 * three ImageViews and three TextViews. The root is exposed twice, as rootView and as llContainer.
 * inflate creates the tree and passes its root to bind. bind resolves the six IDs in order and
 * throws, naming the first missing one, before any instance exists.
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

public final class LayoutDevotionNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the same object as rootView, not to a separate child. bind takes it from the root by
   * cast rather than by ID lookup, so the layout needs no child with a matching ID.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRef;

  public LayoutDevotionNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivHead, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvAuthor, @NonNull TextView tvContent,
      @NonNull TextView tvRef) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static LayoutDevotionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevotionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is layout_devotion_notification_2, while the class name has no suffix; search
    // for the layout by this name. It is inflated detached so that bind receives the layout's own
    // root.
    View root = inflater.inflate(R.layout.layout_devotion_notification_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevotionNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id holds the ID being searched for, so after a break it identifies which view was missing.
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

      // The container is the root view itself.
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

      // Both the first and the fifth arguments are the root, cast to RelativeLayout. A root of any
      // other type fails earlier, at the llContainer cast, with ClassCastException.
      return new LayoutDevotionNotificationBinding((RelativeLayout) rootView, ivBg, ivHead, ivIcon,
          llContainer, tvAuthor, tvContent, tvRef);
    }
    // Reached only through a break; the resource name of the missing ID goes into the message of
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
