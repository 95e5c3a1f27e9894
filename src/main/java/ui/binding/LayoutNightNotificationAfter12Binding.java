/*
 * Gives typed access to the views of the layout_night_notification_after_12_2 layout through the
 * same five fields as the day notification binding: background image, LinearLayout, container,
 * content text and left text. The inflate overloads create the tree and delegate to bind, which
 * resolves the children by id in order and throws at the first one absent. The container is taken
 * from the root rather than looked up, so container and rootView refer to one view.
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

public final class LayoutNightNotificationAfter12Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout calendar;

  /**
   * Set from the root cast to RelativeLayout in bind, so it is the same view as rootView.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView leftText;

  public LayoutNightNotificationAfter12Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull LinearLayout llCalender,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvContent,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.background = ivBg;
    this.calendar = llCalender;
    this.container = llContainer;
    this.content = tvContent;
    this.leftText = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNightNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNightNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates this layout even though the class name carries no suffix; the parent only lends
    // layout parameters, and attaching happens through addView when the flag is true.
    View root = inflater.inflate(R.layout.layout_night_notification_after_12_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNightNotificationAfter12Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ivBg;
      // Looked up first, so when ivBg and any later view are both absent, ivBg is the one
      // reported.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout llCalender = ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      // Skips the id lookup and relies on the root being a RelativeLayout; any other root type
      // throws ClassCastException here.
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

      // The same root object is passed twice, once as rootView and once as llContainer.
      return new LayoutNightNotificationAfter12Binding((RelativeLayout) rootView, ivBg, llCalender,
          llContainer, tvContent, tvLeft);
    }
    // For example, if only tvLeft is absent, the earlier lookups all pass, id ends as R.id.tvLeft,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
