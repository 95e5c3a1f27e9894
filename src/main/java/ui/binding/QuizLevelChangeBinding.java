/*
 * Wraps the fragment_quiz_level_change layout, exposing its ConstraintLayout root and 25 child
 * views: a progress container, two guidelines, gift images with matching level texts, a progress
 * indicator, reward and button views and several title texts. bind looks up each child by id in a
 * fixed order and stops at the first one that is missing, throwing with that id's resource name;
 * otherwise it passes all of them to the constructor. The inflate overloads only inflate the
 * layout and hand the result to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding implementation inflated from a layout resource.
 *
 * @see ViewBinding
 */
public final class QuizLevelChangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A ConstraintLayout nested inside root, found at cl_progress, separate from the root layout
   * itself.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  /**
   * Both guidelines are found through the same lookup as the visible views, so removing either
   * from the layout makes bind throw even though they draw nothing.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView errorBgImage;

  @NonNull
  public final ImageView contentImage;

  /**
   * The big, middle and small gift images are AppCompatImageView while giftImage is a plain
   * ImageView; each of the three sizes has a paired level text field further down.
   */
  @NonNull
  public final AppCompatImageView giftBigImage;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final AppCompatImageView giftMiddleImage;

  @NonNull
  public final AppCompatImageView giftSmallImage;

  @NonNull
  public final LinearLayoutCompat button1Layout;

  /**
   * A Material LinearProgressIndicator found at quiz_count_progress, distinct from the container
   * held in progressLayout.
   */
  @NonNull
  public final LinearProgressIndicator quizProgress;

  @NonNull
  public final AppCompatTextView adReward1Text;

  /**
   * Held as an ImageView while its neighbours at tv_ad_reward_1 and tv_ad_reward_3 are text views;
   * the declared type has to match the element at tv_ad_reward_2 in the layout, or the lookup
   * result cannot be assigned.
   */
  @NonNull
  public final ImageView adReward2Image;

  @NonNull
  public final AppCompatTextView adReward3Text;

  @NonNull
  public final AppCompatTextView button1Text;

  @NonNull
  public final AppCompatTextView button2Text;

  @NonNull
  public final AppCompatTextView giftBigLevelText;

  @NonNull
  public final AppCompatTextView giftMiddleLevelText;

  @NonNull
  public final AppCompatTextView giftSmallLevelText;

  @NonNull
  public final AppCompatTextView goldCountText;

  @NonNull
  public final AppCompatTextView levelText;

  @NonNull
  public final AppCompatTextView quitText;

  @NonNull
  public final AppCompatTextView secondTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView titleBigText;

  /**
   * Stores each argument in its field without checks; parameter names follow the layout ids while
   * fields use other names, for example guildLine2 goes into guideline2 and llcBtn1 into
   * button1Layout.
   */
  public QuizLevelChangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clProgress, @NonNull Guideline guildLine2,
      @NonNull Guideline guildLine6, @NonNull ImageView ivBgError,
      @NonNull ImageView ivContentImage, @NonNull AppCompatImageView ivGiftBig,
      @NonNull ImageView ivGiftImage, @NonNull AppCompatImageView ivGiftMiddle,
      @NonNull AppCompatImageView ivGiftSmall, @NonNull LinearLayoutCompat llcBtn1,
      @NonNull LinearProgressIndicator quizCountProgress, @NonNull AppCompatTextView tvAdReward1,
      @NonNull ImageView tvAdReward2, @NonNull AppCompatTextView tvAdReward3,
      @NonNull AppCompatTextView tvBtn1Content, @NonNull AppCompatTextView tvBtn2,
      @NonNull AppCompatTextView tvGiftBigLevel, @NonNull AppCompatTextView tvGiftMiddleLevel,
      @NonNull AppCompatTextView tvGiftSmallLevel, @NonNull AppCompatTextView tvGoldCount,
      @NonNull AppCompatTextView tvLevel, @NonNull AppCompatTextView tvQuit,
      @NonNull AppCompatTextView tvSecondTitle, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTitleBig) {
    this.root = rootView;
    this.progressLayout = clProgress;
    this.guideline2 = guildLine2;
    this.guideline6 = guildLine6;
    this.errorBgImage = ivBgError;
    this.contentImage = ivContentImage;
    this.giftBigImage = ivGiftBig;
    this.giftImage = ivGiftImage;
    this.giftMiddleImage = ivGiftMiddle;
    this.giftSmallImage = ivGiftSmall;
    this.button1Layout = llcBtn1;
    this.quizProgress = quizCountProgress;
    this.adReward1Text = tvAdReward1;
    this.adReward2Image = tvAdReward2;
    this.adReward3Text = tvAdReward3;
    this.button1Text = tvBtn1Content;
    this.button2Text = tvBtn2;
    this.giftBigLevelText = tvGiftBigLevel;
    this.giftMiddleLevelText = tvGiftMiddleLevel;
    this.giftSmallLevelText = tvGiftSmallLevel;
    this.goldCountText = tvGoldCount;
    this.levelText = tvLevel;
    this.quitText = tvQuit;
    this.secondTitleText = tvSecondTitle;
    this.titleText = tvTitle;
    this.titleBigText = tvTitleBig;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Expects rootView to be the ConstraintLayout root of fragment_quiz_level_change, as produced by
   * inflate; every view is searched for under rootView.
   */
  @NonNull
  public static QuizLevelChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view. Worked case: if
    // iv_gift_big and tv_quit are both absent, the first five checks pass, the sixth breaks out,
    // and the message names iv_gift_big alone.
    missingId: {
      id = R.id.cl_progress;
      ConstraintLayout clProgress = ViewBindings.findChildViewById(rootView, id);
      if (clProgress == null) {
        break missingId;
      }

      id = R.id.guild_line_2;
      Guideline guildLine2 = ViewBindings.findChildViewById(rootView, id);
      if (guildLine2 == null) {
        break missingId;
      }

      id = R.id.guild_line_6;
      Guideline guildLine6 = ViewBindings.findChildViewById(rootView, id);
      if (guildLine6 == null) {
        break missingId;
      }

      id = R.id.iv_bg_error;
      ImageView ivBgError = ViewBindings.findChildViewById(rootView, id);
      if (ivBgError == null) {
        break missingId;
      }

      id = R.id.iv_content_image;
      ImageView ivContentImage = ViewBindings.findChildViewById(rootView, id);
      if (ivContentImage == null) {
        break missingId;
      }

      id = R.id.iv_gift_big;
      AppCompatImageView ivGiftBig = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftBig == null) {
        break missingId;
      }

      id = R.id.iv_gift_image;
      ImageView ivGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftImage == null) {
        break missingId;
      }

      id = R.id.iv_gift_middle;
      AppCompatImageView ivGiftMiddle = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftMiddle == null) {
        break missingId;
      }

      id = R.id.iv_gift_small;
      AppCompatImageView ivGiftSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftSmall == null) {
        break missingId;
      }

      id = R.id.llc_btn_1;
      LinearLayoutCompat llcBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (llcBtn1 == null) {
        break missingId;
      }

      id = R.id.quiz_count_progress;
      // The result is assigned straight to LinearProgressIndicator; if the element at this id were
      // another view type, this line would throw ClassCastException instead of taking the
      // missing-id path.
      LinearProgressIndicator quizCountProgress = ViewBindings.findChildViewById(rootView, id);
      if (quizCountProgress == null) {
        break missingId;
      }

      id = R.id.tv_ad_reward_1;
      AppCompatTextView tvAdReward1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdReward1 == null) {
        break missingId;
      }

      id = R.id.tv_ad_reward_2;
      ImageView tvAdReward2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdReward2 == null) {
        break missingId;
      }

      id = R.id.tv_ad_reward_3;
      AppCompatTextView tvAdReward3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdReward3 == null) {
        break missingId;
      }

      id = R.id.tv_btn1_content;
      AppCompatTextView tvBtn1Content = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn1Content == null) {
        break missingId;
      }

      id = R.id.tv_btn_2;
      AppCompatTextView tvBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn2 == null) {
        break missingId;
      }

      id = R.id.tv_gift_big_level;
      AppCompatTextView tvGiftBigLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftBigLevel == null) {
        break missingId;
      }

      id = R.id.tv_gift_middle_level;
      AppCompatTextView tvGiftMiddleLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftMiddleLevel == null) {
        break missingId;
      }

      id = R.id.tv_gift_small_level;
      AppCompatTextView tvGiftSmallLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSmallLevel == null) {
        break missingId;
      }

      id = R.id.tv_gold_count;
      AppCompatTextView tvGoldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldCount == null) {
        break missingId;
      }

      id = R.id.tv_level;
      AppCompatTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      AppCompatTextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_big;
      AppCompatTextView tvTitleBig = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBig == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; many neighbours share
      // the type AppCompatTextView, so a swap would still compile and put the wrong view in a
      // field.
      return new QuizLevelChangeBinding((ConstraintLayout) rootView, clProgress, guildLine2,
          guildLine6, ivBgError, ivContentImage, ivGiftBig, ivGiftImage, ivGiftMiddle, ivGiftSmall,
          llcBtn1, quizCountProgress, tvAdReward1, tvAdReward2, tvAdReward3, tvBtn1Content,
          tvBtn2, tvGiftBigLevel, tvGiftMiddleLevel, tvGiftSmallLevel, tvGoldCount, tvLevel, tvQuit,
          tvSecondTitle, tvTitle, tvTitleBig);
    }
    // Reached only through a break; getResourceName gives the package-qualified name of the
    // missing id, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static QuizLevelChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLevelChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's ConstraintLayout, which bind then
    // casts; adding it to parent afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quiz_level_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
