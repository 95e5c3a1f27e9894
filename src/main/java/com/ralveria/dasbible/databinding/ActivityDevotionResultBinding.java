/*
 * Holds direct references to the nineteen views of the activity_devotion_result layout so callers
 * do not search the view tree again. Both inflate overloads build the tree and pass its root to
 * bind. bind finds each view under that root in a fixed sequence and hands them, with the root, to
 * the private constructor only when every one is present. A missing view stops bind at that lookup
 * and raises a NullPointerException naming the view's resource. getRoot returns the layout's top
 * ConstraintLayout for use as content or inside a parent.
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

/**
 * Every public field refers to a view that bind found under the root, so none can be null once an
 * instance exists. The class holds no state beyond these final references.
 */
public final class ActivityDevotionResultBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgPrayWeaklyTracker;

  @NonNull
  public final ConstraintLayout clResultNativeAdView;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivGameArrow;

  @NonNull
  public final ImageView ivGameAvatar;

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
   * Private so that bind is the only way to get an instance, which guarantees each argument was
   * checked for null first.
   */
  private ActivityDevotionResultBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and nothing attached, the root's own layout_ attributes are not turned into
   * layout params until it is placed in a container.
   */
  @NonNull
  public static ActivityDevotionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the inflated root is added to it
   * directly.
   */
  @NonNull
  public static ActivityDevotionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater build layout params for the
    // root from the parent's type. The call still returns the inflated root itself. Attaching
    // through the inflater instead would make it return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.activity_devotion_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means. The lookups search only views below rootView, so the
   * root's own ID is not checked.
   */
  @NonNull
  public static ActivityDevotionResultBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the ID of the first missing view.
    int id;
    // The labeled block lets one throw site serve all nineteen lookups, since id always holds the
    // ID tried last. For example, if guide_line and tv_quiz were both missing, bind would stop at
    // guide_line, the third lookup, and the message would name only that one.
    missingId: {
      id = R.id.bg_pray_weakly_tracker;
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

      // The generic lookup is cast on assignment. A view with this ID that is not a
      // WeaklyActivityTracker therefore fails with ClassCastException rather than being reported
      // as missing.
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

      // Reached only after all nineteen lookups succeed. The cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ActivityDevotionResultBinding((ConstraintLayout) rootView, bgPrayWeaklyTracker,
          clResultNativeAdView, guideLine, ivGameArrow, ivGameAvatar, nativeAdView, prayGameCardBg,
          prayResultBack, prayResultBg, prayResultBottom1, prayResultBottom2, prayResultCardBg,
          prayResultCardLine, prayResultCardPlaceholder, prayWeaklyTracker, resultContent,
          tvFunGames, tvGameTips, tvQuiz);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the view
    // unambiguously. An ID unknown to these resources would throw Resources.NotFoundException here
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
