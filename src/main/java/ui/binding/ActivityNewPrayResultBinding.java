/*
 * Holds typed references to the views of the activity_new_pray_result layout, so callers reach
 * them through fields instead of repeated ID lookups. Either inflate overload inflates that layout
 * and hands the new top view to bind. bind finds seventeen required children by ID and passes
 * them, with the top view, to the constructor. Every lookup must succeed. The first one that
 * returns null ends the search and raises a NullPointerException naming that ID. All fields are
 * final and set once, so a binding stays tied to the view tree it was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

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

public final class ActivityNewPrayResultBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts whatever view it receives to
   * ConstraintLayout, so a differently typed top element fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View trackerBackground;

  @NonNull
  public final ConstraintLayout resultAdContainer;

  @NonNull
  public final AppCompatImageView reminderBell;

  @NonNull
  public final ImageView reminderRedDot;

  @NonNull
  public final NativeTemplateView nativeAdView;

  @NonNull
  public final ConstraintLayout quizCardBackground;

  @NonNull
  public final ImageView resultBack;

  @NonNull
  public final ImageView resultBackground;

  @NonNull
  public final Space resultCardPlaceholder;

  @NonNull
  public final MyMarqueeTextView quizAnswerOne;

  @NonNull
  public final MyMarqueeTextView quizAnswerTwo;

  @NonNull
  public final AppCompatTextView quizName;

  @NonNull
  public final WeaklyActivityTracker weeklyTracker;

  @NonNull
  public final RelativeLayout reminderLayout;

  @NonNull
  public final Space statusBarHolder;

  @NonNull
  public final AppCompatTextView swapText;

  @NonNull
  public final AppCompatTextView userNum;

  /**
   * Only assigns, and field names differ from the IDs: bgPrayWeaklyTracker goes to
   * trackerBackground, clResultNativeAdView to resultAdContainer and tvUserNum to userNum. Several
   * parameters share a type (two ConstraintLayouts besides the root, two MyMarqueeTextViews, three
   * AppCompatTextViews, two Spaces). A swapped argument in bind would still compile but bind the
   * wrong view.
   */
  public ActivityNewPrayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgPrayWeaklyTracker, @NonNull ConstraintLayout clResultNativeAdView,
      @NonNull AppCompatImageView ivReminderBell, @NonNull ImageView ivReminderRedDot,
      @NonNull NativeTemplateView nativeAdView, @NonNull ConstraintLayout prayQuizCardBg,
      @NonNull ImageView prayResultBack, @NonNull ImageView prayResultBg,
      @NonNull Space prayResultCardPlaceholder, @NonNull MyMarqueeTextView prayResultQuizAnswerOne,
      @NonNull MyMarqueeTextView prayResultQuizAnswerTwo,
      @NonNull AppCompatTextView prayResultQuizName,
      @NonNull WeaklyActivityTracker prayWeaklyTracker, @NonNull RelativeLayout rlReminderLayout,
      @NonNull Space statusBarHolder, @NonNull AppCompatTextView tvSwap,
      @NonNull AppCompatTextView tvUserNum) {
    this.root = rootView;
    this.trackerBackground = bgPrayWeaklyTracker;
    this.resultAdContainer = clResultNativeAdView;
    this.reminderBell = ivReminderBell;
    this.reminderRedDot = ivReminderRedDot;
    this.nativeAdView = nativeAdView;
    this.quizCardBackground = prayQuizCardBg;
    this.resultBack = prayResultBack;
    this.resultBackground = prayResultBg;
    this.resultCardPlaceholder = prayResultCardPlaceholder;
    this.quizAnswerOne = prayResultQuizAnswerOne;
    this.quizAnswerTwo = prayResultQuizAnswerTwo;
    this.quizName = prayResultQuizName;
    this.weeklyTracker = prayWeaklyTracker;
    this.reminderLayout = rlReminderLayout;
    this.statusBarHolder = statusBarHolder;
    this.swapText = tvSwap;
    this.userNum = tvUserNum;
  }

  /**
   * Satisfies ViewBinding by returning the same ConstraintLayout that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the layout's root layout attributes
   * are not turned into layout parameters, and the view stays detached.
   */
  @NonNull
  public static ActivityNewPrayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPrayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout attributes become parameters for that parent type.
    // attachToRoot is always false, because with true the inflater would return parent rather than
    // the layout's own top view, and bind needs the latter.
    View root = inflater.inflate(R.layout.activity_new_pray_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPrayResultBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is read after the labelled block to name the view
    // that was not found.
    int id;
    // Each break skips the return at the end of this block, so control reaches the throw only when
    // some lookup returned null.
    missingId: {
      id = R.id.bg_pray_weakly_tracker;
      // findChildViewById searches the views beneath rootView. A null result means the inflated
      // layout has no view with this ID.
      View bgPrayWeaklyTracker = ViewBindings.findChildViewById(rootView, id);
      if (bgPrayWeaklyTracker == null) {
        break missingId;
      }

      id = R.id.cl_result_native_ad_view;
      ConstraintLayout clResultNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (clResultNativeAdView == null) {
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

      // Reached only when all seventeen lookups succeed. The argument order here must match the
      // constructor's parameter order exactly.
      return new ActivityNewPrayResultBinding((ConstraintLayout) rootView,
          bgPrayWeaklyTracker, clResultNativeAdView, ivReminderBell,
          ivReminderRedDot, nativeAdView, prayQuizCardBg,
          prayResultBack, prayResultBg, prayResultCardPlaceholder,
          prayResultQuizAnswerOne, prayResultQuizAnswerTwo, prayResultQuizName,
          prayWeaklyTracker, rlReminderLayout, statusBarHolder,
          tvSwap, tvUserNum);
    }
    // getResourceName turns the numeric ID into a package:type/entry name. If the tracker
    // background is missing, for example, the message ends in id/bg_pray_weakly_tracker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
