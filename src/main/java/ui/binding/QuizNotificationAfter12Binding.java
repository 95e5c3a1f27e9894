/*
 * Binds layout_quiz_notification_after_12_1 to fields for its background, its no and yes images, a
 * LinearLayout and a text, plus the RelativeLayout root exposed twice, as rootView and container.
 * inflate creates the views without attaching them, adds them to the parent only when asked, and
 * passes them to bind. bind checks the ids in a fixed order and stops at the first absent one, so
 * a binding returned by bind has every field set.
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

public final class QuizNotificationAfter12Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView noIcon;

  @NonNull
  public final ImageView yesIcon;

  @NonNull
  public final LinearLayout calendar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView leftText;

  /**
   * Assigns without checks. bind passes the root, cast to RelativeLayout, for both rootView and
   * container.
   */
  public QuizNotificationAfter12Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull ImageView noIcon, @NonNull ImageView yesIcon,
      @NonNull LinearLayout calendar, @NonNull RelativeLayout container,
      @NonNull TextView leftText) {
    this.rootView = rootView;
    this.background = background;
    this.noIcon = noIcon;
    this.yesIcon = yesIcon;
    this.calendar = calendar;
    this.container = container;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the optional addView below is the only attach. Passing true
    // for attachToParent with a null parent fails there.
    View view = inflater.inflate(R.layout.layout_quiz_notification_after_12_1, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static QuizNotificationAfter12Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // ivNo is checked before ivYes, so if both are missing the error names ivNo.
      id = R.id.ivNo;
      ImageView noIcon = ViewBindings.findChildViewById(rootView, id);
      if (noIcon == null) {
        break missingId;
      }

      id = R.id.ivYes;
      ImageView yesIcon = ViewBindings.findChildViewById(rootView, id);
      if (yesIcon == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // Taken from the root by cast, because a child search starting at rootView would not look at
      // rootView itself.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      return new QuizNotificationAfter12Binding((RelativeLayout) rootView, background, noIcon,
          yesIcon, calendar, container, leftText);
    }
    // Only reached by a break, with id holding the last lookup tried, which is the one that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
