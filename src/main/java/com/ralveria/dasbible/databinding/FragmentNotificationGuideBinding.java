/*
 * Wraps the fragment_notification_guide layout: a ConstraintLayout root plus seven required child
 * views exposed as final fields. inflate builds the tree and passes its root to bind. bind finds
 * each child by id in field order, throws at the first missing one, and otherwise passes them all
 * to the private constructor, so every field of a returned object is set.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class FragmentNotificationGuideBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts its argument to ConstraintLayout, so the root element must
   * be that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTurnOn;

  /**
   * Typed as plain View, so any view class carrying this id passes bind.
   */
  @NonNull
  public final View vBg;

  private FragmentNotificationGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTopBg, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvMessage, @NonNull TextView tvTurnOn,
      @NonNull View vBg) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTopBg = ivTopBg;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvMessage = tvMessage;
    this.tvTurnOn = tvTurnOn;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams from the root's layout_ attributes, and the caller attaches
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the result is the layout's own root; parent only
    // shapes LayoutParams. When attachToParent is true, parent must not be null for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_notification_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a failed lookup breaks out with id naming the first missing
    // view, and the remaining views are not checked.
    missingId: {
      id = R.id.ivClose;
      // The result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTurnOn;
      TextView tvTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentNotificationGuideBinding((ConstraintLayout) rootView, ivClose, ivTopBg,
          tv1, tv2, tvMessage, tvTurnOn, vBg);
    }
    // Converts the id to a name such as package:id/tvClose's counterpart for ivClose, that is
    // package:id/ivClose, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
