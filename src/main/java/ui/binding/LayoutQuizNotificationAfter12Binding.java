/*
 * Binds layout_quiz_notification_after_12, whose root is a RelativeLayout, to typed fields for the
 * root and six further views. Both inflate paths end in bind, which checks the required ids in
 * order and throws a NullPointerException naming the first missing one; container is the root
 * itself, cast rather than looked up, so it and rootView are one object.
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

public final class LayoutQuizNotificationAfter12Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView noImage;

  @NonNull
  public final ImageView yesImage;

  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView leftText;

  /**
   * Arguments map by position, for example llCalender to calendarLayout and tvLeft to leftText.
   */
  public LayoutQuizNotificationAfter12Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivNo, @NonNull ImageView ivYes,
      @NonNull LinearLayout llCalender, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.background = ivBg;
    this.noImage = ivNo;
    this.yesImage = ivYes;
    this.calendarLayout = llCalender;
    this.container = llContainer;
    this.leftText = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Unlike the ConstraintLayout roots of the neighbouring bindings, this root is typed as a
    // RelativeLayout.
    return rootView;
  }

  @NonNull
  public static LayoutQuizNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; the inflated root itself is what bind
    // receives.
    View root = inflater.inflate(R.layout.layout_quiz_notification_after_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizNotificationAfter12Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run ivBg, ivNo, ivYes, llCalender, then tvLeft; the first absent one is named in
      // the exception.
      id = R.id.ivBg;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivNo;
      ImageView noImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.ivYes;
      ImageView yesImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (yesImage == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout calendarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      // Cast after four lookups and before tvLeft, so a root that is not a RelativeLayout fails
      // with ClassCastException only once those four are found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      return new LayoutQuizNotificationAfter12Binding((RelativeLayout) rootView, background,
          noImage, yesImage, calendarLayout, container, leftText);
    }
    // Turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
