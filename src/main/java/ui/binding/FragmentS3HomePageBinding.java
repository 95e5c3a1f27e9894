/*
 * Binds the fragment_s3_home_page screen, which combines six included card layouts with four plain
 * views under a ConstraintLayout root. For each include, bind finds the include's root view by id
 * and hands it to that card's own bind. The page binding therefore owns a tree of child bindings,
 * reachable as fields. Plain views are found the same way but stored directly. Any lookup that
 * fails stops the build and throws with the resource name of the missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class FragmentS3HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Child binding over the view found at icl_devotion; its own fields reach inside the included
   * card.
   */
  @NonNull
  public final DevotionCardBinding iclDevotion;

  @NonNull
  public final CardS3HpFootBinding iclFoot;

  @NonNull
  public final CardS3HpInterpretDreamsBinding iclInterpretDreams;

  @NonNull
  public final CardS3HpPrayerBinding iclPrayer;

  @NonNull
  public final PrayerCardBinding iclPrayerCd;

  @NonNull
  public final CardS3HpQuizBinding iclQuiz;

  @NonNull
  public final AppCompatImageView ivReminderBell;

  @NonNull
  public final AppCompatImageView ivReminderRedDot;

  @NonNull
  public final ImageView meEntry;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vwReminder;

  public FragmentS3HomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull DevotionCardBinding iclDevotion, @NonNull CardS3HpFootBinding iclFoot,
      @NonNull CardS3HpInterpretDreamsBinding iclInterpretDreams,
      @NonNull CardS3HpPrayerBinding iclPrayer, @NonNull PrayerCardBinding iclPrayerCd,
      @NonNull CardS3HpQuizBinding iclQuiz, @NonNull AppCompatImageView ivReminderBell,
      @NonNull AppCompatImageView ivReminderRedDot, @NonNull ImageView meEntry,
      @NonNull View vwReminder) {
    this.rootView = rootView;
    this.iclDevotion = iclDevotion;
    this.iclFoot = iclFoot;
    this.iclInterpretDreams = iclInterpretDreams;
    this.iclPrayer = iclPrayer;
    this.iclPrayerCd = iclPrayerCd;
    this.iclQuiz = iclQuiz;
    this.ivReminderBell = ivReminderBell;
    this.ivReminderRedDot = ivReminderRedDot;
    this.meEntry = meEntry;
    this.vwReminder = vwReminder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentS3HomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentS3HomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation with parent-derived layout params. If attachToParent is true and parent
    // is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_s3_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentS3HomePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id must be updated before each lookup so that the error after the block names the right
      // view.
      id = R.id.icl_devotion;
      View iclDevotion = ViewBindings.findChildViewById(rootView, id);
      if (iclDevotion == null) {
        break missingId;
      }
      // The child bind runs straight away. Any exception it raises leaves this method at once, and
      // the later ids, from icl_foot on, are never checked.
      DevotionCardBinding binding_iclDevotion = DevotionCardBinding.bind(iclDevotion);

      id = R.id.icl_foot;
      View iclFoot = ViewBindings.findChildViewById(rootView, id);
      if (iclFoot == null) {
        break missingId;
      }
      CardS3HpFootBinding binding_iclFoot = CardS3HpFootBinding.bind(iclFoot);

      id = R.id.icl_interpret_dreams;
      View iclInterpretDreams = ViewBindings.findChildViewById(rootView, id);
      if (iclInterpretDreams == null) {
        break missingId;
      }
      CardS3HpInterpretDreamsBinding binding_iclInterpretDreams = CardS3HpInterpretDreamsBinding.bind(iclInterpretDreams);

      id = R.id.icl_prayer;
      View iclPrayer = ViewBindings.findChildViewById(rootView, id);
      if (iclPrayer == null) {
        break missingId;
      }
      CardS3HpPrayerBinding binding_iclPrayer = CardS3HpPrayerBinding.bind(iclPrayer);

      id = R.id.icl_prayer_cd;
      View iclPrayerCd = ViewBindings.findChildViewById(rootView, id);
      if (iclPrayerCd == null) {
        break missingId;
      }
      PrayerCardBinding binding_iclPrayerCd = PrayerCardBinding.bind(iclPrayerCd);

      id = R.id.icl_quiz;
      View iclQuiz = ViewBindings.findChildViewById(rootView, id);
      if (iclQuiz == null) {
        break missingId;
      }
      // All six child bindings now exist. What follows are the four views stored without a nested
      // binding.
      CardS3HpQuizBinding binding_iclQuiz = CardS3HpQuizBinding.bind(iclQuiz);

      id = R.id.ivReminderBell;
      AppCompatImageView ivReminderBell = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderBell == null) {
        break missingId;
      }

      id = R.id.ivReminderRedDot;
      AppCompatImageView ivReminderRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderRedDot == null) {
        break missingId;
      }

      id = R.id.meEntry;
      // Inferred as ImageView, so an AppCompatImageView at this id also passes, since it extends
      // ImageView.
      ImageView meEntry = ViewBindings.findChildViewById(rootView, id);
      if (meEntry == null) {
        break missingId;
      }

      id = R.id.vwReminder;
      View vwReminder = ViewBindings.findChildViewById(rootView, id);
      if (vwReminder == null) {
        break missingId;
      }

      // Constructed only after all ten lookups and six nested binds succeed. The root is cast to
      // ConstraintLayout at this point.
      return new FragmentS3HomePageBinding((ConstraintLayout) rootView, binding_iclDevotion,
          binding_iclFoot, binding_iclInterpretDreams, binding_iclPrayer, binding_iclPrayerCd,
          binding_iclQuiz, ivReminderBell, ivReminderRedDot, meEntry, vwReminder);
    }
    // Example: with ivReminderRedDot absent, id still holds R.id.ivReminderRedDot. The message
    // then reads "Missing required view with ID: " followed by its package:id/ivReminderRedDot
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
