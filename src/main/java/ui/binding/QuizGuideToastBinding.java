/*
 * Holds typed references to the views of the layout_quiz_guide_toast layout. Inflating goes
 * through bind, which looks up five child views by id, in a fixed order, under the root. bind
 * keeps them with the root only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing id.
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

import com.ralveria.dasbible.R;

public final class QuizGuideToastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMan;

  @NonNull
  public final AppCompatTextView tvRef;

  @NonNull
  public final AppCompatTextView tvText;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Declared as plain View, so any view class under vwBottomHolder satisfies bind.
   */
  @NonNull
  public final View vwBottomHolder;

  public QuizGuideToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMan, @NonNull AppCompatTextView tvRef,
      @NonNull AppCompatTextView tvText, @NonNull AppCompatTextView tvTitle,
      @NonNull View vwBottomHolder) {
    this.rootView = rootView;
    this.ivMan = ivMan;
    this.tvRef = tvRef;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
    this.vwBottomHolder = vwBottomHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizGuideToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizGuideToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The addView below does the attaching and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_quiz_guide_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizGuideToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if tvText is absent, the third check breaks out with id still set to tvText, so the
    // error names tvText and skips tvTitle and vwBottomHolder.
    missingId: {
      id = R.id.ivMan;
      // A view under ivMan that is not an AppCompatImageView throws ClassCastException at this
      // assignment rather than breaking out.
      AppCompatImageView ivMan = ViewBindings.findChildViewById(rootView, id);
      if (ivMan == null) {
        break missingId;
      }

      id = R.id.tvRef;
      AppCompatTextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      id = R.id.tvText;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vwBottomHolder;
      View vwBottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwBottomHolder == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new QuizGuideToastBinding((ConstraintLayout) rootView, ivMan, tvRef, tvText, tvTitle,
          vwBottomHolder);
    }
    // getResourceName gives the package:type/entry form of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
