/*
 * Gives typed access to the views of the layout_day_notification_fw2 layout, whose root is a
 * ConstraintLayout. Inflating produces the tree and passes its root to bind, which finds seven
 * descendants by ID and throws naming the first one that is absent. Otherwise bind builds an
 * instance that also exposes the root a second time as container.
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

public final class DayNotificationFwBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Looked up under ivBg; the declared ShapeableImageView type fixes what class that view must
   * have, since a mismatch fails when bind assigns it.
   */
  @NonNull
  public final ShapeableImageView backgroundImage;

  @NonNull
  public final AppCompatImageView closeButtonImage;

  @NonNull
  public final AppCompatImageView prayerImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final AppCompatTextView dayContent;

  @NonNull
  public final AppCompatTextView dayReference;

  /**
   * A plain View found under vwBtnBg, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View buttonBackground;

  public DayNotificationFwBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView backgroundImage, @NonNull AppCompatImageView closeButtonImage,
      @NonNull AppCompatImageView prayerImage, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView buttonText, @NonNull AppCompatTextView dayContent,
      @NonNull AppCompatTextView dayReference, @NonNull View buttonBackground) {
    this.root = rootView;
    this.backgroundImage = backgroundImage;
    this.closeButtonImage = closeButtonImage;
    this.prayerImage = prayerImage;
    this.container = container;
    this.buttonText = buttonText;
    this.dayContent = dayContent;
    this.dayReference = dayReference;
    this.buttonBackground = buttonBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DayNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so whoever adds it later
    // has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayNotificationFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_day_notification_fw2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayNotificationFwBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.ivBg;
      ShapeableImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_close_fw;
      AppCompatImageView closeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonImage == null) {
        break missingId;
      }

      id = R.id.ivPrayer;
      AppCompatImageView prayerImage = ViewBindings.findChildViewById(rootView, id);
      if (prayerImage == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child, so it needs no null check and leaves
      // id unchanged; a root that is not a ConstraintLayout throws ClassCastException here, before
      // any later lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvBtn;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.tvDayContent;
      AppCompatTextView dayContent = ViewBindings.findChildViewById(rootView, id);
      if (dayContent == null) {
        break missingId;
      }

      id = R.id.tv_day_reference;
      AppCompatTextView dayReference = ViewBindings.findChildViewById(rootView, id);
      if (dayReference == null) {
        break missingId;
      }

      id = R.id.vwBtnBg;
      View buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      // root and container end up as the same object, so changes made through either field affect
      // one view.
      return new DayNotificationFwBinding((ConstraintLayout) rootView, backgroundImage,
          closeButtonImage, prayerImage, container, buttonText, dayContent, dayReference,
          buttonBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first failing lookup in the order ivBg, iv_close_fw, ivPrayer, tvBtn,
    // tvDayContent, tv_day_reference, vwBtnBg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
