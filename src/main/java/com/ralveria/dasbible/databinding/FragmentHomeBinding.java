/*
 * Binds the fragment_home layout, rooted in a NestedScrollView, to ten typed child references.
 * Three of them are HomeJumpCardView instances from the app's home view package, alongside a
 * TabLayout and a ViewPager2. inflate creates the tree from R.layout.fragment_home and passes it
 * to bind. bind finds each child by id in a fixed order and either builds the binding or throws
 * for the first missing id. Callers use getRoot to place the scroll view and the public fields to
 * reach each child.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.home.view.HomeJumpCardView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, unlike the ConstraintLayout roots of the other bindings, so getRoot
   * returns the scroll container itself.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The three card fields share the HomeJumpCardView type, so the compiler cannot catch them being
   * swapped; each is tied to its own id in bind.
   */
  @NonNull
  public final HomeJumpCardView bibleCard;

  @NonNull
  public final HomeJumpCardView devotionCard;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final ImageView meEntry;

  @NonNull
  public final HomeJumpCardView quizCard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvHiTime;

  @NonNull
  public final AppCompatTextView tvHiTips;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull HomeJumpCardView bibleCard, @NonNull HomeJumpCardView devotionCard,
      @NonNull AppCompatImageView ivTimeIcon, @NonNull ImageView meEntry,
      @NonNull HomeJumpCardView quizCard, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvHiTime, @NonNull AppCompatTextView tvHiTips,
      @NonNull AppCompatTextView tvTime, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bibleCard = bibleCard;
    this.devotionCard = devotionCard;
    this.ivTimeIcon = ivTimeIcon;
    this.meEntry = meEntry;
    this.quizCard = quizCard;
    this.tabLayout = tabLayout;
    this.tvHiTime = tvHiTime;
    this.tvHiTips = tvHiTips;
    this.tvTime = tvTime;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent, if given, only shapes the root's layout params.
    // Attaching is done by addView, which means bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so a break leaves id naming the view that
      // failed.
      id = R.id.bible_card;
      HomeJumpCardView bibleCard = ViewBindings.findChildViewById(rootView, id);
      if (bibleCard == null) {
        break missingId;
      }

      id = R.id.devotion_card;
      HomeJumpCardView devotionCard = ViewBindings.findChildViewById(rootView, id);
      if (devotionCard == null) {
        break missingId;
      }

      id = R.id.iv_time_icon;
      AppCompatImageView ivTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeIcon == null) {
        break missingId;
      }

      id = R.id.me_entry;
      ImageView meEntry = ViewBindings.findChildViewById(rootView, id);
      if (meEntry == null) {
        break missingId;
      }

      id = R.id.quiz_card;
      HomeJumpCardView quizCard = ViewBindings.findChildViewById(rootView, id);
      if (quizCard == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // findChildViewById returns its result as the type of the receiving variable, so a view with
      // this id but of another type fails here with a ClassCastException rather than the
      // missing-id exception.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_hi_time;
      AppCompatTextView tvHiTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHiTime == null) {
        break missingId;
      }

      id = R.id.tv_hi_tips;
      AppCompatTextView tvHiTips = ViewBindings.findChildViewById(rootView, id);
      if (tvHiTips == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast fails if the layout's root is not
      // a NestedScrollView.
      return new FragmentHomeBinding((NestedScrollView) rootView, bibleCard, devotionCard,
          ivTimeIcon, meEntry, quizCard, tabLayout, tvHiTime, tvHiTips, tvTime, viewPager);
    }
    // Example: if every lookup up to quiz_card succeeds and tab_layout is absent, id holds
    // R.id.tab_layout here, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
