/*
 * Gives typed, final references to thirty views of the activity_pray_result_task layout, whose
 * root must be a FrameLayout. inflate builds the tree, optionally attaches it to a parent and
 * passes the root to bind. bind finds each child by id in the order the fields are declared and
 * calls the constructor only when none is missing. The first absent id stops the search and raises
 * a NullPointerException naming that id, so the layout and this class must keep the same ids and
 * view types. Nothing here sets text, visibility or listeners; the binding only holds references.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.VideoRawPlayView;

import soldavan.multiplatform.NativeTemplateView;

/**
 * A binding is built once per inflated tree and its fields never change afterwards, so holding it
 * keeps every referenced view reachable.
 */
public final class PrayResultTaskBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to FrameLayout, and all thirty other fields are views
   * found under it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cardChangeConstraintlayout;

  @NonNull
  public final ConstraintLayout clQuiz;

  @NonNull
  public final FrameLayout clResultNativeAdView;

  @NonNull
  public final FrameLayout clResultNativeAdViewForComplete;

  @NonNull
  public final ScrollView doTaskLayout;

  /**
   * A Guideline is a View, so it is found and checked like the rest. It must exist in the layout
   * even though it only serves as a position reference for constraints.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView ivPrayTaskCompleteCircle;

  @NonNull
  public final AppCompatImageView ivQuizAnswer1;

  @NonNull
  public final AppCompatImageView ivQuizAnswer2;

  @NonNull
  public final AppCompatImageView ivReminderBell;

  @NonNull
  public final AppCompatImageView ivReminderRedDot;

  /**
   * nativeAdView and nativeAdViewForComplete share a type but have separate ids, so each must
   * exist. The same holds for the two FrameLayout containers clResultNativeAdView and
   * clResultNativeAdViewForComplete.
   */
  @NonNull
  public final NativeTemplateView nativeAdView;

  @NonNull
  public final NativeTemplateView nativeAdViewForComplete;

  @NonNull
  public final VideoRawPlayView playViewComplete;

  @NonNull
  public final RelativeLayout prayCard;

  @NonNull
  public final AppCompatImageView prayResultBack;

  @NonNull
  public final AppCompatTextView prayState;

  @NonNull
  public final ProgressBar quizProgress;

  /**
   * quizTitle (id quiz_title, a TextView) and tvQuizTitle (id tvQuizTitle, an AppCompatTextView)
   * are two different views, so changing one does not touch the other.
   */
  @NonNull
  public final TextView quizTitle;

  @NonNull
  public final FrameLayout rlReminderLayout;

  @NonNull
  public final LinearLayoutCompat rlReminderSubLayout;

  @NonNull
  public final FrameLayout taskCompleteLayout;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvQuizAnswer1;

  @NonNull
  public final AppCompatTextView tvQuizAnswer2;

  @NonNull
  public final AppCompatTextView tvQuizBtn;

  @NonNull
  public final AppCompatTextView tvQuizBtnForComplete;

  @NonNull
  public final AppCompatTextView tvQuizTitle;

  @NonNull
  public final AppCompatTextView tvRefresh;

  @NonNull
  public final AppCompatTextView tvReminder;

  /**
   * Arguments are positional and follow the field order. With nine AppCompatTextView and five
   * AppCompatImageView parameters, swapping two of the same type, such as tvQuizBtn and
   * tvQuizBtnForComplete, still compiles and silently wires the wrong view, so bind's call at the
   * end must keep this exact order. Nothing here checks for null; bind does that.
   */
  public PrayResultTaskBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cardChangeConstraintlayout, @NonNull ConstraintLayout clQuiz,
      @NonNull FrameLayout clResultNativeAdView,
      @NonNull FrameLayout clResultNativeAdViewForComplete, @NonNull ScrollView doTaskLayout,
      @NonNull Guideline guideLine, @NonNull ImageView ivPrayTaskCompleteCircle,
      @NonNull AppCompatImageView ivQuizAnswer1, @NonNull AppCompatImageView ivQuizAnswer2,
      @NonNull AppCompatImageView ivReminderBell, @NonNull AppCompatImageView ivReminderRedDot,
      @NonNull NativeTemplateView nativeAdView, @NonNull NativeTemplateView nativeAdViewForComplete,
      @NonNull VideoRawPlayView playViewComplete, @NonNull RelativeLayout prayCard,
      @NonNull AppCompatImageView prayResultBack, @NonNull AppCompatTextView prayState,
      @NonNull ProgressBar quizProgress, @NonNull TextView quizTitle,
      @NonNull FrameLayout rlReminderLayout, @NonNull LinearLayoutCompat rlReminderSubLayout,
      @NonNull FrameLayout taskCompleteLayout, @NonNull AppCompatTextView tvLabel,
      @NonNull AppCompatTextView tvQuizAnswer1, @NonNull AppCompatTextView tvQuizAnswer2,
      @NonNull AppCompatTextView tvQuizBtn, @NonNull AppCompatTextView tvQuizBtnForComplete,
      @NonNull AppCompatTextView tvQuizTitle, @NonNull AppCompatTextView tvRefresh,
      @NonNull AppCompatTextView tvReminder) {
    this.rootView = rootView;
    this.cardChangeConstraintlayout = cardChangeConstraintlayout;
    this.clQuiz = clQuiz;
    this.clResultNativeAdView = clResultNativeAdView;
    this.clResultNativeAdViewForComplete = clResultNativeAdViewForComplete;
    this.doTaskLayout = doTaskLayout;
    this.guideLine = guideLine;
    this.ivPrayTaskCompleteCircle = ivPrayTaskCompleteCircle;
    this.ivQuizAnswer1 = ivQuizAnswer1;
    this.ivQuizAnswer2 = ivQuizAnswer2;
    this.ivReminderBell = ivReminderBell;
    this.ivReminderRedDot = ivReminderRedDot;
    this.nativeAdView = nativeAdView;
    this.nativeAdViewForComplete = nativeAdViewForComplete;
    this.playViewComplete = playViewComplete;
    this.prayCard = prayCard;
    this.prayResultBack = prayResultBack;
    this.prayState = prayState;
    this.quizProgress = quizProgress;
    this.quizTitle = quizTitle;
    this.rlReminderLayout = rlReminderLayout;
    this.rlReminderSubLayout = rlReminderSubLayout;
    this.taskCompleteLayout = taskCompleteLayout;
    this.tvLabel = tvLabel;
    this.tvQuizAnswer1 = tvQuizAnswer1;
    this.tvQuizAnswer2 = tvQuizAnswer2;
    this.tvQuizBtn = tvQuizBtn;
    this.tvQuizBtnForComplete = tvQuizBtnForComplete;
    this.tvQuizTitle = tvQuizTitle;
    this.tvRefresh = tvRefresh;
    this.tvReminder = tvReminder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from a container and is not attached, so the
   * caller must place it.
   */
  @NonNull
  public static PrayResultTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrayResultTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, because the inflater would otherwise
    // return parent rather than the layout's top view. parent is still passed so the root's layout
    // params are built for that parent type.
    View root = inflater.inflate(R.layout.activity_pray_result_task, parent, false);
    // This branch dereferences parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so a failed bind leaves the view attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate. The thirty lookups stop at the first null, so the
   * error reported depends on the order below.
   */
  @NonNull
  public static PrayResultTaskBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step overwrites id before looking it up, so the value left at a break is the first
      // missing id in this order. If both tv_refresh and quiz_progress are absent, only
      // quiz_progress is reported.
      id = R.id.card_change_constraintlayout;
      // The lookup's return type comes from this local, so a view with this id but another class
      // throws ClassCastException here instead of breaking out.
      ConstraintLayout cardChangeConstraintlayout = ViewBindings.findChildViewById(rootView, id);
      if (cardChangeConstraintlayout == null) {
        break missingId;
      }

      // Ids in this layout mix camelCase and snake_case, such as clQuiz next to
      // card_change_constraintlayout. The R.id names must match the layout exactly, and renaming
      // one there requires the same change here.
      id = R.id.clQuiz;
      ConstraintLayout clQuiz = ViewBindings.findChildViewById(rootView, id);
      if (clQuiz == null) {
        break missingId;
      }

      id = R.id.cl_result_native_ad_view;
      FrameLayout clResultNativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (clResultNativeAdView == null) {
        break missingId;
      }

      id = R.id.cl_result_native_ad_view_for_complete;
      FrameLayout clResultNativeAdViewForComplete = ViewBindings.findChildViewById(rootView, id);
      if (clResultNativeAdViewForComplete == null) {
        break missingId;
      }

      id = R.id.do_task_layout;
      ScrollView doTaskLayout = ViewBindings.findChildViewById(rootView, id);
      if (doTaskLayout == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.iv_pray_task_complete_circle;
      ImageView ivPrayTaskCompleteCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivPrayTaskCompleteCircle == null) {
        break missingId;
      }

      id = R.id.ivQuizAnswer1;
      AppCompatImageView ivQuizAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizAnswer1 == null) {
        break missingId;
      }

      id = R.id.ivQuizAnswer2;
      AppCompatImageView ivQuizAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (ivQuizAnswer2 == null) {
        break missingId;
      }

      id = R.id.iv_reminder_bell;
      AppCompatImageView ivReminderBell = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderBell == null) {
        break missingId;
      }

      id = R.id.iv_reminder_red_dot;
      AppCompatImageView ivReminderRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivReminderRedDot == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      // NativeTemplateView is found like any other view; only its class must match, since the
      // result is cast to it.
      NativeTemplateView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.native_ad_view_for_complete;
      NativeTemplateView nativeAdViewForComplete = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdViewForComplete == null) {
        break missingId;
      }

      id = R.id.play_view_complete;
      // VideoRawPlayView is likewise only located and cast here, and nothing in this class calls
      // it.
      VideoRawPlayView playViewComplete = ViewBindings.findChildViewById(rootView, id);
      if (playViewComplete == null) {
        break missingId;
      }

      id = R.id.pray_card;
      RelativeLayout prayCard = ViewBindings.findChildViewById(rootView, id);
      if (prayCard == null) {
        break missingId;
      }

      id = R.id.prayResultBack;
      AppCompatImageView prayResultBack = ViewBindings.findChildViewById(rootView, id);
      if (prayResultBack == null) {
        break missingId;
      }

      id = R.id.pray_state;
      AppCompatTextView prayState = ViewBindings.findChildViewById(rootView, id);
      if (prayState == null) {
        break missingId;
      }

      id = R.id.quiz_progress;
      ProgressBar quizProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizProgress == null) {
        break missingId;
      }

      id = R.id.quiz_title;
      TextView quizTitle = ViewBindings.findChildViewById(rootView, id);
      if (quizTitle == null) {
        break missingId;
      }

      id = R.id.rl_reminder_layout;
      FrameLayout rlReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlReminderLayout == null) {
        break missingId;
      }

      // rlReminderSubLayout is a LinearLayoutCompat while rlReminderLayout is a FrameLayout, so
      // the layout must declare each with a class assignable to these types.
      id = R.id.rl_reminder_sub_layout;
      LinearLayoutCompat rlReminderSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlReminderSubLayout == null) {
        break missingId;
      }

      id = R.id.task_complete_layout;
      FrameLayout taskCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskCompleteLayout == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvQuizAnswer1;
      AppCompatTextView tvQuizAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizAnswer1 == null) {
        break missingId;
      }

      id = R.id.tvQuizAnswer2;
      AppCompatTextView tvQuizAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizAnswer2 == null) {
        break missingId;
      }

      id = R.id.tvQuizBtn;
      AppCompatTextView tvQuizBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizBtn == null) {
        break missingId;
      }

      id = R.id.tvQuizBtnForComplete;
      AppCompatTextView tvQuizBtnForComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizBtnForComplete == null) {
        break missingId;
      }

      id = R.id.tvQuizTitle;
      AppCompatTextView tvQuizTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuizTitle == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      AppCompatTextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_reminder;
      AppCompatTextView tvReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvReminder == null) {
        break missingId;
      }

      // This line runs only when every lookup succeeded. The cast makes a root of any class other
      // than FrameLayout or a subclass throw ClassCastException, and that check comes only after
      // all thirty children were found.
      return new PrayResultTaskBinding((FrameLayout) rootView, cardChangeConstraintlayout, clQuiz,
          clResultNativeAdView, clResultNativeAdViewForComplete, doTaskLayout, guideLine, ivPrayTaskCompleteCircle,
          ivQuizAnswer1, ivQuizAnswer2, ivReminderBell, ivReminderRedDot, nativeAdView,
          nativeAdViewForComplete, playViewComplete, prayCard, prayResultBack, prayState,
          quizProgress, quizTitle, rlReminderLayout, rlReminderSubLayout, taskCompleteLayout,
          tvLabel, tvQuizAnswer1, tvQuizAnswer2, tvQuizBtn, tvQuizBtnForComplete, tvQuizTitle,
          tvRefresh, tvReminder);
    }
    // This line is reached only through a break. getResourceName returns the package:type/entry
    // form, so a missing tvLabel yields a message ending in :id/tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps the rule that bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
