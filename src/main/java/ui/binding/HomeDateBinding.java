/*
 * Binds a date cell layout rooted in a ConstraintLayout that holds a WaveView, two image views and
 * two text views. inflate creates the tree and passes it to bind. bind looks up each child by id
 * and returns a binding only when all five are found, otherwise throwing with the missing view's
 * resource name.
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

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.WaveView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding object for {@code res/layout/view_home_date.xml} layout file.
 */
public final class HomeDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as WaveView, so the view with id cv_bg must be that class or a subclass; the lookup
   * result is assigned without a check, and any other type there fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final WaveView cvBg;

  @NonNull
  public final AppCompatImageView ivCompleted;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final AppCompatTextView tvDay;

  @NonNull
  public final AppCompatTextView tvWeek;

  public HomeDateBinding(@NonNull ConstraintLayout root, @NonNull WaveView cvBg,
      @NonNull AppCompatImageView ivCompleted, @NonNull AppCompatImageView ivStar,
      @NonNull AppCompatTextView tvDay, @NonNull AppCompatTextView tvWeek) {
    this.root = root;
    this.cvBg = cvBg;
    this.ivCompleted = ivCompleted;
    this.ivStar = ivStar;
    this.tvDay = tvDay;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeDateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches manually only when asked; attachToParent true with a null
    // parent throws NullPointerException on addView.
    View root = inflater.inflate(R.layout.view_home_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDateBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.cv_bg;
      WaveView cvBg = ViewBindings.findChildViewById(rootView, id);
      if (cvBg == null) {
        break missingId;
      }

      id = R.id.iv_completed;
      AppCompatImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.iv_star;
      AppCompatImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tv_day;
      AppCompatTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_week;
      AppCompatTextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new HomeDateBinding((ConstraintLayout) rootView, cvBg, ivCompleted, ivStar, tvDay,
          tvWeek);
    }
    // Error path: resolves the id to its resource name and throws, so no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
