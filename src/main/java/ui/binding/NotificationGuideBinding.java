/*
 * Binds the notification guide layout: a root ConstraintLayout plus seven required children,
 * namely two image views, four text views and a View, each stored once in a final field. inflate
 * feeds the inflated root to bind, which resolves the children here. bind walks the seven ids in
 * order and throws NullPointerException at the first one that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

public final class NotificationGuideBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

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
   * Declared as View, so bind stores whatever view class carries vBg without casting it.
   */
  @NonNull
  public final View vBg;

  public NotificationGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivTopBg, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvMessage, @NonNull TextView tvTurnOn, @NonNull View vBg) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static NotificationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater does not turn the root's parent-dependent layout attributes
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_guide, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      // If ivClose and ivTopBg exist but tv1 does not, id equals R.id.tv1 at the break. The
      // message is then "Missing required view with ID: " followed by tv1's full resource name,
      // and tv2 onward are not searched.
      id = R.id.tv1;
      TextView tv1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTurnOn;
      TextView tvTurnOn = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTurnOn == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new NotificationGuideBinding((ConstraintLayout) rootView, ivClose, ivTopBg, tv1, tv2,
          tvMessage, tvTurnOn, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
