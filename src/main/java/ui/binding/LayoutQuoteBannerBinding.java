/*
 * Gives typed access to the views of the layout_quote_banner layout: a LinearLayout for indicators
 * and a ViewPager2 for pages, under a ConstraintLayout root. The inflate overloads build the tree
 * and pass it to bind, which finds both children by id and throws, naming the id, if either is
 * absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralveria.dasbible.R;

public final class LayoutQuoteBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout indicator;

  @NonNull
  public final ViewPager2 quotePager;

  public LayoutQuoteBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout indicatorContainer, @NonNull ViewPager2 viewPagerQuote) {
    this.rootView = rootView;
    this.indicator = indicatorContainer;
    this.quotePager = viewPagerQuote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuoteBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuoteBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; a true attachToParent adds the view through
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quote_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuoteBannerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.indicatorContainer;
      // Checked before the pager, so when both are absent the error names indicatorContainer.
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.viewPagerQuote;
      // The generic lookup casts to the declared type, so a view with this id that is not a
      // ViewPager2 throws ClassCastException rather than the missing-view error.
      ViewPager2 viewPagerQuote = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerQuote == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when both children
      // were found.
      return new LayoutQuoteBannerBinding((ConstraintLayout) rootView, indicatorContainer,
          viewPagerQuote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
