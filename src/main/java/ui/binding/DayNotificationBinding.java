/*
 * Wraps a view tree inflated from R.layout.layout_day_notification_after_12_2 and exposes its root
 * and four looked-up children as final fields. Both inflate overloads end in bind, and callers
 * that already hold an inflated view can call bind directly. bind resolves the children by id in a
 * fixed order and throws on the first one absent, so a constructed instance never holds a null
 * view.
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

public final class DayNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout calendarLayout;

  /**
   * Same object as root: bind casts the root view itself here instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView leftText;

  public DayNotificationBinding(@NonNull RelativeLayout root,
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
  public static DayNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the parent only supplies layout
    // params and the addView below does the attaching; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.layout_day_notification_after_12_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayNotificationBinding bind(@NonNull View rootView) {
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

      // The cast comes after the ivBg and llCalender checks, so a missing one of those is reported
      // before a root that is not a RelativeLayout raises ClassCastException.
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

      return new DayNotificationBinding((RelativeLayout) rootView, backgroundImage,
          calendarLayout, container, contentText, leftText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, so its full
    // resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
