/*
 * Holds typed references to the twenty-two child views of the activity_devotion_result layout and
 * to its root. The two inflate overloads inflate that layout and pass the root to bind. bind
 * fetches each view by id in a fixed order and builds the instance only when every lookup
 * succeeds. A missing id stops the pass at that point and throws a NullPointerException that
 * carries the id's resource name. Some fields use custom view classes and some use plain View or
 * Space, and the declared type of each field decides which view classes can sit under its id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.pray.widget.WeaklyActivityTracker;
import com.ralveria.dasbible.widget.MyMarqueeTextView;

import soldavan.multiplatform.NativeTemplateView;

public final class DevotionResultBinding implements ViewBinding {
  /**
   * Same object that bind received; getRoot returns it, and the cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class under bg_pray_weakly_tracker satisfies bind;
   * prayGameCardBg is the same.
   */
  @NonNull
  public final View bgPrayWeaklyTracker;

  @NonNull
  public final ConstraintLayout clResultNativeAdView;

  @NonNull
  public final ImageView ivGameArrow;

  @NonNull
  public final ImageView ivGameAvatar;

  @NonNull
  public final AppCompatImageView ivReminderBell;

  @NonNull
  public final ImageView ivReminderRedDot;

  /**
   * The cast into NativeTemplateView is applied where bind assigns the lookup result, so a view of
   * an unrelated class under native_ad_view throws ClassCastException rather than taking the
   * missing-id path.
   */
  @NonNull
  public final NativeTemplateView nativeAdView;

  @NonNull
  public final View prayGameCardBg;

  @NonNull
  public final ConstraintLayout prayQuizCardBg;

  @NonNull
  public final ImageView prayResultBack;

  @NonNull
  public final ImageView prayResultBg;

  /**
   * A Space draws nothing, so this field and statusBarHolder matter for their size and position,
   * not for any content.
   */
  @NonNull
  public final Space prayResultCardPlaceholder;

  /**
   * Both answer fields share one text view class but are checked under separate ids. If both ids
   * are missing, the error names pray_result_quiz_answer_one, because bind checks it first.
   */
  @NonNull
  public final MyMarqueeTextView prayResultQuizAnswerOne;

  @NonNull
  public final MyMarqueeTextView prayResultQuizAnswerTwo;

  @NonNull
  public final AppCompatTextView prayResultQuizName;

  @NonNull
  public final WeaklyActivityTracker prayWeaklyTracker;

  @NonNull
  public final RelativeLayout rlReminderLayout;

  /**
   * Its id is spelled statusBarHolder in camel case, like tvSwap and tvUserNum, while most other
   * ids use underscores, so a field name alone does not show how the layout spells its id.
   */
  @NonNull
  public final Space statusBarHolder;

  @NonNull
  public final TextView tvFunGames;

  @NonNull
  public final TextView tvGameTips;

  @NonNull
  public final AppCompatTextView tvSwap;

  @NonNull
  public final AppCompatTextView tvUserNum;

  /**
   * Stores each argument as given. The NonNull annotations do no checking at run time, so only a
   * call through bind ensures every field is present.
   */
  public DevotionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgPrayWeaklyTracker, @NonNull ConstraintLayout clResultNativeAdView,
      @NonNull ImageView ivGameArrow, @NonNull ImageView ivGameAvatar,
      @NonNull AppCompatImageView ivReminderBell, @NonNull ImageView ivReminderRedDot,
      @NonNull NativeTemplateView nativeAdView, @NonNull View prayGameCardBg,
      @NonNull ConstraintLayout prayQuizCardBg, @NonNull ImageView prayResultBack,
      @NonNull ImageView prayResultBg, @NonNull Space prayResultCardPlaceholder,
      @NonNull MyMarqueeTextView prayResultQuizAnswerOne,
      @NonNull MyMarqueeTextView prayResultQuizAnswerTwo,
      @NonNull AppCompatTextView prayResultQuizName,
      @NonNull WeaklyActivityTracker prayWeaklyTracker, @NonNull RelativeLayout rlReminderLayout,
      @NonNull Space statusBarHolder, @NonNull TextView tvFunGames, @NonNull TextView tvGameTips,
      @NonNull AppCompatTextView tvSwap, @NonNull AppCompatTextView tvUserNum) {
    this.rootView = rootView;
    this.bgPrayWeaklyTracker = bgPrayWeaklyTracker;
    this.clResultNativeAdView = clResultNativeAdView;
    this.ivGameArrow = ivGameArrow;
    this.ivGameAvatar = ivGameAvatar;
    this.ivReminderBell = ivReminderBell;
    this.ivReminderRedDot = ivReminderRedDot;
    this.nativeAdView = nativeAdView;
    this.prayGameCardBg = prayGameCardBg;
    this.prayQuizCardBg = prayQuizCardBg;
    this.prayResultBack = prayResultBack;
    this.prayResultBg = prayResultBg;
    this.prayResultCardPlaceholder = prayResultCardPlaceholder;
    this.prayResultQuizAnswerOne = prayResultQuizAnswerOne;
    this.prayResultQuizAnswerTwo = prayResultQuizAnswerTwo;
    this.prayResultQuizName = prayResultQuizName;
    this.prayWeaklyTracker = prayWeaklyTracker;
    this.rlReminderLayout = rlReminderLayout;
    this.statusBarHolder = statusBarHolder;
    this.tvFunGames = tvFunGames;
    this.tvGameTips = tvGameTips;
    this.tvSwap = tvSwap;
    this.tvUserNum = tvUserNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevotionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes cannot become layout params, and the caller
    // supplies them when adding the root elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevotionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is passed only so it can produce layout params for the root. Attaching is
    // done separately below, so inflate never attaches twice.
    View root = inflater.inflate(R.layout.activity_devotion_result, parent, false);
    if (attachToParent) {
      // parent is annotated Nullable, yet this branch needs it non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevotionResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed check breaks out of the labeled block with id still holding the missing view's
    // id. Only a full pass reaches the return inside the block, so the throw after the block runs
    // exactly when a lookup failed.
    missingId: {
      // Example: a layout that has bg_pray_weakly_tracker but lacks cl_result_native_ad_view
      // breaks out at the second check, and the message names cl_result_native_ad_view even if
      // later ids are missing too.
      id = R.id.bg_pray_weakly_tracker;
      // findChildViewById searches only the descendants of rootView, so an id carried by the root
      // itself is never matched here.
      View bgPrayWeaklyTracker = ViewBindings.findChildViewById(rootView, id);
      if (bgPrayWeaklyTracker == null) {
        break missingId;
      }

      id = R.id.cl_result_native_ad_view;
      ConstraintLayout clResultNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (clResultNativeAdView == null) {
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

      id = R.id.iv_reminder_bell;
      AppCompatImageView ivReminderBell = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderBell == null) {
        break missingId;
      }

      id = R.id.iv_reminder_red_dot;
      ImageView ivReminderRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderRedDot == null) {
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

      id = R.id.pray_quiz_card_bg;
      ConstraintLayout prayQuizCardBg = ViewBindings.findChildViewById(rootView, id);
      if (prayQuizCardBg == null) {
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

      id = R.id.pray_result_card_placeholder;
      Space prayResultCardPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (prayResultCardPlaceholder == null) {
        break missingId;
      }

      // The class is fixed by the local's declared type, so a plain TextView under this id fails
      // the cast here.
      id = R.id.pray_result_quiz_answer_one;
      MyMarqueeTextView prayResultQuizAnswerOne = ViewBindings.findChildViewById(rootView, id);
      if (prayResultQuizAnswerOne == null) {
        break missingId;
      }

      id = R.id.pray_result_quiz_answer_two;
      MyMarqueeTextView prayResultQuizAnswerTwo = ViewBindings.findChildViewById(rootView, id);
      if (prayResultQuizAnswerTwo == null) {
        break missingId;
      }

      id = R.id.pray_result_quiz_name;
      AppCompatTextView prayResultQuizName = ViewBindings.findChildViewById(rootView, id);
      if (prayResultQuizName == null) {
        break missingId;
      }

      // A missing view under pray_weakly_tracker breaks out here, before the remaining six lookups
      // run.
      id = R.id.pray_weakly_tracker;
      WeaklyActivityTracker prayWeaklyTracker = ViewBindings.findChildViewById(rootView, id);
      if (prayWeaklyTracker == null) {
        break missingId;
      }

      id = R.id.rl_reminder_layout;
      RelativeLayout rlReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlReminderLayout == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      Space statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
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

      // The field name tvSwap comes from the id spelled tvSwap, while tvFunGames above comes from
      // tv_fun_games. Renaming an id in the layout therefore means renaming the id here as well.
      id = R.id.tvSwap;
      AppCompatTextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      id = R.id.tvUserNum;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned views. Argument order must match the
      // constructor's parameter list, since several neighbouring parameters share a type and a
      // swap would still compile.
      return new DevotionResultBinding((ConstraintLayout) rootView, bgPrayWeaklyTracker,
          clResultNativeAdView, ivGameArrow, ivGameAvatar, ivReminderBell, ivReminderRedDot,
          nativeAdView, prayGameCardBg, prayQuizCardBg, prayResultBack, prayResultBg,
          prayResultCardPlaceholder, prayResultQuizAnswerOne, prayResultQuizAnswerTwo,
          prayResultQuizName, prayWeaklyTracker, rlReminderLayout, statusBarHolder, tvFunGames,
          tvGameTips, tvSwap, tvUserNum);
    }
    // getResourceName returns the package:type/entry form, so the message names the exact id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
