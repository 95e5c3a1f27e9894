/*
 * Binds a small row layout, a RelativeLayout root with one icon and two text views, to final
 * fields through inflate or bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemPrayResultDateNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView daysIcon;

  @NonNull
  public final TextView daysInitials;

  @NonNull
  public final TextView tvDot;

  /**
   * Stores references only; bind is the path that checks each argument was found under rootView.
   */
  public ItemPrayResultDateNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView daysIcon, @NonNull TextView daysInitials, @NonNull TextView tvDot) {
    this.rootView = rootView;
    this.daysIcon = daysIcon;
    this.daysInitials = daysInitials;
    this.tvDot = tvDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrayResultDateNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrayResultDateNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below instead of by the inflater. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_pray_result_date_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrayResultDateNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A null lookup breaks past the return with id still naming the view that was searched.
    missingId: {
      id = R.id.days_icon;
      ImageView daysIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (daysIcon == null) {
        break missingId;
      }

      id = R.id.days_initials;
      TextView daysInitials = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (daysInitials == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextView tvDot = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      // Runs only after all three views are found. A root that is not a RelativeLayout makes this
      // cast throw.
      return new ItemPrayResultDateNotificationBinding((RelativeLayout) rootView, daysIcon,
          daysInitials, tvDot);
    }
    // Example: if tvDot is missing, days_icon and days_initials pass, and the message names
    // R.id.tvDot's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
