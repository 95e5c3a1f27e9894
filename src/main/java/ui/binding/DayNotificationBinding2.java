/*
 * Binds the layout_day_notification view tree to typed fields: a background image and an icon
 * image, three text views, and the root RelativeLayout. inflate builds the tree and passes it to
 * bind, which looks up each child by id and throws a NullPointerException naming the first absent
 * one. The container field is the root view itself, so rootView and container refer to the same
 * object.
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

public final class DayNotificationBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView prayText;

  @NonNull
  public final TextView refText;

  public DayNotificationBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvContent, @NonNull TextView tvPray, @NonNull TextView tvRef) {
    this.rootView = rootView;
    this.bgImage = ivBg;
    this.iconImage = ivIcon;
    this.container = llContainer;
    this.contentText = tvContent;
    this.prayText = tvPray;
    this.refText = tvRef;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this call returns the inflated root. The parent, when given,
    // only supplies layout params, and addView attaches the root afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_day_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayNotificationBinding2 bind(@NonNull View rootView) {

    int id;
    // id is set before each search so the exception names the first absent view; with both ivIcon
    // and tvPray gone, ivIcon is reported.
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

      // No lookup happens here: the container is the root itself, cast to RelativeLayout, so it
      // cannot be missing and leaves id unchanged. A root of another type throws
      // ClassCastException at this cast.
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

      return new DayNotificationBinding2((RelativeLayout) rootView, ivBg, ivIcon, llContainer,
          tvContent, tvPray, tvRef);
    }
    // A layout without tvRef gives "Missing required view with ID:
    // com.ralveria.dasbible:id/tvRef".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
