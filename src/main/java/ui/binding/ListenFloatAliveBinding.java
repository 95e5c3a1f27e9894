/*
 * Binds layout_listen_float_alive, whose RelativeLayout root holds two images, a LinearLayout and
 * a text. inflate creates the views detached, optionally adds them to a parent, and hands them to
 * bind. bind resolves the children by id in order and throws for the first one missing. rootView
 * and container both refer to the same root object, so either can be used to reach it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ListenFloatAliveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final LinearLayout calendar;

  /**
   * Same object as rootView. bind fills it from the root itself rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView leftText;

  public ListenFloatAliveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView background, @NonNull ImageView startIcon, @NonNull LinearLayout calendar,
      @NonNull RelativeLayout container, @NonNull TextView leftText) {
    this.rootView = rootView;
    this.background = background;
    this.startIcon = startIcon;
    this.calendar = calendar;
    this.container = container;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenFloatAliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenFloatAliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is kept detached here so that a true attachToParent adds it exactly once. That path
    // needs a non-null parent.
    View view = inflater.inflate(R.layout.layout_listen_float_alive, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ListenFloatAliveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root is taken by cast rather than found by id, because findChildViewById searches only
      // below the view it is given. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      return new ListenFloatAliveBinding((RelativeLayout) rootView, background, startIcon,
          calendar, container, leftText);
    }
    // Only reached by a break, with id holding the lookup that returned null. If several views are
    // missing, the earliest in the order ivBg, ivStart, llCalender, tvLeft is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
