/*
 * Gives typed access to the views of the item_chapter_read_quiz layout: two image views and three
 * text views under a ConstraintLayout root. Both inflate overloads build the tree and delegate to
 * bind, which looks up the five children by id in a fixed order and stops at the first absent one.
 * On success the root is cast and all views go into final fields through the constructor.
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

public final class ItemChapterReadQuizBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonBackground;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView insight;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final TextView title;

  public ItemChapterReadQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBg, @NonNull ImageView ivBg, @NonNull TextView testInsight,
      @NonNull TextView tvBookInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonBackground = btnBg;
    this.background = ivBg;
    this.insight = testInsight;
    this.bookInfo = tvBookInfo;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterReadQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterReadQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; when attachToParent is true the view is added by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chapter_read_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterReadQuizBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // btn_bg is checked first, so when several views are absent only btn_bg is reported.
      id = R.id.btn_bg;
      ImageView btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      // R.id.iv_bg is also looked up by ActivityOsDispatchBinding; each binding searches only
      // under its own root, so sharing the id does not mix the two layouts.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.test_insight;
      TextView testInsight = ViewBindings.findChildViewById(rootView, id);
      if (testInsight == null) {
        break missingId;
      }

      id = R.id.tv_book_info;
      TextView tvBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all five lookups
      // have passed.
      return new ItemChapterReadQuizBinding((ConstraintLayout) rootView, btnBg, ivBg, testInsight,
          tvBookInfo, tvTitle);
    }
    // For example, if btn_bg and iv_bg are found but test_insight is not, id still holds
    // R.id.test_insight and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
