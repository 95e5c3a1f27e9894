/*
 * Holds references to the three views of the activity_in_prayer layout under its ConstraintLayout
 * root: a LottieAnimationView, a HorizontalProgressBar and a TextView. Both inflate forms end in
 * bind, which finds the three views by ID. It builds the binding only if all exist and otherwise
 * throws a NullPointerException with the missing view's resource name.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HorizontalProgressBar;

public final class ActivityInPrayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView inPrayerLottie;

  @NonNull
  public final HorizontalProgressBar inPrayerProgress;

  @NonNull
  public final TextView inPrayerText;

  /**
   * Only bind calls this, after its three null checks, so no field is ever null.
   */
  private ActivityInPrayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView inPrayerLottie,
      @NonNull HorizontalProgressBar inPrayerProgress, @NonNull TextView inPrayerText) {
    this.rootView = rootView;
    this.inPrayerLottie = inPrayerLottie;
    this.inPrayerProgress = inPrayerProgress;
    this.inPrayerText = inPrayerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached after inflation rather than by the inflater, so this call returns the
    // layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_in_prayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups cover only views below rootView. rootView itself must be a ConstraintLayout, or the
   * final cast fails.
   */
  @NonNull
  public static ActivityInPrayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.in_prayer_lottie;
      LottieAnimationView inPrayerLottie = ViewBindings.findChildViewById(rootView, id);
      if (inPrayerLottie == null) {
        break missingId;
      }

      id = R.id.in_prayer_progress;
      HorizontalProgressBar inPrayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (inPrayerProgress == null) {
        break missingId;
      }

      id = R.id.in_prayer_text;
      TextView inPrayerText = ViewBindings.findChildViewById(rootView, id);
      if (inPrayerText == null) {
        break missingId;
      }

      return new ActivityInPrayerBinding((ConstraintLayout) rootView, inPrayerLottie,
          inPrayerProgress, inPrayerText);
    }
    // If in_prayer_lottie and in_prayer_text were both absent, id would hold in_prayer_lottie, the
    // first checked, and only that name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
