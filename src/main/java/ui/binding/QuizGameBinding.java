/*
 * Inflates activity_quiz_game_v3, or binds a view already inflated from it, and exposes the
 * ConstraintLayout root and thirteen descendant views as final fields. The root appears a second
 * time as clRoot, and the descendants include three QuizItemTextView children, a
 * LottieAnimationView and a ProgressBar. Both inflate overloads route through bind, which checks
 * every child by id in a fixed order and throws a NullPointerException naming the first one
 * absent. The constructor runs only when all are found, so every field of a returned binding is
 * non-null and belongs to the same view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.QuizItemTextView;

public final class QuizGameBinding implements ViewBinding {
  /**
   * root and clRoot reference one ConstraintLayout; code may use either name.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clAnswers;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final FrameLayout flGuideContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivReminderRedDot;

  @NonNull
  public final LottieAnimationView ltCorrect;

  @NonNull
  public final ProgressBar quizAnswerProgress;

  @NonNull
  public final AppCompatTextView tvAdFlag;

  /**
   * The three answer fields are resolved separately, so a layout lacking any one of tvAnswer1 to
   * tvAnswer3 fails bind rather than yielding a shorter set.
   */
  @NonNull
  public final QuizItemTextView tvAnswer1;

  @NonNull
  public final QuizItemTextView tvAnswer2;

  @NonNull
  public final QuizItemTextView tvAnswer3;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Takes fifteen views by position, and several share a type, so swapping two ConstraintLayout or
   * QuizItemTextView arguments still compiles but binds the wrong views.
   */
  public QuizGameBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clAnswers,
      @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clTips,
      @NonNull FrameLayout flGuideContainer, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivReminderRedDot, @NonNull LottieAnimationView ltCorrect,
      @NonNull ProgressBar quizAnswerProgress, @NonNull AppCompatTextView tvAdFlag,
      @NonNull QuizItemTextView tvAnswer1, @NonNull QuizItemTextView tvAnswer2,
      @NonNull QuizItemTextView tvAnswer3, @NonNull AppCompatTextView tvQuestion,
      @NonNull AppCompatTextView tvTips) {
    this.root = rootView;
    this.clAnswers = clAnswers;
    this.clRoot = clRoot;
    this.clTips = clTips;
    this.flGuideContainer = flGuideContainer;
    this.ivClose = ivClose;
    this.ivReminderRedDot = ivReminderRedDot;
    this.ltCorrect = ltCorrect;
    this.quizAnswerProgress = quizAnswerProgress;
    this.tvAdFlag = tvAdFlag;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer2 = tvAnswer2;
    this.tvAnswer3 = tvAnswer3;
    this.tvQuestion = tvQuestion;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuizGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent only for layout params and added explicitly when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quiz_game_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizGameBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    // The order of the checks decides which id is reported: with both clTips and tvTips absent,
    // clTips is named because it is tried first.
    missingId: {
      id = R.id.clAnswers;
      ConstraintLayout clAnswers = ViewBindings.findChildViewById(rootView, id);
      if (clAnswers == null) {
        break missingId;
      }

      // clRoot is the root, which lies outside the descendant search of findChildViewById, so it
      // is cast rather than looked up; it sits between the clAnswers and clTips checks and cannot
      // itself reach the missing-view path.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.clTips;
      ConstraintLayout clTips = ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.flGuideContainer;
      FrameLayout flGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGuideContainer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivReminderRedDot;
      AppCompatImageView ivReminderRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderRedDot == null) {
        break missingId;
      }

      id = R.id.ltCorrect;
      // The generic lookup result is cast to the declared local type on assignment, so a view of a
      // different class under this id fails with ClassCastException instead of a null.
      LottieAnimationView ltCorrect = ViewBindings.findChildViewById(rootView, id);
      if (ltCorrect == null) {
        break missingId;
      }

      id = R.id.quiz_answer_progress;
      ProgressBar quizAnswerProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizAnswerProgress == null) {
        break missingId;
      }

      id = R.id.tvAdFlag;
      AppCompatTextView tvAdFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFlag == null) {
        break missingId;
      }

      id = R.id.tvAnswer1;
      QuizItemTextView tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tvAnswer2;
      QuizItemTextView tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tvAnswer3;
      QuizItemTextView tvAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer3 == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // All fifteen arguments are non-null at this point, which upholds the @NonNull contract on
      // every field.
      return new QuizGameBinding((ConstraintLayout) rootView, clAnswers, clRoot, clTips,
          flGuideContainer, ivClose, ivReminderRedDot, ltCorrect, quizAnswerProgress, tvAdFlag,
          tvAnswer1, tvAnswer2, tvAnswer3, tvQuestion, tvTips);
    }
    // getResourceName returns the package:type/entry form, so a missing tvQuestion shows up by
    // that entry name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
