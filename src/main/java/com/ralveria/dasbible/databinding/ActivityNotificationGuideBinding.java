/*
 * Inflates the activity_notification_guide layout and binds its two sections, animation view,
 * switch, two text views and background view. inflate inflates the layout without attaching it,
 * adds it to the parent only on request, and hands the root to bind. bind resolves seven ids in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The
 * constructor is reached only when all seven are present, and the root must be a ConstraintLayout.
 */
package com.ralveria.dasbible.databinding;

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

public final class ActivityNotificationGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id. It is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * A LottieAnimationView, so animation playback is controlled through this field rather than
   * through a plain ImageView.
   */
  @NonNull
  public final LottieAnimationView lavButton;

  /**
   * A SwitchCompat, so its checked state and listeners come from the AppCompat switch API.
   */
  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final TextView tvAlerts;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound as a plain View; callers needing a subtype must cast it.
   */
  @NonNull
  public final View vBg;

  private ActivityNotificationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTop,
      @NonNull LottieAnimationView lavButton, @NonNull SwitchCompat switchButton,
      @NonNull TextView tvAlerts, @NonNull TextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clTop = clTop;
    this.lavButton = lavButton;
    this.switchButton = switchButton;
    this.tvAlerts = tvAlerts;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the root is always returned. The manual addView below
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_notification_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each step overwrites id before its lookup. With clTop and vBg both missing, for example,
    // clTop is reported, because it comes earlier and the block exits at once.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.lavButton;
      LottieAnimationView lavButton = ViewBindings.findChildViewById(rootView, id);
      if (lavButton == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tvAlerts;
      TextView tvAlerts = ViewBindings.findChildViewById(rootView, id);
      if (tvAlerts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Casting the root only here means a non-ConstraintLayout root throws ClassCastException
      // after all seven lookups, not the missing-view error.
      return new ActivityNotificationGuideBinding((ConstraintLayout) rootView, clBottom, clTop,
          lavButton, switchButton, tvAlerts, tvTitle, vBg);
    }
    // Only the first missing id reaches this point, converted by getResourceName into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
