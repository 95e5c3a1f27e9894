/*
 * Provides typed access to the fragment_quiz_earn_coin layout: its ConstraintLayout root and
 * eleven required child views, held as final fields. The inflate overloads create the tree and
 * call bind with its root. bind searches for each child by id in field order and passes them all
 * to the private constructor. If any child is absent, bind throws at the first one and constructs
 * nothing, so each binding it returns has every field set.
 */
package com.ralveria.dasbible.databinding;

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

public final class FragmentQuizEarnCoinBinding implements ViewBinding {
  /**
   * Private and returned from getRoot; bind's cast means the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested below the root, held separately from rootView; like every field it
   * must be present or bind throws.
   */
  @NonNull
  public final ConstraintLayout clWatch;

  @NonNull
  public final AppCompatImageView ivBigStar;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRewardAdIcon;

  @NonNull
  public final AppCompatImageView ivSmallStar;

  /**
   * All AppCompat fields are cast to their exact declared types in bind, so the layout must
   * produce these classes for these ids, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvFreeCoins;

  @NonNull
  public final AppCompatTextView tvFreeCoinsDesc;

  @NonNull
  public final AppCompatTextView tvLeftBracket;

  @NonNull
  public final AppCompatTextView tvRewardCoinCnt;

  @NonNull
  public final AppCompatTextView tvRightBracket;

  @NonNull
  public final AppCompatTextView tvWatch;

  /**
   * Private; the only route to an instance is bind, which passes in only non-null views.
   */
  private FragmentQuizEarnCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWatch, @NonNull AppCompatImageView ivBigStar,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivRewardAdIcon,
      @NonNull AppCompatImageView ivSmallStar, @NonNull AppCompatTextView tvFreeCoins,
      @NonNull AppCompatTextView tvFreeCoinsDesc, @NonNull AppCompatTextView tvLeftBracket,
      @NonNull AppCompatTextView tvRewardCoinCnt, @NonNull AppCompatTextView tvRightBracket,
      @NonNull AppCompatTextView tvWatch) {
    this.rootView = rootView;
    this.clWatch = clWatch;
    this.ivBigStar = ivBigStar;
    this.ivClose = ivClose;
    this.ivRewardAdIcon = ivRewardAdIcon;
    this.ivSmallStar = ivSmallStar;
    this.tvFreeCoins = tvFreeCoins;
    this.tvFreeCoinsDesc = tvFreeCoinsDesc;
    this.tvLeftBracket = tvLeftBracket;
    this.tvRewardCoinCnt = tvRewardCoinCnt;
    this.tvRightBracket = tvRightBracket;
    this.tvWatch = tvWatch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizEarnCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from its layout_ attributes and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizEarnCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind needs.
    // parent only supplies LayoutParams, and when attachToParent is true it must not be null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_quiz_earn_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizEarnCoinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so a null result breaks out with id still naming the missing
    // view. Because of this order, only the first absent view in field order is reported.
    missingId: {
      id = R.id.clWatch;
      // findChildViewById searches the views below rootView, and the value is cast to
      // ConstraintLayout when it is assigned here.
      ConstraintLayout clWatch = ViewBindings.findChildViewById(rootView, id);
      if (clWatch == null) {
        break missingId;
      }

      id = R.id.ivBigStar;
      AppCompatImageView ivBigStar = ViewBindings.findChildViewById(rootView, id);
      if (ivBigStar == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivRewardAdIcon;
      AppCompatImageView ivRewardAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardAdIcon == null) {
        break missingId;
      }

      id = R.id.ivSmallStar;
      AppCompatImageView ivSmallStar = ViewBindings.findChildViewById(rootView, id);
      if (ivSmallStar == null) {
        break missingId;
      }

      id = R.id.tvFreeCoins;
      AppCompatTextView tvFreeCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCoins == null) {
        break missingId;
      }

      id = R.id.tvFreeCoinsDesc;
      AppCompatTextView tvFreeCoinsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCoinsDesc == null) {
        break missingId;
      }

      id = R.id.tvLeftBracket;
      AppCompatTextView tvLeftBracket = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBracket == null) {
        break missingId;
      }

      id = R.id.tvRewardCoinCnt;
      AppCompatTextView tvRewardCoinCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCoinCnt == null) {
        break missingId;
      }

      id = R.id.tvRightBracket;
      AppCompatTextView tvRightBracket = ViewBindings.findChildViewById(rootView, id);
      if (tvRightBracket == null) {
        break missingId;
      }

      id = R.id.tvWatch;
      AppCompatTextView tvWatch = ViewBindings.findChildViewById(rootView, id);
      if (tvWatch == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the root cast throws
      // ClassCastException for a different root type.
      return new FragmentQuizEarnCoinBinding((ConstraintLayout) rootView, clWatch, ivBigStar,
          ivClose, ivRewardAdIcon, ivSmallStar, tvFreeCoins, tvFreeCoinsDesc, tvLeftBracket,
          tvRewardCoinCnt, tvRightBracket, tvWatch);
    }
    // Resolves the id to its resource name. For example, a missing tvWatch gives a name of the
    // form package:id/tvWatch, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // This unchecked NullPointerException is not caught here and propagates out of bind and
    // inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
