/*
 * Holds typed references to the views of the dialog_quiz_checkin layout, so callers can reach them
 * without doing their own lookups. Both inflate overloads end in bind. bind checks each required
 * id in a fixed order and, when all are found, passes every view to the constructor. Six included
 * day cells are wrapped in QuizCheckinSmallBinding and the seventh in LayoutQuizCheckinBigBinding,
 * so their inner views are reached through those nested bindings. A layout that lacks a required
 * id fails at bind time, not later at first use.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so a binding always reflects the view tree
 * it was bound to; a new tree needs a new instance.
 */
public final class DialogQuizCheckinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GridLayout glCheck;

  /**
   * icDay1 through icDay6 share one nested binding type, while icDay7 uses
   * LayoutQuizCheckinBigBinding, so code that loops over the days must treat the seventh
   * separately.
   */
  @NonNull
  public final QuizCheckinSmallBinding icDay1;

  @NonNull
  public final QuizCheckinSmallBinding icDay2;

  @NonNull
  public final QuizCheckinSmallBinding icDay3;

  @NonNull
  public final QuizCheckinSmallBinding icDay4;

  @NonNull
  public final QuizCheckinSmallBinding icDay5;

  @NonNull
  public final QuizCheckinSmallBinding icDay6;

  @NonNull
  public final LayoutQuizCheckinBigBinding icDay7;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivCenterBg;

  @NonNull
  public final ImageView ivClos;

  @NonNull
  public final ImageView ivGold;

  @NonNull
  public final LinearLayout llAddGold;

  @NonNull
  public final TextView tvAddGoldNum;

  @NonNull
  public final TextView tvButtonText;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvThanks;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final View vClose;

  /**
   * Stores the arguments without checks; only bind guarantees each one was found in the layout, so
   * a direct caller must supply non-null views itself.
   */
  public DialogQuizCheckinBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridLayout glCheck, @NonNull QuizCheckinSmallBinding icDay1,
      @NonNull QuizCheckinSmallBinding icDay2, @NonNull QuizCheckinSmallBinding icDay3,
      @NonNull QuizCheckinSmallBinding icDay4, @NonNull QuizCheckinSmallBinding icDay5,
      @NonNull QuizCheckinSmallBinding icDay6, @NonNull LayoutQuizCheckinBigBinding icDay7,
      @NonNull ImageView ivAd, @NonNull ImageView ivCenterBg, @NonNull ImageView ivClos,
      @NonNull ImageView ivGold, @NonNull LinearLayout llAddGold, @NonNull TextView tvAddGoldNum,
      @NonNull TextView tvButtonText, @NonNull TextView tvGold, @NonNull TextView tvLevel,
      @NonNull TextView tvThanks, @NonNull TextView tvVideo, @NonNull View vClose) {
    this.rootView = rootView;
    this.glCheck = glCheck;
    this.icDay1 = icDay1;
    this.icDay2 = icDay2;
    this.icDay3 = icDay3;
    this.icDay4 = icDay4;
    this.icDay5 = icDay5;
    this.icDay6 = icDay6;
    this.icDay7 = icDay7;
    this.ivAd = ivAd;
    this.ivCenterBg = ivCenterBg;
    this.ivClos = ivClos;
    this.ivGold = ivGold;
    this.llAddGold = llAddGold;
    this.tvAddGoldNum = tvAddGoldNum;
    this.tvButtonText = tvButtonText;
    this.tvGold = tvGold;
    this.tvLevel = tvLevel;
    this.tvThanks = tvThanks;
    this.tvVideo = tvVideo;
    this.vClose = vClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same ConstraintLayout that bind cast, and the view callers attach or show.
    return rootView;
  }

  @NonNull
  public static DialogQuizCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is not attached and gets no layout params from a parent;
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuizCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root rather than
    // the parent, which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_quiz_checkin, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuizCheckinBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several ids are missing the exception names the
      // first one in this sequence.
      id = R.id.glCheck;
      GridLayout glCheck = ViewBindings.findChildViewById(rootView, id);
      if (glCheck == null) {
        break missingId;
      }

      id = R.id.icDay1;
      View icDay1 = ViewBindings.findChildViewById(rootView, id);
      if (icDay1 == null) {
        break missingId;
      }
      // Each included layout is bound right after it is found, so a failure inside the nested bind
      // surfaces before any later top-level id is checked.
      QuizCheckinSmallBinding binding_icDay1 = QuizCheckinSmallBinding.bind(icDay1);

      id = R.id.icDay2;
      View icDay2 = ViewBindings.findChildViewById(rootView, id);
      if (icDay2 == null) {
        break missingId;
      }
      QuizCheckinSmallBinding binding_icDay2 = QuizCheckinSmallBinding.bind(icDay2);

      id = R.id.icDay3;
      View icDay3 = ViewBindings.findChildViewById(rootView, id);
      if (icDay3 == null) {
        break missingId;
      }
      QuizCheckinSmallBinding binding_icDay3 = QuizCheckinSmallBinding.bind(icDay3);

      id = R.id.icDay4;
      View icDay4 = ViewBindings.findChildViewById(rootView, id);
      if (icDay4 == null) {
        break missingId;
      }
      QuizCheckinSmallBinding binding_icDay4 = QuizCheckinSmallBinding.bind(icDay4);

      id = R.id.icDay5;
      View icDay5 = ViewBindings.findChildViewById(rootView, id);
      if (icDay5 == null) {
        break missingId;
      }
      QuizCheckinSmallBinding binding_icDay5 = QuizCheckinSmallBinding.bind(icDay5);

      id = R.id.icDay6;
      View icDay6 = ViewBindings.findChildViewById(rootView, id);
      if (icDay6 == null) {
        break missingId;
      }
      QuizCheckinSmallBinding binding_icDay6 = QuizCheckinSmallBinding.bind(icDay6);

      id = R.id.icDay7;
      View icDay7 = ViewBindings.findChildViewById(rootView, id);
      if (icDay7 == null) {
        break missingId;
      }
      LayoutQuizCheckinBigBinding binding_icDay7 = LayoutQuizCheckinBigBinding.bind(icDay7);

      id = R.id.ivAd;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivCenterBg;
      ImageView ivCenterBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterBg == null) {
        break missingId;
      }

      id = R.id.ivClos;
      ImageView ivClos = ViewBindings.findChildViewById(rootView, id);
      if (ivClos == null) {
        break missingId;
      }

      id = R.id.ivGold;
      ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.llAddGold;
      LinearLayout llAddGold = ViewBindings.findChildViewById(rootView, id);
      if (llAddGold == null) {
        break missingId;
      }

      id = R.id.tvAddGoldNum;
      TextView tvAddGoldNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGoldNum == null) {
        break missingId;
      }

      id = R.id.tvButtonText;
      TextView tvButtonText = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonText == null) {
        break missingId;
      }

      id = R.id.tvGold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvThanks;
      TextView tvThanks = ViewBindings.findChildViewById(rootView, id);
      if (tvThanks == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.vClose;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      // The cast expects the inflated root to be a ConstraintLayout; any other root type raises
      // ClassCastException here, after all twenty lookups have succeeded.
      return new DialogQuizCheckinBinding((ConstraintLayout) rootView, glCheck, binding_icDay1,
          binding_icDay2, binding_icDay3, binding_icDay4, binding_icDay5, binding_icDay6,
          binding_icDay7, ivAd, ivCenterBg, ivClos, ivGold, llAddGold, tvAddGoldNum, tvButtonText,
          tvGold, tvLevel, tvThanks, tvVideo, vClose);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, a
    // missing ivGold yields a message ending in a name of the form package:id/ivGold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
