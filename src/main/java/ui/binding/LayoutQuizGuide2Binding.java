/*
 * Binds the second quiz guide layout to typed fields under a ConstraintLayout root, resolving
 * fifteen children through the usual inflate-then-bind path. Besides two nested ConstraintLayouts,
 * two images, a Lottie animation view and two text views, it holds eight plain holder views:
 * vwBHolder, vwLHolder, vwRHolder and vwTHolder, each with a ...2 twin. Those are bound without
 * casts.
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

/**
 * Immutable: every field is final and assigned once in the constructor.
 */
public final class LayoutQuizGuide2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBorder;

  @NonNull
  public final ConstraintLayout clTips;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivTips;

  /**
   * Typed as Lottie's LottieAnimationView, so the layout's lavButton must be that view or bind's
   * cast fails.
   */
  @NonNull
  public final LottieAnimationView lavButton;

  @NonNull
  public final AppCompatTextView tvGuide1Tip;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * The eight holder fields are plain Views, so bind accepts any view type for their ids.
   */
  @NonNull
  public final View vwBHolder;

  @NonNull
  public final View vwBHolder2;

  @NonNull
  public final View vwLHolder;

  @NonNull
  public final View vwLHolder2;

  @NonNull
  public final View vwRHolder;

  @NonNull
  public final View vwRHolder2;

  @NonNull
  public final View vwTHolder;

  @NonNull
  public final View vwTHolder2;

  /**
   * Eight View parameters in a row mean the compiler cannot catch two holders swapped in bind's
   * call; argument order is the only thing that keeps each in its field.
   */
  public LayoutQuizGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBorder, @NonNull ConstraintLayout clTips,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivTips,
      @NonNull LottieAnimationView lavButton, @NonNull AppCompatTextView tvGuide1Tip,
      @NonNull AppCompatTextView tvTips, @NonNull View vwBHolder, @NonNull View vwBHolder2,
      @NonNull View vwLHolder, @NonNull View vwLHolder2, @NonNull View vwRHolder,
      @NonNull View vwRHolder2, @NonNull View vwTHolder, @NonNull View vwTHolder2) {
    this.rootView = rootView;
    this.clBorder = clBorder;
    this.clTips = clTips;
    this.ivClose = ivClose;
    this.ivTips = ivTips;
    this.lavButton = lavButton;
    this.tvGuide1Tip = tvGuide1Tip;
    this.tvTips = tvTips;
    this.vwBHolder = vwBHolder;
    this.vwBHolder2 = vwBHolder2;
    this.vwLHolder = vwLHolder;
    this.vwLHolder2 = vwLHolder2;
    this.vwRHolder = vwRHolder;
    this.vwRHolder2 = vwRHolder2;
    this.vwTHolder = vwTHolder;
    this.vwTHolder2 = vwTHolder2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the root's XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_quiz_guide2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizGuide2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Any null lookup breaks out with id left at the id that was being searched.
    missingId: {
      id = R.id.clBorder;
      ConstraintLayout clBorder = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBorder == null) {
        break missingId;
      }

      id = R.id.clTips;
      ConstraintLayout clTips = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTips == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTips;
      AppCompatImageView ivTips = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      // A view with id lavButton that is not a LottieAnimationView makes this cast throw
      // ClassCastException, not the missing-view error.
      id = R.id.lavButton;
      LottieAnimationView lavButton = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lavButton == null) {
        break missingId;
      }

      id = R.id.tvGuide1Tip;
      AppCompatTextView tvGuide1Tip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuide1Tip == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The holder lookups run in the order B, B2, L, L2, R, R2, T, T2, and that order decides
      // which missing holder is reported first.
      id = R.id.vwBHolder;
      View vwBHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwBHolder == null) {
        break missingId;
      }

      id = R.id.vwBHolder2;
      View vwBHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (vwBHolder2 == null) {
        break missingId;
      }

      id = R.id.vwLHolder;
      View vwLHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwLHolder == null) {
        break missingId;
      }

      id = R.id.vwLHolder2;
      View vwLHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (vwLHolder2 == null) {
        break missingId;
      }

      id = R.id.vwRHolder;
      View vwRHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwRHolder == null) {
        break missingId;
      }

      id = R.id.vwRHolder2;
      View vwRHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (vwRHolder2 == null) {
        break missingId;
      }

      id = R.id.vwTHolder;
      View vwTHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwTHolder == null) {
        break missingId;
      }

      id = R.id.vwTHolder2;
      View vwTHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (vwTHolder2 == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. The root must be a ConstraintLayout or this
      // cast throws.
      return new LayoutQuizGuide2Binding((ConstraintLayout) rootView, clBorder, clTips, ivClose,
          ivTips, lavButton, tvGuide1Tip, tvTips, vwBHolder, vwBHolder2, vwLHolder, vwLHolder2,
          vwRHolder, vwRHolder2, vwTHolder, vwTHolder2);
    }
    // Example: if both vwLHolder2 and vwTHolder are missing, the break happens at vwLHolder2
    // first, so only that resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
