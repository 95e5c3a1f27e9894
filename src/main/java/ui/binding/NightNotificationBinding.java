/*
 * Binds the views of the layout_night_notification_fw layout to typed fields. Inflation goes
 * through inflate, which hands the root to bind; bind looks up each child by ID and builds the
 * holder, or throws with the first missing ID. The container field is not looked up at all: it is
 * the root view itself, so two fields point at one object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

public final class NightNotificationBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivBg;

  @NonNull public final AppCompatImageView ivCloseFw;

  /**
   * When built by bind, this is the same object as rootView, so changing one changes the other.
   */
  @NonNull public final ConstraintLayout llContainer;

  @NonNull public final LottieAnimationView lottieBtn;

  @NonNull public final TextView tvBtn;

  @NonNull public final TextView tvNightContent;

  @NonNull public final TextView tvNightReference;

  public NightNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivCloseFw,
      @NonNull ConstraintLayout llContainer, @NonNull LottieAnimationView lottieBtn,
      @NonNull TextView tvBtn, @NonNull TextView tvNightContent,
      @NonNull TextView tvNightReference) {
    // Copies the references as given; no checks, so non-null depends on the caller, which for bind
    // is guaranteed by its lookups.
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCloseFw = ivCloseFw;
    this.llContainer = llContainer;
    this.lottieBtn = lottieBtn;
    this.tvBtn = tvBtn;
    this.tvNightContent = tvNightContent;
    this.tvNightReference = tvNightReference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NightNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NightNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned root is the layout itself; attaching is done afterwards
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_night_notification_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NightNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    // Lookup order decides which ID is reported when several views are missing; e.g. a layout
    // lacking both ivBg and tvBtn reports ivBg.
    missingId: {
      id = R.id.ivBg;
      AppCompatImageView ivBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close_fw;
      AppCompatImageView ivCloseFw = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFw == null) {
        break missingId;
      }

      // No ID lookup and no null check here: the root is cast directly, so a non-ConstraintLayout
      // root throws a ClassCastException rather than the missing-view exception.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.lottie_btn;
      LottieAnimationView lottieBtn = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieBtn == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvNightContent;
      TextView tvNightContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNightContent == null) {
        break missingId;
      }

      id = R.id.tv_night_reference;
      TextView tvNightReference = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNightReference == null) {
        break missingId;
      }

      return new NightNotificationBinding((ConstraintLayout) rootView, ivBg, ivCloseFw,
          llContainer, lottieBtn, tvBtn, tvNightContent, tvNightReference);
    }
    // The failing ID is turned into its resource name so the exception message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
