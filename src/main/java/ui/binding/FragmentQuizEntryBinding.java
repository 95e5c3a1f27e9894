/*
 * Inflates the fragment_quiz_entry layout and binds its eight required views into final fields.
 * Two of them are plain View backgrounds, and six are AppCompatTextView labels. Each inflate
 * overload finishes in bind. bind resolves the ids in a fixed order and constructs the binding
 * only if none is missing. Otherwise it throws a NullPointerException naming the first id that was
 * not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQuizEntryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies bind, and callers get no text-
   * or image-specific methods from this field.
   */
  @NonNull
  public final View infoBg;

  @NonNull
  public final View infoBgCenter;

  @NonNull
  public final AppCompatTextView quizAnswerCount;

  @NonNull
  public final AppCompatTextView quizUserPercentage;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvStart;

  public FragmentQuizEntryBinding(@NonNull ConstraintLayout rootView, @NonNull View infoBg,
      @NonNull View infoBgCenter, @NonNull AppCompatTextView quizAnswerCount,
      @NonNull AppCompatTextView quizUserPercentage, @NonNull AppCompatTextView tvCoin,
      @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvLevel,
      @NonNull AppCompatTextView tvStart) {
    this.rootView = rootView;
    this.infoBg = infoBg;
    this.infoBgCenter = infoBgCenter;
    this.quizAnswerCount = quizAnswerCount;
    this.quizUserPercentage = quizUserPercentage;
    this.tvCoin = tvCoin;
    this.tvDate = tvDate;
    this.tvLevel = tvLevel;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. The root joins parent solely through the
    // explicit addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quiz_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizEntryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // Every failed lookup jumps past the return to the throw. id keeps the last value assigned,
    // which is the missing view. For example, if tv_date is absent, info_bg through tvCoin were
    // found, and tv_date is reported.
    missingId: {
      id = R.id.info_bg;
      // No cast is needed for a plain View, so only absence can fail this step. The text lookups
      // that follow can also fail with ClassCastException on a type mismatch.
      View infoBg = ViewBindings.findChildViewById(rootView, id);
      if (infoBg == null) {
        break missingId;
      }

      id = R.id.info_bg_center;
      View infoBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (infoBgCenter == null) {
        break missingId;
      }

      id = R.id.quiz_answer_count;
      AppCompatTextView quizAnswerCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (quizAnswerCount == null) {
        break missingId;
      }

      id = R.id.quiz_user_percentage;
      AppCompatTextView quizUserPercentage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (quizUserPercentage == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      AppCompatTextView tvCoin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_date;
      AppCompatTextView tvDate = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      AppCompatTextView tvLevel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_start;
      AppCompatTextView tvStart = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      // All eight views are present at this point. Casting the root requires it to be a
      // ConstraintLayout.
      return new FragmentQuizEntryBinding((ConstraintLayout) rootView, infoBg, infoBgCenter,
          quizAnswerCount, quizUserPercentage, tvCoin, tvDate, tvLevel, tvStart);
    }
    // The message uses the full package:type/entry resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
