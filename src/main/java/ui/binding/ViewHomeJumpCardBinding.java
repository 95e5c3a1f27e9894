/*
 * Binds the view_home_jump_card layout. The root serves as both rootView and cardBg. bind looks up
 * five children by id, including a LottieAnimationView, and then constructs the holder. The first
 * child it cannot find stops the lookups and raises a NullPointerException that names that view's
 * resource. The root must be a ConstraintLayout, because bind casts it to that type twice.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHomeJumpCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind assigns the root here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout cardBg;

  @NonNull
  public final AppCompatImageView ivBgIcon;

  @NonNull
  public final AppCompatImageView ivJumpIcon;

  /**
   * This is an animation view from the Lottie library, found under R.id.lottie_play.
   */
  @NonNull
  public final LottieAnimationView lottiePlay;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores its arguments as given, with no checks. Only bind ensures that each view was found.
   */
  public ViewHomeJumpCardBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout cardBg,
                                 @NonNull AppCompatImageView ivBgIcon,
                                 @NonNull AppCompatImageView ivJumpIcon,
                                 @NonNull LottieAnimationView lottiePlay,
                                 @NonNull AppCompatTextView tvSubTitle,
                                 @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cardBg = cardBg;
    this.ivBgIcon = ivBgIcon;
    this.ivJumpIcon = ivJumpIcon;
    this.lottiePlay = lottiePlay;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeJumpCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card is neither attached nor given layout params by a
    // container.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ViewHomeJumpCardBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
    // attachToRoot is false, so the card root is returned and bound. A non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_home_jump_card, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation, and the binding still wraps the card root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeJumpCardBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId:
    {
      // Reusing the root happens before any id is set and has no null check. A root of another
      // type throws ClassCastException here rather than taking the missing-id path.
      ConstraintLayout cardBg = (ConstraintLayout) rootView;

      id = R.id.ivBgIcon;
      // Each following lookup sets id first. For example, if tvTitle is absent, the four lookups
      // before it have already succeeded and the message names tvTitle.
      AppCompatImageView ivBgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBgIcon == null) {
        break missingId;
      }

      id = R.id.ivJumpIcon;
      AppCompatImageView ivJumpIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivJumpIcon == null) {
        break missingId;
      }

      id = R.id.lottie_play;
      LottieAnimationView lottiePlay = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottiePlay == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as cardBg.
      return new ViewHomeJumpCardBinding((ConstraintLayout) rootView, cardBg, ivBgIcon,
          ivJumpIcon, lottiePlay, tvSubTitle, tvTitle);
    }
    // This line is reached only through a break, with id holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
