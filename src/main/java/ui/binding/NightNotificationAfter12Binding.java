/*
 * Binds the layout_night_notification_after_12 view tree: a background image, the llCalender
 * LinearLayout, two text views and the root RelativeLayout. Callers go through inflate, which
 * passes the new tree to bind, or call bind on an existing tree. bind resolves each child by id
 * and throws a NullPointerException naming the first absent one. The container field is the root
 * view itself rather than a looked-up child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class NightNotificationAfter12Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView leftText;

  /**
   * Assigns the fields without checks; bind guarantees the views are non-null, and in that path
   * container and rootView are the same object.
   */
  public NightNotificationAfter12Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull LinearLayout llCalender,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvContent,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.bgImage = ivBg;
    this.calendarLayout = llCalender;
    this.container = llContainer;
    this.contentText = tvContent;
    this.leftText = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root; the parent only lends layout
    // params, and attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_night_notification_after_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightNotificationAfter12Binding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout llCalender = ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      // Taken from the root with no lookup, so it cannot fail as missing, and id still holds the
      // llCalender id. Only a root that is not a RelativeLayout fails here, with
      // ClassCastException.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new NightNotificationAfter12Binding((RelativeLayout) rootView, ivBg, llCalender,
          llContainer, tvContent, tvLeft);
    }
    // Example: a missing llCalender reports "Missing required view with ID:
    // com.ralveria.dasbible:id/llCalender".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
