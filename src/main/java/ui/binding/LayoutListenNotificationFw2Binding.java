/*
 * Binds layout_listen_notification_fw2 to typed fields for its root ConstraintLayout and eight
 * view references, one of them a plain View kept without a cast. inflate builds the layout and
 * hands its root to bind, which looks each id up in order and throws a NullPointerException naming
 * the first one it cannot find. The container field is filled from the root itself midway through
 * the lookups rather than by an id search, so it always equals rootView.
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

public final class LayoutListenNotificationFw2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView background;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final AppCompatImageView prayerImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView readingContent;

  @NonNull
  public final AppCompatTextView readingRef;

  @NonNull
  public final View buttonBackground;

  /**
   * Arguments map by position: ivBg to background, ivCloseFw to closeImage, llContainer to
   * container, tvBtn to button and vwBtnBg to buttonBackground.
   */
  public LayoutListenNotificationFw2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBg, @NonNull AppCompatImageView ivCloseFw,
      @NonNull AppCompatImageView ivPrayer, @NonNull ConstraintLayout llContainer,
      @NonNull AppCompatTextView tvBtn, @NonNull AppCompatTextView tvReadingContent,
      @NonNull AppCompatTextView tvReadingRef, @NonNull View vwBtnBg) {
    this.rootView = rootView;
    this.background = ivBg;
    this.closeImage = ivCloseFw;
    this.prayerImage = ivPrayer;
    this.container = llContainer;
    this.button = tvBtn;
    this.readingContent = tvReadingContent;
    this.readingRef = tvReadingRef;
    this.buttonBackground = vwBtnBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenNotificationFw2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenNotificationFw2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; bind always gets the inflated root, and
    // a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_listen_notification_fw2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenNotificationFw2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // If several ids are absent, the first in this order, starting with ivBg, is the one reported.
    missingId: {
      id = R.id.ivBg;
      ShapeableImageView background = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_close_fw;
      AppCompatImageView closeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.ivPrayer;
      AppCompatImageView prayerImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (prayerImage == null) {
        break missingId;
      }

      // Set between lookups with no id search, this cast throws ClassCastException for a
      // non-ConstraintLayout root, but only after the three image lookups have succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvBtn;
      AppCompatTextView button = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tvReadingContent;
      AppCompatTextView readingContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (readingContent == null) {
        break missingId;
      }

      id = R.id.tvReadingRef;
      AppCompatTextView readingRef = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (readingRef == null) {
        break missingId;
      }

      id = R.id.vwBtnBg;
      // No cast here, so a view of any type with this id is accepted; only its absence stops the
      // bind.
      View buttonBackground = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackground == null) {
        break missingId;
      }

      return new LayoutListenNotificationFw2Binding((ConstraintLayout) rootView, background,
          closeImage, prayerImage, container, button, readingContent, readingRef, buttonBackground);
    }
    // Reached only by a break, so id is always the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
