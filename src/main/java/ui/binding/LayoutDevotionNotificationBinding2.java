/*
 * Binds layout_devotion_notification to typed fields. Six children are found by id under a
 * RelativeLayout root, and a seventh field, llContainer, is the root itself. inflate builds the
 * layout and calls bind, and bind feeds the constructor.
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

public final class LayoutDevotionNotificationBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Refers to the same object as rootView, so changing either one changes the same view.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvRef;

  /**
   * Parameter order differs from field declaration order. The three ImageView parameters and the
   * three TextView parameters are adjacent, so bind's argument order alone keeps each in its
   * field.
   */
  public LayoutDevotionNotificationBinding2(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivHead, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvAuthor,
      @NonNull TextView tvContent, @NonNull TextView tvRef) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
    this.ivHead = ivHead;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvRef = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevotionNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root's XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevotionNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; added below only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_devotion_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevotionNotificationBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id holding the id that was not found.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The container is the root view itself.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      // The root cast just above runs before this lookup, so a root that is not a RelativeLayout
      // throws ClassCastException here, ahead of any missing text view.
      id = R.id.tvAuthor;
      TextView tvAuthor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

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

      // rootView and llContainer are passed as the same object. Reached only when all six lookups
      // succeed.
      return new LayoutDevotionNotificationBinding2((RelativeLayout) rootView, ivBg, ivHead,
          ivIcon, llContainer, tvAuthor, tvContent, tvRef);
    }
    // Example: if tvContent is absent, tvAuthor has already passed, id is R.id.tvContent, and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
