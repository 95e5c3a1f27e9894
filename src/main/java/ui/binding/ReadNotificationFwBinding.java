/*
 * Gives typed access to the views of the layout_read_notification_fw layout, whose root is a
 * ConstraintLayout. bind looks up seven descendants by ID and throws naming the first absent one.
 * Otherwise it returns an instance in which container is the root itself.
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

import com.ralveria.dasbible.R;

public final class ReadNotificationFwBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView readIcon;

  /**
   * Holds the same object as root; bind never looks it up by ID.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Though named button, this is an AppCompatTextView looked up under tvBtn, so text and click
   * handling go through TextView methods.
   */
  @NonNull
  public final AppCompatTextView button;

  @NonNull
  public final AppCompatTextView minutesText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView todayReadingText;

  /**
   * Keeps each argument as given. The two ConstraintLayout, three AppCompatImageView and four
   * AppCompatTextView parameters share types within each group, so argument order is the only
   * thing that keeps them apart.
   */
  public ReadNotificationFwBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView readIcon, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView button, @NonNull AppCompatTextView minutesText,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView todayReadingText) {
    this.root = rootView;
    this.closeButton = closeButton;
    this.icon = icon;
    this.readIcon = readIcon;
    this.container = container;
    this.button = button;
    this.minutesText = minutesText;
    this.titleText = titleText;
    this.todayReadingText = todayReadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReadNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, and it must be added to a
    // hierarchy before it is displayed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadNotificationFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the returned view is the new root that bind must receive; the
    // parent, if any, only shapes the layout params.
    View root = inflater.inflate(R.layout.layout_read_notification_fw, parent, false);
    // Needs a non-null parent whenever the flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadNotificationFwBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.iv_close_fw;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivRead;
      AppCompatImageView readIcon = ViewBindings.findChildViewById(rootView, id);
      if (readIcon == null) {
        break missingId;
      }

      // Uses the root directly, so it adds no check and leaves id set to ivRead's ID until the
      // next lookup replaces it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvBtn;
      AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.tvMinutes;
      AppCompatTextView minutesText = ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvTodayReading;
      AppCompatTextView todayReadingText = ViewBindings.findChildViewById(rootView, id);
      if (todayReadingText == null) {
        break missingId;
      }

      // Here the root is cast a second time for the root field, making root and container one
      // object.
      return new ReadNotificationFwBinding((ConstraintLayout) rootView, closeButton, icon, readIcon,
          container, button, minutesText, titleText, todayReadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing ID in the order iv_close_fw, ivIcon, ivRead, tvBtn,
    // tvMinutes, tvTitle, tvTodayReading.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
