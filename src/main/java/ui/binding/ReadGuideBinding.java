/*
 * Binds the layout_read_guide view tree to twenty-four typed child fields plus the root
 * ConstraintLayout. inflate builds the tree and hands it to bind. bind looks up every child by id
 * in a fixed order and throws a NullPointerException naming the first id it cannot find, so a
 * binding returned by bind has every field set. Several field names differ from their ids; for
 * instance, guideTitleText holds the tvGuideTitle3 view and background holds linearLBg. Anyone
 * searching the layout must therefore use the ids shown in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ReadGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Holds the view with id constGuide12; guide3 and guide4 below hold constGuide3 and constGuide4.
   */
  @NonNull
  public final ConstraintLayout guide12;

  @NonNull
  public final ConstraintLayout guide3;

  @NonNull
  public final ConstraintLayout guide4;

  @NonNull
  public final FrameLayout bookFrame;

  @NonNull
  public final AppCompatImageView guideImage;

  @NonNull
  public final AppCompatImageView handImage;

  /**
   * Fields ending in 3 hold the views whose ids end in 3, separate from handImage and
   * pressedDotImage, which come from ivHand and ivPressedDot.
   */
  @NonNull
  public final AppCompatImageView handImage3;

  @NonNull
  public final AppCompatImageView pressedDotImage;

  @NonNull
  public final AppCompatImageView pressedDotImage3;

  /**
   * The three zoom images come from ivZoomDown, ivZoomHand and ivZoomUp and, like every other
   * child, must exist for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView zoomDownImage;

  @NonNull
  public final AppCompatImageView zoomHandImage;

  @NonNull
  public final AppCompatImageView zoomUpImage;

  /**
   * Holds the view with id linearLBg, typed LinearLayoutCompat.
   */
  @NonNull
  public final LinearLayoutCompat background;

  /**
   * Holds the tabbar_book_chapter_name view, typed as a plain TextView, unlike the
   * AppCompatTextView fields below.
   */
  @NonNull
  public final TextView chapterNameText;

  @NonNull
  public final LinearLayoutCompat contentSelect;

  /**
   * Holds the tvGuideTitle3 view; this class has no title field without the 3 suffix.
   */
  @NonNull
  public final AppCompatTextView guideTitleText;

  @NonNull
  public final AppCompatTextView nextText;

  @NonNull
  public final AppCompatTextView nextText3;

  @NonNull
  public final AppCompatTextView nextText4;

  @NonNull
  public final AppCompatTextView skipText;

  @NonNull
  public final AppCompatTextView skipText3;

  @NonNull
  public final AppCompatTextView skipText4;

  @NonNull
  public final AppCompatTextView tipText;

  /**
   * Assigns the twenty-five arguments to fields in parameter order without checks; bind is what
   * guarantees they are non-null.
   */
  public ReadGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout constGuide12, @NonNull ConstraintLayout constGuide3,
      @NonNull ConstraintLayout constGuide4, @NonNull FrameLayout frameLBook,
      @NonNull AppCompatImageView ivGuide, @NonNull AppCompatImageView ivHand,
      @NonNull AppCompatImageView ivHand3, @NonNull AppCompatImageView ivPressedDot,
      @NonNull AppCompatImageView ivPressedDot3, @NonNull AppCompatImageView ivZoomDown,
      @NonNull AppCompatImageView ivZoomHand, @NonNull AppCompatImageView ivZoomUp,
      @NonNull LinearLayoutCompat linearLBg, @NonNull TextView tabbarBookChapterName,
      @NonNull LinearLayoutCompat tabbarContentSelect, @NonNull AppCompatTextView tvGuideTitle3,
      @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvNext3,
      @NonNull AppCompatTextView tvNext4, @NonNull AppCompatTextView tvSkip,
      @NonNull AppCompatTextView tvSkip3, @NonNull AppCompatTextView tvSkip4,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.content = clContent;
    this.guide12 = constGuide12;
    this.guide3 = constGuide3;
    this.guide4 = constGuide4;
    this.bookFrame = frameLBook;
    this.guideImage = ivGuide;
    this.handImage = ivHand;
    this.handImage3 = ivHand3;
    this.pressedDotImage = ivPressedDot;
    this.pressedDotImage3 = ivPressedDot3;
    this.zoomDownImage = ivZoomDown;
    this.zoomHandImage = ivZoomHand;
    this.zoomUpImage = ivZoomUp;
    this.background = linearLBg;
    this.chapterNameText = tabbarBookChapterName;
    this.contentSelect = tabbarContentSelect;
    this.guideTitleText = tvGuideTitle3;
    this.nextText = tvNext;
    this.nextText3 = tvNext3;
    this.nextText4 = tvNext4;
    this.skipText = tvSkip;
    this.skipText3 = tvSkip3;
    this.skipText4 = tvSkip4;
    this.tipText = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated with no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout root, not the parent. The
    // parent still supplies layout params, and attaching afterwards requires it to be non-null.
    View root = inflater.inflate(R.layout.layout_read_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadGuideBinding bind(@NonNull View rootView) {

    int id;
    // id is written before each search, so after a break it names the view that stopped the chain:
    // with both ivHand3 and tvNext absent, the message names ivHand3 because it is looked up
    // first.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.constGuide12;
      ConstraintLayout constGuide12 = ViewBindings.findChildViewById(rootView, id);
      if (constGuide12 == null) {
        break missingId;
      }

      id = R.id.constGuide3;
      ConstraintLayout constGuide3 = ViewBindings.findChildViewById(rootView, id);
      if (constGuide3 == null) {
        break missingId;
      }

      id = R.id.constGuide4;
      ConstraintLayout constGuide4 = ViewBindings.findChildViewById(rootView, id);
      if (constGuide4 == null) {
        break missingId;
      }

      id = R.id.frameLBook;
      // Each result is checked against the declared variable type, so a view of another class
      // under one of these ids throws ClassCastException instead of the missing-view exception.
      FrameLayout frameLBook = ViewBindings.findChildViewById(rootView, id);
      if (frameLBook == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      AppCompatImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.ivHand;
      AppCompatImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.ivHand3;
      AppCompatImageView ivHand3 = ViewBindings.findChildViewById(rootView, id);
      if (ivHand3 == null) {
        break missingId;
      }

      id = R.id.ivPressedDot;
      AppCompatImageView ivPressedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivPressedDot == null) {
        break missingId;
      }

      id = R.id.ivPressedDot3;
      AppCompatImageView ivPressedDot3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPressedDot3 == null) {
        break missingId;
      }

      id = R.id.ivZoomDown;
      AppCompatImageView ivZoomDown = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomDown == null) {
        break missingId;
      }

      id = R.id.ivZoomHand;
      AppCompatImageView ivZoomHand = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomHand == null) {
        break missingId;
      }

      id = R.id.ivZoomUp;
      AppCompatImageView ivZoomUp = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomUp == null) {
        break missingId;
      }

      id = R.id.linearLBg;
      LinearLayoutCompat linearLBg = ViewBindings.findChildViewById(rootView, id);
      if (linearLBg == null) {
        break missingId;
      }

      // The two tabbar ids use underscores, unlike the rest, and the exception message reports
      // them in that form because it is built from the resource name.
      id = R.id.tabbar_book_chapter_name;
      TextView tabbarBookChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tabbarBookChapterName == null) {
        break missingId;
      }

      id = R.id.tabbar_content_select;
      LinearLayoutCompat tabbarContentSelect = ViewBindings.findChildViewById(rootView, id);
      if (tabbarContentSelect == null) {
        break missingId;
      }

      id = R.id.tvGuideTitle3;
      AppCompatTextView tvGuideTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTitle3 == null) {
        break missingId;
      }

      // The Next and Skip texts are each looked up in three variants, plain, 3 and 4, and all six
      // must be present.
      id = R.id.tvNext;
      AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNext3;
      AppCompatTextView tvNext3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNext3 == null) {
        break missingId;
      }

      id = R.id.tvNext4;
      AppCompatTextView tvNext4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNext4 == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvSkip3;
      AppCompatTextView tvSkip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip3 == null) {
        break missingId;
      }

      id = R.id.tvSkip4;
      AppCompatTextView tvSkip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip4 == null) {
        break missingId;
      }

      id = R.id.tvTip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The root itself is never searched for,
      // only cast, so a root that is not a ConstraintLayout throws ClassCastException here.
      return new ReadGuideBinding((ConstraintLayout) rootView, clContent, constGuide12, constGuide3,
          constGuide4, frameLBook, ivGuide, ivHand, ivHand3, ivPressedDot, ivPressedDot3,
          ivZoomDown, ivZoomHand, ivZoomUp, linearLBg, tabbarBookChapterName, tabbarContentSelect,
          tvGuideTitle3, tvNext, tvNext3, tvNext4, tvSkip, tvSkip3, tvSkip4, tvTip);
    }
    // A missing tvSkip4 gives "Missing required view with ID: com.ralveria.dasbible:id/tvSkip4".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName runs only on failure, turning the numeric id into its package:type/name form
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
