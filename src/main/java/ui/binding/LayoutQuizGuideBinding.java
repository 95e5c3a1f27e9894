/*
 * Binds the ConstraintLayout root of R.layout.layout_quiz_guide1 and seven children. These are two
 * nested ConstraintLayouts, an AppCompatImageView, a LottieAnimationView, a MyMarqueeTextView and
 * two AppCompatTextViews. inflate creates the tree and hands its root to bind, and bind also
 * accepts a tree that already exists. bind looks up each ID in turn and returns a binding only
 * when all seven resolve, so every field of an instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.MyMarqueeTextView;

public final class LayoutQuizGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by ID under the root like any other child, so this is a nested layout, distinct from
   * rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clAnswers;

  @NonNull
  public final ConstraintLayout clBorder;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LottieAnimationView lavButton;

  @NonNull
  public final MyMarqueeTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Two parameters are ConstraintLayouts and two are AppCompatTextViews, so swapped arguments of
   * the same type would compile unnoticed; keep this order aligned with the call in bind.
   */
  public LayoutQuizGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnswers, @NonNull ConstraintLayout clBorder,
      @NonNull AppCompatImageView ivClose, @NonNull LottieAnimationView lavButton,
      @NonNull MyMarqueeTextView tvAnswer, @NonNull AppCompatTextView tvQuestion,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.clAnswers = clAnswers;
    this.clBorder = clBorder;
    this.ivClose = ivClose;
    this.lavButton = lavButton;
    this.tvAnswer = tvAnswer;
    this.tvQuestion = tvQuestion;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name ends in 1 while the class name does not. The layout is inflated detached
    // so that inflate's return value is the layout root and not the parent.
    View root = inflater.inflate(R.layout.layout_quiz_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizGuideBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.clAnswers;
      ConstraintLayout clAnswers = ViewBindings.findChildViewById(rootView, id);
      if (clAnswers == null) {
        break missingId;
      }

      id = R.id.clBorder;
      ConstraintLayout clBorder = ViewBindings.findChildViewById(rootView, id);
      if (clBorder == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lavButton;
      // findChildViewById's result is cast to LottieAnimationView; a different view type under
      // this ID raises ClassCastException instead of reaching the null check.
      LottieAnimationView lavButton = ViewBindings.findChildViewById(rootView, id);
      if (lavButton == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      MyMarqueeTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the given tree's root is not a
      // ConstraintLayout.
      return new LayoutQuizGuideBinding((ConstraintLayout) rootView, clAnswers, clBorder, ivClose,
          lavButton, tvAnswer, tvQuestion, tvTip);
    }
    // Only reached after a break, when id still holds the unresolved ID; it is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
