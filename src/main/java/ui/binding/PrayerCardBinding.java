/*
 * Binds the view tree of R.layout.card_s3_hp_prayer_cd, a ConstraintLayout root with six required
 * children held as final fields. The inflate overloads funnel into bind, which resolves the
 * children by id in a fixed order and throws NullPointerException for the first one absent. An
 * instance it returns therefore carries no null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class PrayerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView crossingImage;

  /**
   * Declared as ShapeableImageView; the sivBg view in the layout must be that class or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView backgroundImage;

  @NonNull
  public final AppCompatTextView amenText;

  @NonNull
  public final AppCompatTextView prayerText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Plain View with id vwBg, a separate view from backgroundImage, which comes from sivBg.
   */
  @NonNull
  public final View background;

  public PrayerCardBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView crossingImage, @NonNull ShapeableImageView backgroundImage,
      @NonNull AppCompatTextView amenText, @NonNull AppCompatTextView prayerText,
      @NonNull AppCompatTextView titleText, @NonNull View background) {
    this.root = root;
    this.crossingImage = crossingImage;
    this.backgroundImage = backgroundImage;
    this.amenText = amenText;
    this.prayerText = prayerText;
    this.titleText = titleText;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrayerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrayerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent, if given, only yields layout params; attaching is done
    // by addView below and throws when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.card_s3_hp_prayer_cd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrayerCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checked in the order ivCrossing, sivBg, tvAmen, tvPrayer, tvTitle, vwBg, so with tvAmen and
    // vwBg both missing the message names tvAmen.
    missingId: {
      id = R.id.ivCrossing;
      AppCompatImageView crossingImage = ViewBindings.findChildViewById(rootView, id);
      if (crossingImage == null) {
        break missingId;
      }

      id = R.id.sivBg;
      ShapeableImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tvAmen;
      AppCompatTextView amenText = ViewBindings.findChildViewById(rootView, id);
      if (amenText == null) {
        break missingId;
      }

      id = R.id.tvPrayer;
      AppCompatTextView prayerText = ViewBindings.findChildViewById(rootView, id);
      if (prayerText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vwBg;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // surfaces as ClassCastException only once all six lookups succeed.
      return new PrayerCardBinding((ConstraintLayout) rootView, crossingImage, backgroundImage,
          amenText, prayerText, titleText, background);
    }
    // id is left at the value whose lookup returned null; its full resource name is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
