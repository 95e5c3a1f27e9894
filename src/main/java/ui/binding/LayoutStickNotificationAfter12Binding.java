/*
 * Binds a compact layout with a LinearLayout root and four texts: a quiz prompt, a quiz title, a
 * reading duration and a prayer time. llContainer is the root itself, so bind looks up only the
 * four texts by ID and throws a NullPointerException naming the first one absent. Each inflate
 * overload finishes in bind, so a returned instance has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class LayoutStickNotificationAfter12Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView quizGo;

  @NonNull
  public final TextView tvStickBibleReadingDuration;

  @NonNull
  public final TextView tvStickNotifyQuizTitle;

  @NonNull
  public final TextView tvStickPrayTime;

  public LayoutStickNotificationAfter12Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView quizGo,
      @NonNull TextView tvStickBibleReadingDuration, @NonNull TextView tvStickNotifyQuizTitle,
      @NonNull TextView tvStickPrayTime) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.quizGo = quizGo;
    this.tvStickBibleReadingDuration = tvStickBibleReadingDuration;
    this.tvStickNotifyQuizTitle = tvStickNotifyQuizTitle;
    this.tvStickPrayTime = tvStickPrayTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickNotificationAfter12Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root cast runs before id is ever set, so a root that is not a LinearLayout fails with
      // ClassCastException before any child is searched.
      LinearLayout llContainer = (LinearLayout) rootView;

      // Lookups run quiz_go, reading duration, quiz title, then pray time. For example, if only
      // tv_stick_pray_time is absent, the first three lookups succeed and the message names pray
      // time.
      id = R.id.quiz_go;
      TextView quizGo = ViewBindings.findChildViewById(rootView, id);
      if (quizGo == null) {
        break missingId;
      }

      id = R.id.tv_stick_bible_reading_duration;
      TextView tvStickBibleReadingDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStickBibleReadingDuration == null) {
        break missingId;
      }

      id = R.id.tv_stick_notify_quiz_title;
      TextView tvStickNotifyQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStickNotifyQuizTitle == null) {
        break missingId;
      }

      id = R.id.tv_stick_pray_time;
      TextView tvStickPrayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStickPrayTime == null) {
        break missingId;
      }

      return new LayoutStickNotificationAfter12Binding((LinearLayout) rootView, llContainer,
          quizGo, tvStickBibleReadingDuration, tvStickNotifyQuizTitle, tvStickPrayTime);
    }
    // Every break above happens after id is set to the lookup that failed, so here id always names
    // that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutStickNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStickNotificationAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false for the inflater even when attachToParent is true, so the root is added by
    // addView below and the value returned is this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.layout_stick_notification_after_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
