package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

/**
 * Holds the views of layout_read_notification_fw that the today-reading float uses.
 */
public final class LayoutReadNotificationFwBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView ivCloseFw;

  @NonNull public final AppCompatTextView tvMinutes;

  private LayoutReadNotificationFwBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseFw, @NonNull AppCompatTextView tvMinutes) {
    this.rootView = rootView;
    this.ivCloseFw = ivCloseFw;
    this.tvMinutes = tvMinutes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.layout_read_notification_fw, null, false);
    AppCompatImageView ivCloseFw = ViewBindings.findChildViewById(root, R.id.iv_close_fw);
    AppCompatTextView tvMinutes = ViewBindings.findChildViewById(root, R.id.tvMinutes);
    if (ivCloseFw == null || tvMinutes == null) {
      throw new NullPointerException("Missing required view in layout_read_notification_fw");
    }
    return new LayoutReadNotificationFwBinding((ConstraintLayout) root, ivCloseFw, tvMinutes);
  }
}
