/*
 * Gives typed access to the views of one inflated layout. inflate builds the view tree and passes
 * it to bind, which looks up each required child by ID in a fixed order and either constructs the
 * binding or throws naming the first ID not found; the constructor only stores what bind found.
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

/**
 * Use the static factory methods to create instances of this class.
 */
public final class LayoutQuizNotificationAfter121HBinding implements ViewBinding {
  /**
   * Same object as llContainer, because bind passes the cast root view for both.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView center;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView ivNo;

  @NonNull
  public final TextView ivYes;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  public LayoutQuizNotificationAfter121HBinding(@NonNull RelativeLayout rootView, @NonNull ImageView center,
      @NonNull ImageView ivBg, @NonNull TextView ivNo, @NonNull TextView ivYes,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static LayoutQuizNotificationAfter121HBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizNotificationAfter121HBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater size the root from the parent's
    // layout parameters; attaching is left to the check below.
    View root = inflater.inflate(R.layout.layout_quiz_notification_after_12_1_h, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizNotificationAfter121HBinding bind(@NonNull View rootView) {
    int id;
    // After any break, id still holds the ID just tried, so it names the first missing view in
    // lookup order.
    missingId: {
      id = R.id.center;

      ImageView center = ViewBindings.findChildViewById(rootView,id);

      if (center == null) {
        break missingId;
      }

      id = R.id.ivBg;

      ImageView ivBg = ViewBindings.findChildViewById(rootView,id);

      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivNo;

      TextView ivNo = ViewBindings.findChildViewById(rootView,id);

      if (ivNo == null) {
        break missingId;
      }

      id = R.id.ivYes;

      TextView ivYes = ViewBindings.findChildViewById(rootView,id);

      if (ivYes == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it cannot be missing; a root of another
      // type throws ClassCastException here.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvLeft;

      TextView tvLeft = ViewBindings.findChildViewById(rootView,id);

      if (tvLeft == null) {
        break missingId;
      }

      return new LayoutQuizNotificationAfter121HBinding((RelativeLayout) rootView, center, ivBg, ivNo, ivYes,
          llContainer, tvLeft);
    }
    // Converts the number to a name of the form package:id/entry, for example one ending in
    // id/tvLeft if that view alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
