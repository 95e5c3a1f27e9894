/*
 * Wraps the card_home_quiz layout, a CardView tree, in typed fields so callers reach its views
 * without their own lookups. Either inflate overload builds the tree and passes its root to bind.
 * Bind finds each child by id and fails fast if one is absent. The returned object only holds
 * references and keeps no state of its own beyond them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HomeProgressView;
import com.ralveria.dasbible.widget.MyMarqueeTextView;

public final class CardHomeQuizBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView, because bind casts the root into both fields.
   */
  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final CardView cvLevel;

  @NonNull
  public final HomeProgressView pvProgress;

  @NonNull
  public final MyMarqueeTextView tvAnswer1;

  @NonNull
  public final MyMarqueeTextView tvAnswer2;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final AppCompatTextView tvQuestion;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConstraintLayout vwBg;

  public CardHomeQuizBinding(@NonNull CardView rootView, @NonNull CardView cvContainer,
      @NonNull CardView cvLevel, @NonNull HomeProgressView pvProgress,
      @NonNull MyMarqueeTextView tvAnswer1, @NonNull MyMarqueeTextView tvAnswer2,
      @NonNull AppCompatTextView tvProgress, @NonNull AppCompatTextView tvQuestion,
      @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout vwBg) {
    this.rootView = rootView;
    this.cvContainer = cvContainer;
    this.cvLevel = cvLevel;
    this.pvProgress = pvProgress;
    this.tvAnswer1 = tvAnswer1;
    this.tvAnswer2 = tvAnswer2;
    this.tvProgress = tvProgress;
    this.tvQuestion = tvQuestion;
    this.tvTitle = tvTitle;
    this.vwBg = vwBg;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHomeQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHomeQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with parent used only for layout params. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.card_home_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHomeQuizBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    missingId: {
      // The root must itself be a CardView, or this cast throws ClassCastException before any id
      // is checked.
      CardView cvContainer = (CardView) rootView;

      id = R.id.cv_level;
      // The generic result is cast to the declared type. A view with this id but another class
      // throws ClassCastException instead of the missing-id error.
      CardView cvLevel = ViewBindings.findChildViewById(rootView, id);
      if (cvLevel == null) {
        break missingId;
      }

      id = R.id.pv_progress;
      HomeProgressView pvProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvProgress == null) {
        break missingId;
      }

      id = R.id.tv_answer1;
      MyMarqueeTextView tvAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer1 == null) {
        break missingId;
      }

      id = R.id.tv_answer2;
      MyMarqueeTextView tvAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer2 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vwBg;
      ConstraintLayout vwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed.
      return new CardHomeQuizBinding((CardView) rootView, cvContainer, cvLevel, pvProgress,
          tvAnswer1, tvAnswer2, tvProgress, tvQuestion, tvTitle, vwBg);
    }
    // Example: if tv_answer2 is absent, the break happens with id set to R.id.tv_answer2.
    // getResourceName then gives a name in the form package:id/tv_answer2, and the thrown message
    // ends with it. Later views such as tv_progress are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
