/*
 * Binds layout_quiz_notification_after_12_h: a center image, a background image, three text views
 * and a RelativeLayout root that is also exposed as llContainer. bind finds the five children by
 * id in a fixed order and throws NullPointerException naming the first one missing, otherwise it
 * builds the binding with the root cast for both rootView and llContainer. The inflate overloads
 * create the tree and route it through bind.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizNotificationAfter12hBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView center;

  @NonNull
  public final ImageView ivBg;

  /**
   * ivNo and ivYes are declared as TextView, so callers can set text on them but not use ImageView
   * methods.
   */
  @NonNull
  public final TextView ivNo;

  @NonNull
  public final TextView ivYes;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  public QuizNotificationAfter12hBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView center, @NonNull ImageView ivBg, @NonNull TextView ivNo,
      @NonNull TextView ivYes, @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.center = center;
    this.ivBg = ivBg;
    this.ivNo = ivNo;
    this.ivYes = ivYes;
    this.llContainer = llContainer;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizNotificationAfter12hBinding bind(@NonNull View rootView) {
    // id is written before each lookup and read only after a break, so it always identifies the
    // missing child.
    int id;
    missingId: {
      // center is searched first; if center and tvLeft were both absent, only center would appear
      // in the error.
      id = R.id.center;
      ImageView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivNo;
      TextView ivNo = ViewBindings.findChildViewById(rootView, id);
      if (ivNo == null) {
        break missingId;
      }

      id = R.id.ivYes;
      TextView ivYes = ViewBindings.findChildViewById(rootView, id);
      if (ivYes == null) {
        break missingId;
      }

      // The root view itself serves as the container
      RelativeLayout llContainer = (RelativeLayout) rootView;

      // tvLeft is the last lookup that can fail, since llContainer is taken from the root.
      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout would already have thrown ClassCastException when
      // llContainer was assigned.
      return new QuizNotificationAfter12hBinding((RelativeLayout) rootView, center, ivBg, ivNo,
          ivYes, llContainer, tvLeft);
    }
    // For example, a missing ivYes yields a message ending in package:id/ivYes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static QuizNotificationAfter12hBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizNotificationAfter12hBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quiz_notification_after_12_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
