/*
 * Inflates layout_quiz_checkin_small, or binds a view already inflated from it, and stores its
 * ConstraintLayout root and five child views in final fields. Either inflate overload passes the
 * new root to bind. bind resolves the children by id in order and only then calls the constructor,
 * so callers never see a partly filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class QuizCheckinSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivGold;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDay;

  /**
   * Assigns the views as given, without checks; bind is where the presence of each view is
   * verified.
   */
  public QuizCheckinSmallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivGold, @NonNull ImageView ivLight, @NonNull TextView tvCount,
      @NonNull TextView tvDay) {
    this.root = rootView;
    this.ivBg = ivBg;
    this.ivGold = ivGold;
    this.ivLight = ivLight;
    this.tvCount = tvCount;
    this.tvDay = tvDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuizCheckinSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizCheckinSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is attached by an explicit
    // addView call rather than by the inflater.
    View root = inflater.inflate(R.layout.layout_quiz_checkin_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizCheckinSmallBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    // The checks run in the order ivBg, ivGold, ivLight, tvCount, tvDay; when several views are
    // missing, the exception reports the earliest in this order.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivGold;
      ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout but has all its children fails with ClassCastException rather than with
      // the missing-view exception.
      return new QuizCheckinSmallBinding((ConstraintLayout) rootView, ivBg, ivGold, ivLight,
          tvCount, tvDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
