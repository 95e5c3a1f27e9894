/*
 * Binds activity_new_in_prayer, holding a background image, a hint text view, a
 * LottieAnimationView and the app's HorizontalProgressBar under a ConstraintLayout root. bind
 * checks imagePrayerBg, in_pray_hint, in_prayer_lottie and in_prayer_progress in that order and
 * throws NullPointerException naming the first id not found. The inflate overloads inflate the
 * layout and hand its root to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HorizontalProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewInPrayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imagePrayerBg;

  @NonNull
  public final AppCompatTextView inPrayHint;

  @NonNull
  public final LottieAnimationView inPrayerLottie;

  /**
   * HorizontalProgressBar comes from the app's own widget package; the view with this id must be
   * of that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final HorizontalProgressBar inPrayerProgress;

  public NewInPrayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imagePrayerBg, @NonNull AppCompatTextView inPrayHint,
      @NonNull LottieAnimationView inPrayerLottie,
      @NonNull HorizontalProgressBar inPrayerProgress) {
    this.rootView = rootView;
    this.imagePrayerBg = imagePrayerBg;
    this.inPrayHint = inPrayHint;
    this.inPrayerLottie = inPrayerLottie;
    this.inPrayerProgress = inPrayerProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewInPrayerBinding bind(@NonNull View rootView) {
    // Initialized on every path before use: each lookup assigns it first, so the message always
    // names the id that failed.
    int id;
    missingId: {
      id = R.id.imagePrayerBg;
      AppCompatImageView imagePrayerBg = ViewBindings.findChildViewById(rootView, id);
      if (imagePrayerBg == null) {
        break missingId;
      }

      // Resource names here are snake_case while the fields are camel case, so in_pray_hint fills
      // inPrayHint.
      id = R.id.in_pray_hint;
      AppCompatTextView inPrayHint = ViewBindings.findChildViewById(rootView, id);
      if (inPrayHint == null) {
        break missingId;
      }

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

      // Reached only when all four lookups returned non-null; the root cast still throws
      // ClassCastException if the top view is not a ConstraintLayout.
      return new NewInPrayerBinding((ConstraintLayout) rootView, imagePrayerBg, inPrayHint,
          inPrayerLottie, inPrayerProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NewInPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent, so the root's layout_ attributes are
    // ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewInPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that root is the layout's top view rather than the parent that inflate
    // would otherwise return.
    View root = inflater.inflate(R.layout.activity_new_in_prayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
