/*
 * Binds the view tree of R.layout.layout_quiz_result_top_star_group, a ConstraintLayout root
 * holding nine ConstraintLayout children with ids cl_top_star1 to cl_top_star9. Both inflate
 * overloads delegate to bind, which looks the nine up in ascending order and throws
 * NullPointerException naming the first one missing. A returned instance exposes all nine plus the
 * root as non-null final fields, in the same numbering as their ids.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class QuizResultTopStarGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * topStarN holds the child with id cl_top_starN for N from 1 to 9; none of the nine is the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout topStar1;

  @NonNull
  public final ConstraintLayout topStar2;

  @NonNull
  public final ConstraintLayout topStar3;

  @NonNull
  public final ConstraintLayout topStar4;

  @NonNull
  public final ConstraintLayout topStar5;

  @NonNull
  public final ConstraintLayout topStar6;

  @NonNull
  public final ConstraintLayout topStar7;

  @NonNull
  public final ConstraintLayout topStar8;

  @NonNull
  public final ConstraintLayout topStar9;

  /**
   * Parameters are positional and all share one type, so passing two of them in swapped order
   * still compiles but mislabels the stars.
   */
  public QuizResultTopStarGroupBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout topStar1, @NonNull ConstraintLayout topStar2,
      @NonNull ConstraintLayout topStar3, @NonNull ConstraintLayout topStar4,
      @NonNull ConstraintLayout topStar5, @NonNull ConstraintLayout topStar6,
      @NonNull ConstraintLayout topStar7, @NonNull ConstraintLayout topStar8,
      @NonNull ConstraintLayout topStar9) {
    this.root = root;
    this.topStar1 = topStar1;
    this.topStar2 = topStar2;
    this.topStar3 = topStar3;
    this.topStar4 = topStar4;
    this.topStar5 = topStar5;
    this.topStar6 = topStar6;
    this.topStar7 = topStar7;
    this.topStar8 = topStar8;
    this.topStar9 = topStar9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuizResultTopStarGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizResultTopStarGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; attachToParent
    // true then adds the root via addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_quiz_result_top_star_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizResultTopStarGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Ids are tried from cl_top_star1 upward, so with cl_top_star4 and cl_top_star7 both absent
    // the message names cl_top_star4.
    missingId: {
      id = R.id.cl_top_star1;
      ConstraintLayout topStar1 = ViewBindings.findChildViewById(rootView, id);
      if (topStar1 == null) {
        break missingId;
      }

      id = R.id.cl_top_star2;
      ConstraintLayout topStar2 = ViewBindings.findChildViewById(rootView, id);
      if (topStar2 == null) {
        break missingId;
      }

      id = R.id.cl_top_star3;
      ConstraintLayout topStar3 = ViewBindings.findChildViewById(rootView, id);
      if (topStar3 == null) {
        break missingId;
      }

      id = R.id.cl_top_star4;
      ConstraintLayout topStar4 = ViewBindings.findChildViewById(rootView, id);
      if (topStar4 == null) {
        break missingId;
      }

      id = R.id.cl_top_star5;
      ConstraintLayout topStar5 = ViewBindings.findChildViewById(rootView, id);
      if (topStar5 == null) {
        break missingId;
      }

      id = R.id.cl_top_star6;
      ConstraintLayout topStar6 = ViewBindings.findChildViewById(rootView, id);
      if (topStar6 == null) {
        break missingId;
      }

      id = R.id.cl_top_star7;
      ConstraintLayout topStar7 = ViewBindings.findChildViewById(rootView, id);
      if (topStar7 == null) {
        break missingId;
      }

      id = R.id.cl_top_star8;
      ConstraintLayout topStar8 = ViewBindings.findChildViewById(rootView, id);
      if (topStar8 == null) {
        break missingId;
      }

      id = R.id.cl_top_star9;
      ConstraintLayout topStar9 = ViewBindings.findChildViewById(rootView, id);
      if (topStar9 == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a root that is not a
      // ConstraintLayout raises ClassCastException only then.
      return new QuizResultTopStarGroupBinding((ConstraintLayout) rootView, topStar1, topStar2,
          topStar3, topStar4, topStar5, topStar6, topStar7, topStar8, topStar9);
    }
    // id still holds the id whose lookup returned null, and its full resource name becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
