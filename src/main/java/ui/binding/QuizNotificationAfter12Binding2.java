/*
 * Binds the layout_quiz_notification_after_12_2 layout to typed fields: a RelativeLayout root with
 * three ImageViews, a LinearLayout and a TextView. The root is exposed again as container. Both
 * inflate overloads end in bind. bind resolves the children in a fixed order and throws a
 * NullPointerException naming the first absent one, so every field of a built instance is set.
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

public final class QuizNotificationAfter12Binding2 implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView no;

  @NonNull
  public final ImageView yes;

  /**
   * Filled from the view with id llCalender, whose spelling differs from this field name.
   */
  @NonNull
  public final LinearLayout calendar;

  /**
   * Holds the root itself, taken by cast in bind rather than found among the children.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView left;

  public QuizNotificationAfter12Binding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivNo, @NonNull ImageView ivYes, @NonNull LinearLayout llCalender,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.bg = ivBg;
    this.no = ivNo;
    this.yes = ivYes;
    this.calendar = llCalender;
    this.container = llContainer;
    this.left = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizNotificationAfter12Binding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizNotificationAfter12Binding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root only if asked. A null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_quiz_notification_after_12_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizNotificationAfter12Binding2 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivBg, ivNo, ivYes, llCalender, tvLeft, and id tracks the current
    // one. If ivYes and tvLeft are both absent, the message names ivYes.
    missingId: {
      id = R.id.ivBg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.ivNo;
      ImageView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.ivYes;
      ImageView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The root cast follows the four earlier lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, after those children were found and before tvLeft is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      return new QuizNotificationAfter12Binding2((RelativeLayout) rootView, bg, no, yes, calendar,
          container, left);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
