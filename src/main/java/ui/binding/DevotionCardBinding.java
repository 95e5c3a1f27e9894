/*
 * Holds typed references to the views of the card_s3_hp_devotion layout: four avatar images, a
 * portrait and a daily-word image, five text views, a background view and the ConstraintLayout
 * root. bind searches the root's descendants for each of the twelve child ids in a fixed order and
 * builds the binding only once all are found. The inflate overloads create the tree from the
 * layout resource and route its root through bind, so both paths share the same checks.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DevotionCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar1;

  @NonNull
  public final AppCompatImageView ivAvatar2;

  @NonNull
  public final AppCompatImageView ivAvatar3;

  @NonNull
  public final AppCompatImageView ivAvatar4;

  @NonNull
  public final AppCompatImageView ivDailyWord;

  @NonNull
  public final AppCompatImageView ivPortrait;

  @NonNull
  public final AppCompatTextView tvDailyWord;

  @NonNull
  public final AppCompatTextView tvDailyWordTip;

  @NonNull
  public final AppCompatTextView tvStart;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserNum;

  /**
   * vwBg is typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View vwBg;

  /**
   * The constructor only stores references and checks nothing; bind is the path that ensures each
   * one was found under rootView.
   */
  public DevotionCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar1, @NonNull AppCompatImageView ivAvatar2,
      @NonNull AppCompatImageView ivAvatar3, @NonNull AppCompatImageView ivAvatar4,
      @NonNull AppCompatImageView ivDailyWord, @NonNull AppCompatImageView ivPortrait,
      @NonNull AppCompatTextView tvDailyWord, @NonNull AppCompatTextView tvDailyWordTip,
      @NonNull AppCompatTextView tvStart, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvUserNum, @NonNull View vwBg) {
    this.rootView = rootView;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivAvatar4 = ivAvatar4;
    this.ivDailyWord = ivDailyWord;
    this.ivPortrait = ivPortrait;
    this.tvDailyWord = tvDailyWord;
    this.tvDailyWordTip = tvDailyWordTip;
    this.tvStart = tvStart;
    this.tvTitle = tvTitle;
    this.tvUserNum = tvUserNum;
    this.vwBg = vwBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevotionCardBinding bind(@NonNull View rootView) {
    // id always holds the id most recently searched for, which is the one that returned null when
    // control leaves the labeled block through break.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if both ivAvatar3 and tvTitle were
      // absent, only ivAvatar3 would be reported.
      id = R.id.ivAvatar1;
      AppCompatImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      AppCompatImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar3;
      AppCompatImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.ivAvatar4;
      AppCompatImageView ivAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar4 == null) {
        break missingId;
      }

      id = R.id.ivDailyWord;
      AppCompatImageView ivDailyWord = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyWord == null) {
        break missingId;
      }

      id = R.id.ivPortrait;
      AppCompatImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.tvDailyWord;
      // The found view is cast to the declared type at this assignment, so an id attached to a
      // view of another class throws ClassCastException instead of taking the null path.
      AppCompatTextView tvDailyWord = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyWord == null) {
        break missingId;
      }

      id = R.id.tvDailyWordTip;
      AppCompatTextView tvDailyWordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyWordTip == null) {
        break missingId;
      }

      id = R.id.tvStart;
      AppCompatTextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserNum;
      AppCompatTextView tvUserNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNum == null) {
        break missingId;
      }

      id = R.id.vwBg;
      View vwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a
      // ConstraintLayout throws ClassCastException here even after all children were found.
      return new DevotionCardBinding((ConstraintLayout) rootView, ivAvatar1, ivAvatar2, ivAvatar3,
          ivAvatar4, ivDailyWord, ivPortrait, tvDailyWord, tvDailyWordTip, tvStart, tvTitle,
          tvUserNum, vwBg);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact id
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DevotionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not applied and the view is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so root is the card's own top view; attaching happens separately
    // below so bind receives that view and not the parent.
    View root = inflater.inflate(R.layout.card_s3_hp_devotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
