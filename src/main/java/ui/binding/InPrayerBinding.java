/*
 * Binds the activity_in_prayer layout, which holds an animation view, a progress bar, a text and a
 * space under a ConstraintLayout root. inflate creates the hierarchy without attaching it and then
 * passes it to bind. bind looks up the four children by id one after another. It either returns a
 * binding with every field set or throws, naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HorizontalProgressBar;

public final class InPrayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView prayerAnimation;

  @NonNull
  public final HorizontalProgressBar prayerProgress;

  @NonNull
  public final TextView prayerText;

  @NonNull
  public final Space statusBarSpace;

  public InPrayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView prayerAnimation, @NonNull HorizontalProgressBar prayerProgress,
      @NonNull TextView prayerText, @NonNull Space statusBarSpace) {
    this.rootView = rootView;
    this.prayerAnimation = prayerAnimation;
    this.prayerProgress = prayerProgress;
    this.prayerText = prayerText;
    this.statusBarSpace = statusBarSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the root's layout_
    // attributes get no container to produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.activity_in_prayer, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static InPrayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block stands in for nested ifs. Any null lookup jumps past the return to the
    // error code, and id still names the lookup that failed, for example statusBarHolder when only
    // the space is absent.
    missingId: {
      id = R.id.in_prayer_lottie;
      LottieAnimationView prayerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (prayerAnimation == null) {
        break missingId;
      }

      id = R.id.in_prayer_progress;
      HorizontalProgressBar prayerProgress = ViewBindings.findChildViewById(rootView, id);
      if (prayerProgress == null) {
        break missingId;
      }

      id = R.id.in_prayer_text;
      TextView prayerText = ViewBindings.findChildViewById(rootView, id);
      if (prayerText == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      Space statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast of rootView assumes the inflated
      // layout's root is a ConstraintLayout.
      return new InPrayerBinding((ConstraintLayout) rootView, prayerAnimation, prayerProgress,
          prayerText, statusBarSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
