/*
 * Binds the view tree of R.layout.layout_night_notification_after_12_1, a RelativeLayout root with
 * four children found by id and exposed as final fields. The inflate overloads both funnel into
 * bind, which checks the children in a fixed order and throws NullPointerException for the first
 * one absent. Any instance it returns holds no null view.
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

public final class LayoutNightNotificationAfter121Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout calendarLayout;

  /**
   * Not a child: bind fills this with the root view cast to RelativeLayout, so container and root
   * refer to the same object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView leftText;

  public LayoutNightNotificationAfter121Binding(@NonNull RelativeLayout root,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout calendarLayout,
      @NonNull RelativeLayout container, @NonNull TextView contentText,
      @NonNull TextView leftText) {
    this.root = root;
    this.backgroundImage = backgroundImage;
    this.calendarLayout = calendarLayout;
    this.container = container;
    this.contentText = contentText;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNightNotificationAfter121Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes produce no layout params
    // until the caller adds it with its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNightNotificationAfter121Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching; attaching happens only through addView below, which throws if parent is
    // null.
    View root = inflater.inflate(R.layout.layout_night_notification_after_12_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNightNotificationAfter121Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      // Placed after the ivBg and llCalender lookups, so either of those missing is reported
      // first, while a root that is not a RelativeLayout throws ClassCastException before
      // tvContent is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      return new LayoutNightNotificationAfter121Binding((RelativeLayout) rootView, backgroundImage,
          calendarLayout, container, contentText, leftText);
    }
    // id is left at the value whose lookup returned null; its full resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
