/*
 * Binds the layout_quiz_notification_fw layout: a ConstraintLayout root with four image views, a
 * LinearLayout and four text views. inflate produces the root and always routes it through bind,
 * the same method callers use for a root they inflated themselves. bind resolves the nine children
 * one by one, takes llContainer straight from the root, and on the first absent child throws
 * NullPointerException with that child's resource name, so a returned binding has no null field.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class LayoutQuizNotificationFwBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCloseFw;

  @NonNull
  public final AppCompatImageView ivCloseFwExpand;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSwap;

  /**
   * Holds the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LinearLayout llSwap;

  @NonNull
  public final AppCompatTextView tvA;

  @NonNull
  public final AppCompatTextView tvB;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvSwap;

  /**
   * Takes the views as given; nothing here checks that llContainer is rootView or that the views
   * share a layout, which bind arranges.
   */
  public LayoutQuizNotificationFwBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCloseFw, @NonNull AppCompatImageView ivCloseFwExpand,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSwap,
      @NonNull ConstraintLayout llContainer, @NonNull LinearLayout llSwap,
      @NonNull AppCompatTextView tvA, @NonNull AppCompatTextView tvB,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvSwap) {
    this.rootView = rootView;
    this.ivCloseFw = ivCloseFw;
    this.ivCloseFwExpand = ivCloseFwExpand;
    this.ivIcon = ivIcon;
    this.ivSwap = ivSwap;
    this.llContainer = llContainer;
    this.llSwap = llSwap;
    this.tvA = tvA;
    this.tvB = tvB;
    this.tvContent = tvContent;
    this.tvSwap = tvSwap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizNotificationFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens below, so inflate's return stays the
    // layout root.
    View root = inflater.inflate(R.layout.layout_quiz_notification_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizNotificationFwBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches; the first null result breaks out with id naming that
    // view, and no later step runs.
    missingId: {
      id = R.id.iv_close_fw;
      AppCompatImageView ivCloseFw = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFw == null) {
        break missingId;
      }

      id = R.id.iv_close_fw_expand;
      AppCompatImageView ivCloseFwExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFwExpand == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSwap;
      AppCompatImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      // A cast, not a lookup: the root is llContainer, so it is never searched for by id.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.llSwap;
      LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
      if (llSwap == null) {
        break missingId;
      }

      id = R.id.tvA;
      AppCompatTextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tvB;
      AppCompatTextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSwap;
      AppCompatTextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      // The root is cast again here; the earlier cast already proved it a ConstraintLayout, so
      // this one cannot fail.
      return new LayoutQuizNotificationFwBinding((ConstraintLayout) rootView, ivCloseFw,
          ivCloseFwExpand, ivIcon, ivSwap, llContainer, llSwap, tvA, tvB, tvContent, tvSwap);
    }
    // Example: if tvB is absent, the lookups for the four images, llSwap and tvA succeed, id stays
    // at R.id.tvB, and tvContent and tvSwap are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
