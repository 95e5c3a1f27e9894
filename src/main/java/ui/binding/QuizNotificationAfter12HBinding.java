/*
 * Binds the layout_quiz_notification_after_12_2_h layout. bind finds five children by id, casts
 * each one, uses the root itself as llContainer, and then builds the holder. The first child it
 * cannot find stops the lookups with a NullPointerException that names its resource, so bind
 * returns a holder only when all five were found.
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

public final class QuizNotificationAfter12HBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This image view is found under R.id.center.
   */
  @NonNull
  public final ImageView center;

  @NonNull
  public final ImageView ivBg;

  /**
   * This is a text view found under R.id.ivNo. The constructor receives it as ivNo and stores it
   * here.
   */
  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvYes;

  /**
   * This is the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  /**
   * The parameters ivNo and ivYes are stored in tvNo and tvYes. Arguments must follow this
   * parameter order, not the field names.
   */
  public QuizNotificationAfter12HBinding(@NonNull RelativeLayout rootView, @NonNull ImageView center,
                                         @NonNull ImageView ivBg, @NonNull TextView ivNo,
                                         @NonNull TextView ivYes, @NonNull RelativeLayout llContainer,
                                         @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.center = center;
    this.ivBg = ivBg;
    this.tvNo = ivNo;
    this.tvYes = ivYes;
    this.llContainer = llContainer;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizNotificationAfter12HBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container supplies layout params.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static QuizNotificationAfter12HBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent,
                                                                  boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned and bound. Attaching, if requested,
    // is done on the next lines.
    View root = inflater.inflate(R.layout.layout_quiz_notification_after_12_2_h, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizNotificationAfter12HBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId:
    {
      id = R.id.center;
      ImageView center = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // This view is looked up under ivNo and cast to TextView, so an image view under this id
      // would throw ClassCastException.
      id = R.id.ivNo;
      TextView tvNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.ivYes;
      TextView tvYes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // Reusing the root needs no lookup, so it cannot reach the error path.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new QuizNotificationAfter12HBinding((RelativeLayout) rootView, center, ivBg, tvNo, tvYes,
          llContainer, tvLeft);
    }
    // This line is reached only through a break. It resolves the failed id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
