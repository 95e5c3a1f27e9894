/*
 * Binds a floating quiz layout whose root is a RelativeLayout. inflate passes the root to bind,
 * which finds four child views by id and reuses the root as containerLayout. The constructor then
 * stores everything in public final fields. bind throws at the first missing id.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class QuizFloatAliveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final LinearLayout calendarLayout;

  /**
   * Refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final ImageView noView;

  @NonNull
  public final ImageView yesView;

  /**
   * Three ImageView parameters sit side by side, and rootView and containerLayout are both
   * RelativeLayout, so swapped arguments compile but mix up the views.
   */
  public QuizFloatAliveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundView, @NonNull ImageView noView, @NonNull ImageView yesView,
      @NonNull LinearLayout calendarLayout, @NonNull RelativeLayout containerLayout,
      @NonNull TextView leftText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.noView = noView;
    this.yesView = yesView;
    this.calendarLayout = calendarLayout;
    this.containerLayout = containerLayout;
    this.leftText = leftText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizFloatAliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizFloatAliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind needs. Attaching
    // happens afterwards through addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quiz_float_alive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizFloatAliveBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.ivNo;
      ImageView noView = ViewBindings.findChildViewById(rootView, id);
      if (noView == null) {
        break missingId;
      }

      id = R.id.ivYes;
      ImageView yesView = ViewBindings.findChildViewById(rootView, id);
      if (yesView == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as the container, and id is left unchanged.
      // The cast throws ClassCastException if the root is not a RelativeLayout, and it does so
      // before tvLeft is checked.
      RelativeLayout containerLayout = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      return new QuizFloatAliveBinding((RelativeLayout) rootView, backgroundView, noView, yesView,
          calendarLayout, containerLayout, leftText);
    }
    // id holds whichever of ivBg, ivNo, ivYes, llCalender or tvLeft failed first, turned into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
