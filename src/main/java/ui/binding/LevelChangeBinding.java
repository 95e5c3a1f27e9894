/*
 * Binds the views of the fragment_quiz_level_change_v3 layout to 36 final fields so callers reach
 * them without repeated lookups. inflate turns the layout resource into a view tree and passes it
 * to bind, which searches for 35 children by ID one after another and stops at the first one it
 * cannot find. Only when all are present does bind call the constructor, which stores each view as
 * given. The class name does not follow the layout name, so this binding is tied to that resource
 * through the R.layout reference in inflate, not through its own name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.QuizResultTopStarGroupView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class LevelChangeBinding implements ViewBinding {
  /**
   * The ConstraintLayout passed to bind, cast rather than looked up by ID; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clGuide;

  @NonNull
  public final ConstraintLayout clLevelCard;

  @NonNull
  public final ConstraintLayout clLevelCardStar;

  /**
   * The three level star containers come from the IDs cl_level_star1 to cl_level_star3, written in
   * snake case unlike most IDs here, so renaming either the field or the XML ID means editing the
   * matching R.id reference in bind.
   */
  @NonNull
  public final ConstraintLayout clLevelStar1;

  @NonNull
  public final ConstraintLayout clLevelStar2;

  @NonNull
  public final ConstraintLayout clLevelStar3;

  @NonNull
  public final ConstraintLayout clScheduleCard;

  @NonNull
  public final ConstraintLayout clScheduleCardStar;

  /**
   * Like the level stars, the schedule star containers are found through the snake case IDs
   * cl_schedule_star1 to cl_schedule_star3.
   */
  @NonNull
  public final ConstraintLayout clScheduleStar1;

  @NonNull
  public final ConstraintLayout clScheduleStar2;

  @NonNull
  public final ConstraintLayout clScheduleStar3;

  /**
   * The three Material progress indicators share one type, so only their IDs in bind keep them
   * apart.
   */
  @NonNull
  public final CircularProgressIndicator cpiProgressBg;

  @NonNull
  public final CircularProgressIndicator cpiProgressFg;

  @NonNull
  public final CircularProgressIndicator cpiProgressShadow;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLevel;

  @NonNull
  public final AppCompatImageView ivSchedule;

  @NonNull
  public final AppCompatImageView ivStar1;

  @NonNull
  public final AppCompatImageView ivStar2;

  @NonNull
  public final AppCompatImageView ivStar3;

  /**
   * A Lottie animation view; bind accepts it only if the view with ID lavFinger is of this type.
   */
  @NonNull
  public final LottieAnimationView lavFinger;

  @NonNull
  public final AppCompatTextView tvBtn;

  @NonNull
  public final AppCompatTextView tvGuideBtn;

  @NonNull
  public final AppCompatTextView tvGuideText;

  @NonNull
  public final AppCompatTextView tvGuideTitle;

  @NonNull
  public final AppCompatTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvLevelTitle;

  @NonNull
  public final AppCompatTextView tvProgressNum;

  @NonNull
  public final AppCompatTextView tvProgressTip;

  @NonNull
  public final AppCompatTextView tvSchedule;

  @NonNull
  public final AppCompatTextView tvScheduleTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A widget declared in the app's own widget package, found under the ID view_top_ani rather than
   * a camel case ID.
   */
  @NonNull
  public final QuizResultTopStarGroupView viewTopAni;

  /**
   * Declared as plain View, so any view type in the layout with this ID is accepted without a cast
   * failure.
   */
  @NonNull
  public final View vwLevelCardIn;

  @NonNull
  public final View vwScheduleCardIn;

  /**
   * Takes all views positionally; many parameters share a type, so two swapped ConstraintLayout or
   * AppCompatTextView arguments still compile but bind the wrong view to a field. Nothing is
   * checked here, so a caller other than bind must supply matching views itself.
   */
  public LevelChangeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clGuide,
      @NonNull ConstraintLayout clLevelCard, @NonNull ConstraintLayout clLevelCardStar,
      @NonNull ConstraintLayout clLevelStar1, @NonNull ConstraintLayout clLevelStar2,
      @NonNull ConstraintLayout clLevelStar3, @NonNull ConstraintLayout clScheduleCard,
      @NonNull ConstraintLayout clScheduleCardStar, @NonNull ConstraintLayout clScheduleStar1,
      @NonNull ConstraintLayout clScheduleStar2, @NonNull ConstraintLayout clScheduleStar3,
      @NonNull CircularProgressIndicator cpiProgressBg,
      @NonNull CircularProgressIndicator cpiProgressFg,
      @NonNull CircularProgressIndicator cpiProgressShadow, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivLevel, @NonNull AppCompatImageView ivSchedule,
      @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2,
      @NonNull AppCompatImageView ivStar3, @NonNull LottieAnimationView lavFinger,
      @NonNull AppCompatTextView tvBtn, @NonNull AppCompatTextView tvGuideBtn,
      @NonNull AppCompatTextView tvGuideText, @NonNull AppCompatTextView tvGuideTitle,
      @NonNull AppCompatTextView tvLevel, @NonNull AppCompatTextView tvLevelTitle,
      @NonNull AppCompatTextView tvProgressNum, @NonNull AppCompatTextView tvProgressTip,
      @NonNull AppCompatTextView tvSchedule, @NonNull AppCompatTextView tvScheduleTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull QuizResultTopStarGroupView viewTopAni,
      @NonNull View vwLevelCardIn, @NonNull View vwScheduleCardIn) {
    this.root = rootView;
    this.clGuide = clGuide;
    this.clLevelCard = clLevelCard;
    this.clLevelCardStar = clLevelCardStar;
    this.clLevelStar1 = clLevelStar1;
    this.clLevelStar2 = clLevelStar2;
    this.clLevelStar3 = clLevelStar3;
    this.clScheduleCard = clScheduleCard;
    this.clScheduleCardStar = clScheduleCardStar;
    this.clScheduleStar1 = clScheduleStar1;
    this.clScheduleStar2 = clScheduleStar2;
    this.clScheduleStar3 = clScheduleStar3;
    this.cpiProgressBg = cpiProgressBg;
    this.cpiProgressFg = cpiProgressFg;
    this.cpiProgressShadow = cpiProgressShadow;
    this.ivClose = ivClose;
    this.ivLevel = ivLevel;
    this.ivSchedule = ivSchedule;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.lavFinger = lavFinger;
    this.tvBtn = tvBtn;
    this.tvGuideBtn = tvGuideBtn;
    this.tvGuideText = tvGuideText;
    this.tvGuideTitle = tvGuideTitle;
    this.tvLevel = tvLevel;
    this.tvLevelTitle = tvLevelTitle;
    this.tvProgressNum = tvProgressNum;
    this.tvProgressTip = tvProgressTip;
    this.tvSchedule = tvSchedule;
    this.tvScheduleTitle = tvScheduleTitle;
    this.tvTitle = tvTitle;
    this.viewTopAni = viewTopAni;
    this.vwLevelCardIn = vwLevelCardIn;
    this.vwScheduleCardIn = vwScheduleCardIn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LevelChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false for attach lets the inflater use the parent's layout
    // parameters for the root without attaching it yet.
    View root = inflater.inflate(R.layout.fragment_quiz_level_change_v3, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelChangeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched; because it is set before each lookup, it still names
    // the failing view when a break leaves the block.
    int id;
    missingId: {
      id = R.id.clGuide;

      // The lookup's result type is inferred from the variable it is assigned to, so a view of a
      // different class under this ID throws ClassCastException instead of reaching the null
      // check.
      ConstraintLayout clGuide = ViewBindings.findChildViewById(rootView,id);

      if (clGuide == null) {
        break missingId;
      }

      id = R.id.clLevelCard;

      ConstraintLayout clLevelCard = ViewBindings.findChildViewById(rootView,id);

      if (clLevelCard == null) {
        break missingId;
      }

      id = R.id.clLevelCardStar;

      ConstraintLayout clLevelCardStar = ViewBindings.findChildViewById(rootView,id);

      if (clLevelCardStar == null) {
        break missingId;
      }

      // The lookups run in the same order as the constructor parameters; the first missing ID ends
      // the search, so later views are never looked at.
      id = R.id.cl_level_star1;

      ConstraintLayout clLevelStar1 = ViewBindings.findChildViewById(rootView,id);

      if (clLevelStar1 == null) {
        break missingId;
      }

      id = R.id.cl_level_star2;

      ConstraintLayout clLevelStar2 = ViewBindings.findChildViewById(rootView,id);

      if (clLevelStar2 == null) {
        break missingId;
      }

      id = R.id.cl_level_star3;

      ConstraintLayout clLevelStar3 = ViewBindings.findChildViewById(rootView,id);

      if (clLevelStar3 == null) {
        break missingId;
      }

      id = R.id.clScheduleCard;

      ConstraintLayout clScheduleCard = ViewBindings.findChildViewById(rootView,id);

      if (clScheduleCard == null) {
        break missingId;
      }

      id = R.id.clScheduleCardStar;

      ConstraintLayout clScheduleCardStar = ViewBindings.findChildViewById(rootView,id);

      if (clScheduleCardStar == null) {
        break missingId;
      }

      id = R.id.cl_schedule_star1;

      ConstraintLayout clScheduleStar1 = ViewBindings.findChildViewById(rootView,id);

      if (clScheduleStar1 == null) {
        break missingId;
      }

      id = R.id.cl_schedule_star2;

      ConstraintLayout clScheduleStar2 = ViewBindings.findChildViewById(rootView,id);

      if (clScheduleStar2 == null) {
        break missingId;
      }

      id = R.id.cl_schedule_star3;

      ConstraintLayout clScheduleStar3 = ViewBindings.findChildViewById(rootView,id);

      if (clScheduleStar3 == null) {
        break missingId;
      }

      // For example, if every view up to cpiProgressBg exists but cpiProgressBg does not, id
      // equals R.id.cpiProgressBg at the break and the message ends with id/cpiProgressBg.
      id = R.id.cpiProgressBg;

      CircularProgressIndicator cpiProgressBg = ViewBindings.findChildViewById(rootView,id);

      if (cpiProgressBg == null) {
        break missingId;
      }

      id = R.id.cpiProgressFg;

      CircularProgressIndicator cpiProgressFg = ViewBindings.findChildViewById(rootView,id);

      if (cpiProgressFg == null) {
        break missingId;
      }

      id = R.id.cpiProgressShadow;

      CircularProgressIndicator cpiProgressShadow = ViewBindings.findChildViewById(rootView,id);

      if (cpiProgressShadow == null) {
        break missingId;
      }

      id = R.id.ivClose;

      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView,id);

      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLevel;

      AppCompatImageView ivLevel = ViewBindings.findChildViewById(rootView,id);

      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivSchedule;

      AppCompatImageView ivSchedule = ViewBindings.findChildViewById(rootView,id);

      if (ivSchedule == null) {
        break missingId;
      }

      id = R.id.ivStar1;

      AppCompatImageView ivStar1 = ViewBindings.findChildViewById(rootView,id);

      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;

      AppCompatImageView ivStar2 = ViewBindings.findChildViewById(rootView,id);

      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;

      AppCompatImageView ivStar3 = ViewBindings.findChildViewById(rootView,id);

      if (ivStar3 == null) {
        break missingId;
      }

      // Resolving this field requires the layout to declare a LottieAnimationView under this ID;
      // the binding then shares the one instance the inflater created.
      id = R.id.lavFinger;

      LottieAnimationView lavFinger = ViewBindings.findChildViewById(rootView,id);

      if (lavFinger == null) {
        break missingId;
      }

      id = R.id.tvBtn;

      AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView,id);

      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvGuideBtn;

      AppCompatTextView tvGuideBtn = ViewBindings.findChildViewById(rootView,id);

      if (tvGuideBtn == null) {
        break missingId;
      }

      id = R.id.tvGuideText;

      AppCompatTextView tvGuideText = ViewBindings.findChildViewById(rootView,id);

      if (tvGuideText == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle;

      AppCompatTextView tvGuideTitle = ViewBindings.findChildViewById(rootView,id);

      if (tvGuideTitle == null) {
        break missingId;
      }

      id = R.id.tvLevel;

      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView,id);

      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle;

      AppCompatTextView tvLevelTitle = ViewBindings.findChildViewById(rootView,id);

      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvProgressNum;

      AppCompatTextView tvProgressNum = ViewBindings.findChildViewById(rootView,id);

      if (tvProgressNum == null) {
        break missingId;
      }

      id = R.id.tvProgressTip;

      AppCompatTextView tvProgressTip = ViewBindings.findChildViewById(rootView,id);

      if (tvProgressTip == null) {
        break missingId;
      }

      id = R.id.tvSchedule;

      AppCompatTextView tvSchedule = ViewBindings.findChildViewById(rootView,id);

      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvScheduleTitle;

      AppCompatTextView tvScheduleTitle = ViewBindings.findChildViewById(rootView,id);

      if (tvScheduleTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;

      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView,id);

      if (tvTitle == null) {
        break missingId;
      }

      // The snake case ID view_top_ani feeds the camel case field viewTopAni.
      id = R.id.view_top_ani;

      QuizResultTopStarGroupView viewTopAni = ViewBindings.findChildViewById(rootView,id);

      if (viewTopAni == null) {
        break missingId;
      }

      id = R.id.vwLevelCardIn;

      // Any View subclass satisfies this lookup, so only absence can fail here.
      View vwLevelCardIn = ViewBindings.findChildViewById(rootView,id);

      if (vwLevelCardIn == null) {
        break missingId;
      }

      id = R.id.vwScheduleCardIn;

      View vwScheduleCardIn = ViewBindings.findChildViewById(rootView,id);

      if (vwScheduleCardIn == null) {
        break missingId;
      }

      // rootView is cast, not searched, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point even after every child was found.
      return new LevelChangeBinding((ConstraintLayout) rootView, clGuide, clLevelCard,
          clLevelCardStar, clLevelStar1, clLevelStar2, clLevelStar3, clScheduleCard,
          clScheduleCardStar, clScheduleStar1, clScheduleStar2, clScheduleStar3, cpiProgressBg,
          cpiProgressFg, cpiProgressShadow, ivClose, ivLevel, ivSchedule, ivStar1, ivStar2, ivStar3,
          lavFinger, tvBtn, tvGuideBtn, tvGuideText, tvGuideTitle, tvLevel, tvLevelTitle,
          tvProgressNum, tvProgressTip, tvSchedule, tvScheduleTitle, tvTitle, viewTopAni,
          vwLevelCardIn, vwScheduleCardIn);
    }
    // Reached only through a break; the resource name makes the message readable, for example one
    // ending in id/tvTitle when that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding, and every field of a
    // returned instance refers to a found view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
