/*
 * Binds the activity_quote layout: a bottom ConstraintLayout, a background image, an icon, three
 * image buttons, a status-bar holder, a title and a ViewPager2 under a ConstraintLayout root. Both
 * inflate overloads build the tree detached and end in bind; bind can also be called on an
 * existing root. bind resolves nine children by id in a fixed order and throws a
 * NullPointerException naming the first one missing, so an instance it returns has every field
 * set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralveria.dasbible.R;

public final class QuoteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout consQuoteBottom;

  @NonNull
  public final AppCompatImageView imageQuoteDetailBg;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivQuoteToBible;

  @NonNull
  public final AppCompatImageView ivQuoteToPray;

  @NonNull
  public final AppCompatImageView ivQuoteToQuiz;

  /**
   * Typed as plain View, so the layout may use any view class under this id without the lookup
   * failing on its type.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPagerQuote;

  /**
   * Arguments are positional and four of them are AppCompatImageView, so bind must pass them in
   * field order; a swap would compile and put the wrong image into a field.
   */
  public QuoteBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout consQuoteBottom,
      @NonNull AppCompatImageView imageQuoteDetailBg, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivQuoteToBible, @NonNull AppCompatImageView ivQuoteToPray,
      @NonNull AppCompatImageView ivQuoteToQuiz, @NonNull View statusBarHolder,
      @NonNull TextView tvTitle, @NonNull ViewPager2 viewPagerQuote) {
    this.root = root;
    this.consQuoteBottom = consQuoteBottom;
    this.imageQuoteDetailBg = imageQuoteDetailBg;
    this.ivIcon = ivIcon;
    this.ivQuoteToBible = ivQuoteToBible;
    this.ivQuoteToPray = ivQuoteToPray;
    this.ivQuoteToQuiz = ivQuoteToQuiz;
    this.statusBarHolder = statusBarHolder;
    this.tvTitle = tvTitle;
    this.viewPagerQuote = viewPagerQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root has no container layout params and is not attached; the caller adds
    // getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false, so the returned view is the layout root that bind expects, and
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_quote, parent, false);
    // Attaching by hand needs a non-null parent; a true flag with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id holding the id that failed, so the code after
    // the block can name it. Later lookups are skipped, so with several views absent only the
    // first in this order is reported.
    missingId: {
      // Typed locals cast the generic result of findChildViewById, so a view of the wrong class
      // under one of these ids throws ClassCastException, not the missing-view exception.
      id = R.id.consQuoteBottom;
      ConstraintLayout consQuoteBottom = ViewBindings.findChildViewById(rootView, id);
      if (consQuoteBottom == null) {
        break missingId;
      }

      id = R.id.imageQuoteDetailBg;
      AppCompatImageView imageQuoteDetailBg = ViewBindings.findChildViewById(rootView, id);
      if (imageQuoteDetailBg == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivQuoteToBible;
      AppCompatImageView ivQuoteToBible = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteToBible == null) {
        break missingId;
      }

      id = R.id.ivQuoteToPray;
      AppCompatImageView ivQuoteToPray = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteToPray == null) {
        break missingId;
      }

      id = R.id.ivQuoteToQuiz;
      AppCompatImageView ivQuoteToQuiz = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteToQuiz == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPagerQuote;
      ViewPager2 viewPagerQuote = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerQuote == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException,
      // even after all nine lookups succeeded.
      return new QuoteBinding((ConstraintLayout) rootView, consQuoteBottom, imageQuoteDetailBg,
          ivIcon, ivQuoteToBible, ivQuoteToPray, ivQuoteToQuiz, statusBarHolder, tvTitle,
          viewPagerQuote);
    }
    // Only runs after a break; the failed id is turned into its resource name so the exception
    // message shows a name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
