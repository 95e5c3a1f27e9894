/*
 * Gives typed access to the views of the layout_day_notification_after_12 layout: a background
 * image, a LinearLayout, two text views and the RelativeLayout root. The inflate overloads build
 * the tree and pass it to bind, which finds the children by id in a fixed order and throws, naming
 * the id, at the first one absent. The container field is not looked up but is the root itself, so
 * it and rootView are the same object.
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

public final class LayoutDayNotificationAfter12Binding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView background;

  @NonNull
  public final LinearLayout calendar;

  /**
   * Same object as rootView, because bind assigns the cast root to both constructor arguments.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView leftText;

  public LayoutDayNotificationAfter12Binding2(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBg, @NonNull LinearLayout llCalender,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvContent,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.background = ivBg;
    this.calendar = llCalender;
    this.container = llContainer;
    this.content = tvContent;
    this.leftText = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDayNotificationAfter12Binding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDayNotificationAfter12Binding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added to parent when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_day_notification_after_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDayNotificationAfter12Binding2 bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.ivBg;
      // The lookup searches only below rootView, so the ivBg view must be a descendant of the
      // root.
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout llCalender = ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      // No id lookup is made for the container, so it can never trigger the missing-view error; a
      // root that is not a RelativeLayout throws ClassCastException here, before tvContent is
      // checked.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // The root is cast again here; this is the same object already held as llContainer.
      return new LayoutDayNotificationAfter12Binding2((RelativeLayout) rootView, ivBg, llCalender,
          llContainer, tvContent, tvLeft);
    }
    // For example, if ivBg and llCalender are found but tvContent is not, id holds R.id.tvContent
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
