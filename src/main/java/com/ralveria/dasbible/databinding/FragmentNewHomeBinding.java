/*
 * Binds the fragment_new_home layout: it holds its FrameLayout root and thirteen required child
 * views as final fields. The inflate overloads create the view tree and pass its root to bind.
 * bind looks up each child by id in field order, stops and throws on the first one it cannot find,
 * and otherwise passes them all to the private constructor. A binding object therefore always has
 * every field set, and no field changes after construction.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.home.view.HomeJumpCardView;

public final class FragmentNewHomeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts its argument to FrameLayout, so the layout's root
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HomeJumpCardView bibleCard;

  /**
   * Only the view reference is kept here; nothing in this class sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView cardList;

  @NonNull
  public final HomeJumpCardView devotionCard;

  @NonNull
  public final ImageView homePrayBg;

  @NonNull
  public final AppCompatImageView ivTimeIcon;

  @NonNull
  public final ImageView meEntry;

  /**
   * A ConstraintLayout nested under the FrameLayout root; like every other field it is required,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final ConstraintLayout noPrayLayout;

  @NonNull
  public final TextView prayFromTv;

  @NonNull
  public final TextView prayTitleTv;

  @NonNull
  public final HomeJumpCardView quizCard;

  @NonNull
  public final LinearLayout smallCardLayout;

  @NonNull
  public final AppCompatTextView tvHiTime;

  @NonNull
  public final AppCompatTextView tvTime;

  /**
   * Private, so the only route to an instance is through bind, after all thirteen lookups have
   * returned non-null views.
   */
  private FragmentNewHomeBinding(@NonNull FrameLayout rootView,
      @NonNull HomeJumpCardView bibleCard, @NonNull RecyclerView cardList,
      @NonNull HomeJumpCardView devotionCard, @NonNull ImageView homePrayBg,
      @NonNull AppCompatImageView ivTimeIcon, @NonNull ImageView meEntry,
      @NonNull ConstraintLayout noPrayLayout, @NonNull TextView prayFromTv,
      @NonNull TextView prayTitleTv, @NonNull HomeJumpCardView quizCard,
      @NonNull LinearLayout smallCardLayout, @NonNull AppCompatTextView tvHiTime,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.bibleCard = bibleCard;
    this.cardList = cardList;
    this.devotionCard = devotionCard;
    this.homePrayBg = homePrayBg;
    this.ivTimeIcon = ivTimeIcon;
    this.meEntry = meEntry;
    this.noPrayLayout = noPrayLayout;
    this.prayFromTv = prayFromTv;
    this.prayTitleTv = prayTitleTv;
    this.quizCard = quizCard;
    this.smallCardLayout = smallCardLayout;
    this.tvHiTime = tvHiTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams, and the returned
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout root itself rather
    // than parent. That is the view bind expects; parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    // Attaching needs a non-null parent; passing true with null fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so when a lookup fails and breaks out of this block, id
    // still holds the id of the first missing view. Later lookups are skipped.
    missingId: {
      id = R.id.bible_card;
      // findChildViewById searches the views below rootView. Because the result is cast to the
      // declared local type, a view of the wrong class throws ClassCastException instead of
      // reaching the missing-id branch.
      HomeJumpCardView bibleCard = ViewBindings.findChildViewById(rootView, id);
      if (bibleCard == null) {
        break missingId;
      }

      id = R.id.card_list;
      RecyclerView cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.devotion_card;
      HomeJumpCardView devotionCard = ViewBindings.findChildViewById(rootView, id);
      if (devotionCard == null) {
        break missingId;
      }

      id = R.id.home_pray_bg;
      ImageView homePrayBg = ViewBindings.findChildViewById(rootView, id);
      if (homePrayBg == null) {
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

      id = R.id.no_pray_layout;
      ConstraintLayout noPrayLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPrayLayout == null) {
        break missingId;
      }

      id = R.id.pray_from_tv;
      TextView prayFromTv = ViewBindings.findChildViewById(rootView, id);
      if (prayFromTv == null) {
        break missingId;
      }

      id = R.id.pray_title_tv;
      TextView prayTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (prayTitleTv == null) {
        break missingId;
      }

      id = R.id.quiz_card;
      HomeJumpCardView quizCard = ViewBindings.findChildViewById(rootView, id);
      if (quizCard == null) {
        break missingId;
      }

      id = R.id.small_card_layout;
      LinearLayout smallCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (smallCardLayout == null) {
        break missingId;
      }

      id = R.id.tv_hi_time;
      AppCompatTextView tvHiTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHiTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded; casting a root that is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentNewHomeBinding((FrameLayout) rootView, bibleCard, cardList, devotionCard,
          homePrayBg, ivTimeIcon, meEntry, noPrayLayout, prayFromTv, prayTitleTv, quizCard,
          smallCardLayout, tvHiTime, tvTime);
    }
    // Converts the stored id to its resource name. For example, a missing tv_time yields a name of
    // the form package:id/tv_time in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException that is not caught in this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
