/*
 * Exposes the nineteen child views of the activity_pray_result layout, under a ConstraintLayout
 * root, through public non-null fields. inflate builds the hierarchy and calls bind. bind resolves
 * the ids one by one from bg_pray_weakly_tracker to tv_quiz and constructs the binding only when
 * every one is present. The first missing id stops the walk and becomes the message of a
 * NullPointerException, so callers get either a complete binding or none. Two fields use types
 * from other packages, WeaklyActivityTracker and NativeTemplateView, and their lookups check the
 * found view against that declared class.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.pray.widget.WeaklyActivityTracker;

import soldavan.multiplatform.NativeTemplateView;

public final class ActivityPrayResultBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout for getRoot. It is the top of the tree and is separate from
   * clResultNativeAdView, which is a nested ConstraintLayout child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgPrayWeaklyTracker;

  @NonNull
  public final ConstraintLayout clResultNativeAdView;

  /**
   * A Guideline is itself a view in the hierarchy, which is why it can be found by id and bound
   * like the visible children.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivGameArrow;

  @NonNull
  public final ImageView ivGameAvatar;

  /**
   * The lookup in bind casts to NativeTemplateView, so the element under native_ad_view must be
   * that class or a subclass of it.
   */
  @NonNull
  public final NativeTemplateView nativeAdView;

  @NonNull
  public final View prayGameCardBg;

  @NonNull
  public final ImageView prayResultBack;

  @NonNull
  public final ImageView prayResultBg;

  @NonNull
  public final AppCompatTextView prayResultBottom1;

  @NonNull
  public final AppCompatTextView prayResultBottom2;

  @NonNull
  public final View prayResultCardBg;

  @NonNull
  public final View prayResultCardLine;

  @NonNull
  public final Space prayResultCardPlaceholder;

  /**
   * The view under pray_weakly_tracker must be a WeaklyActivityTracker or a subclass; the cast at
   * lookup enforces this.
   */
  @NonNull
  public final WeaklyActivityTracker prayWeaklyTracker;

  @NonNull
  public final TextView resultContent;

  @NonNull
  public final TextView tvFunGames;

  @NonNull
  public final TextView tvGameTips;

  @NonNull
  public final TextView tvQuiz;

  /**
   * Uses no parent, so the root receives no container layout parameters and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityPrayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns parent rather than the
    // layout's root, and bind would look for these ids in the wrong tree. parent is still used to
    // build layout parameters.
    View root = inflater.inflate(R.layout.activity_pray_result, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException and bind is never reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Reachable only from bind, after all nineteen views were found, which is why every field can be
   * declared non-null.
   */
  private ActivityPrayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgPrayWeaklyTracker, @NonNull ConstraintLayout clResultNativeAdView,
      @NonNull Guideline guideLine, @NonNull ImageView ivGameArrow, @NonNull ImageView ivGameAvatar,
      @NonNull NativeTemplateView nativeAdView, @NonNull View prayGameCardBg,
      @NonNull ImageView prayResultBack, @NonNull ImageView prayResultBg,
      @NonNull AppCompatTextView prayResultBottom1, @NonNull AppCompatTextView prayResultBottom2,
      @NonNull View prayResultCardBg, @NonNull View prayResultCardLine,
      @NonNull Space prayResultCardPlaceholder, @NonNull WeaklyActivityTracker prayWeaklyTracker,
      @NonNull TextView resultContent, @NonNull TextView tvFunGames, @NonNull TextView tvGameTips,
      @NonNull TextView tvQuiz) {
    this.rootView = rootView;
    this.bgPrayWeaklyTracker = bgPrayWeaklyTracker;
    this.clResultNativeAdView = clResultNativeAdView;
    this.guideLine = guideLine;
    this.ivGameArrow = ivGameArrow;
    this.ivGameAvatar = ivGameAvatar;
    this.nativeAdView = nativeAdView;
    this.prayGameCardBg = prayGameCardBg;
    this.prayResultBack = prayResultBack;
    this.prayResultBg = prayResultBg;
    this.prayResultBottom1 = prayResultBottom1;
    this.prayResultBottom2 = prayResultBottom2;
    this.prayResultCardBg = prayResultCardBg;
    this.prayResultCardLine = prayResultCardLine;
    this.prayResultCardPlaceholder = prayResultCardPlaceholder;
    this.prayWeaklyTracker = prayWeaklyTracker;
    this.resultContent = resultContent;
    this.tvFunGames = tvFunGames;
    this.tvGameTips = tvGameTips;
    this.tvQuiz = tvQuiz;
  }

  @NonNull
  public static ActivityPrayResultBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup, so when a break leaves this labeled block, id still
    // names the view that came back null. For example, if guide_line is absent,
    // bg_pray_weakly_tracker and cl_result_native_ad_view pass, id becomes R.id.guide_line, and
    // the sixteen later ids are never checked.
    missingId: {
      id = R.id.bg_pray_weakly_tracker;
      // Typed as plain View, so any view class may carry this id; prayGameCardBg, prayResultCardBg
      // and prayResultCardLine are bound the same way.
      View bgPrayWeaklyTracker = ViewBindings.findChildViewById(rootView, id);
      if (bgPrayWeaklyTracker == null) {
        break missingId;
      }

      id = R.id.cl_result_native_ad_view;
      ConstraintLayout clResultNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (clResultNativeAdView == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_game_arrow;
      ImageView ivGameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGameArrow == null) {
        break missingId;
      }

      id = R.id.iv_game_avatar;
      ImageView ivGameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGameAvatar == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeTemplateView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.pray_game_card_bg;
      View prayGameCardBg = ViewBindings.findChildViewById(rootView, id);
      if (prayGameCardBg == null) {
        break missingId;
      }

      id = R.id.pray_result_back;
      ImageView prayResultBack = ViewBindings.findChildViewById(rootView, id);
      if (prayResultBack == null) {
        break missingId;
      }

      id = R.id.pray_result_bg;
      ImageView prayResultBg = ViewBindings.findChildViewById(rootView, id);
      if (prayResultBg == null) {
        break missingId;
      }

      id = R.id.pray_result_bottom_1;
      AppCompatTextView prayResultBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (prayResultBottom1 == null) {
        break missingId;
      }

      id = R.id.pray_result_bottom_2;
      AppCompatTextView prayResultBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (prayResultBottom2 == null) {
        break missingId;
      }

      id = R.id.pray_result_card_bg;
      View prayResultCardBg = ViewBindings.findChildViewById(rootView, id);
      if (prayResultCardBg == null) {
        break missingId;
      }

      id = R.id.pray_result_card_line;
      View prayResultCardLine = ViewBindings.findChildViewById(rootView, id);
      if (prayResultCardLine == null) {
        break missingId;
      }

      id = R.id.pray_result_card_placeholder;
      Space prayResultCardPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (prayResultCardPlaceholder == null) {
        break missingId;
      }

      id = R.id.pray_weakly_tracker;
      WeaklyActivityTracker prayWeaklyTracker = ViewBindings.findChildViewById(rootView, id);
      if (prayWeaklyTracker == null) {
        break missingId;
      }

      id = R.id.result_content;
      TextView resultContent = ViewBindings.findChildViewById(rootView, id);
      if (resultContent == null) {
        break missingId;
      }

      id = R.id.tv_fun_games;
      TextView tvFunGames = ViewBindings.findChildViewById(rootView, id);
      if (tvFunGames == null) {
        break missingId;
      }

      id = R.id.tv_game_tips;
      TextView tvGameTips = ViewBindings.findChildViewById(rootView, id);
      if (tvGameTips == null) {
        break missingId;
      }

      id = R.id.tv_quiz;
      TextView tvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tvQuiz == null) {
        break missingId;
      }

      // The root itself is never looked up by id. It is only cast, and a root other than
      // ConstraintLayout throws ClassCastException here.
      return new ActivityPrayResultBinding((ConstraintLayout) rootView, bgPrayWeaklyTracker,
          clResultNativeAdView, guideLine, ivGameArrow, ivGameAvatar, nativeAdView, prayGameCardBg,
          prayResultBack, prayResultBg, prayResultBottom1, prayResultBottom2, prayResultCardBg,
          prayResultCardLine, prayResultCardPlaceholder, prayWeaklyTracker, resultContent,
          tvFunGames, tvGameTips, tvQuiz);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the exception text
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind declares no throws clause, and a layout missing any of the nineteen views
    // fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
