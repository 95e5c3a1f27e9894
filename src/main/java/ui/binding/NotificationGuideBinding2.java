/*
 * Binds the view tree of R.layout.activity_notification_guide, a ConstraintLayout root holding two
 * nested ConstraintLayouts, a Lottie animation view, a SwitchCompat, two TextViews and a plain
 * View, all exposed as final fields. Both inflate overloads delegate to bind, which finds seven
 * children by id in a fixed order. The first missing one stops the lookup with a
 * NullPointerException naming it, so a returned instance has no null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

public final class NotificationGuideBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Filled by casting the root view, not by a lookup, so contentLayout and root are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Declared as LottieAnimationView; a lavButton view of another class makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animationButton;

  @NonNull
  public final SwitchCompat alertSwitch;

  @NonNull
  public final TextView alertsText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so the vBg entry in the layout can be any view class.
   */
  @NonNull
  public final View background;

  public NotificationGuideBinding2(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout topLayout, @NonNull LottieAnimationView animationButton,
      @NonNull SwitchCompat alertSwitch, @NonNull TextView alertsText,
      @NonNull TextView titleText, @NonNull View background) {
    this.root = root;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.animationButton = animationButton;
    this.alertSwitch = alertSwitch;
    this.alertsText = alertsText;
    this.titleText = titleText;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationGuideBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGuideBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attachToParent
    // true adds the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGuideBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Cast after clBottom is found but before the other lookups, so a missing clBottom is
      // reported first, while a root that is not a ConstraintLayout throws ClassCastException
      // before clTop is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.clTop;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.lavButton;
      LottieAnimationView animationButton = ViewBindings.findChildViewById(rootView, id);
      if (animationButton == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat alertSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertSwitch == null) {
        break missingId;
      }

      id = R.id.tvAlerts;
      TextView alertsText = ViewBindings.findChildViewById(rootView, id);
      if (alertsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vBg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      return new NotificationGuideBinding2((ConstraintLayout) rootView, bottomLayout, contentLayout,
          topLayout, animationButton, alertSwitch, alertsText, titleText, background);
    }
    // id still holds the id whose lookup failed, e.g. tvAlerts if the first four children were
    // found, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
