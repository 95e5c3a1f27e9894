/*
 * Gives typed access to the views of the card_s3_hp_quiz layout: two answer views of the app's own
 * MyMarqueeTextView type, four AppCompatTextView children and a nested ConstraintLayout under the
 * root. Both inflate overloads build the tree and hand it to bind, which resolves seven children
 * by id in a fixed order and fails on the first one absent. When every lookup succeeds, bind casts
 * the root and passes all eight views to the constructor, which stores them in final fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.MyMarqueeTextView;

public final class CardS3HpQuizBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyMarqueeTextView answer1;

  @NonNull
  public final MyMarqueeTextView answer2;

  @NonNull
  public final AppCompatTextView question;

  @NonNull
  public final AppCompatTextView swap;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView userNum;

  /**
   * Unlike rootView, this is a separate ConstraintLayout found by the vwBg id somewhere below the
   * root.
   */
  @NonNull
  public final ConstraintLayout background;

  public CardS3HpQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyMarqueeTextView tvAnswer1, @NonNull MyMarqueeTextView tvAnswer2,
      @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvSwap,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserNum,
      @NonNull ConstraintLayout vwBg) {
    this.rootView = rootView;
    this.answer1 = tvAnswer1;
    this.answer2 = tvAnswer2;
    this.question = tvQuestion;
    this.swap = tvSwap;
    this.title = tvTitle;
    this.userNum = tvUserNum;
    this.background = vwBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardS3HpQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardS3HpQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation; attaching happens through
    // addView, so attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.card_s3_hp_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardS3HpQuizBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.tvAnswer1;
      // The lookup is generic, so the declared type decides the cast: a view with this id that is
      // not a MyMarqueeTextView fails with ClassCastException rather than the missing-view error.
      MyMarqueeTextView tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tvAnswer2;
      MyMarqueeTextView tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvSwap;
      AppCompatTextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserNum;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // Checked last, so when this view and an earlier one are both absent, only the earlier id is
      // reported.
      id = R.id.vwBg;
      ConstraintLayout vwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even after all seven lookups have succeeded.
      return new CardS3HpQuizBinding((ConstraintLayout) rootView, tvAnswer1, tvAnswer2, tvQuestion,
          tvSwap, tvTitle, tvUserNum, vwBg);
    }
    // For example, if the first six views are found but vwBg is not, id is still R.id.vwBg and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
