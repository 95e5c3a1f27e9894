/*
 * Binds the layout_quiz_notification layout: a RelativeLayout root with ImageViews ivBg and
 * ivSwap, a LinearLayout llSwap and TextViews tvA, tvB, tvContent and tvSwap. inflate inflates
 * without attaching, adds the result to the parent on request and hands the root to bind. bind
 * resolves the ids in declaration order and uses the root itself as llContainer. It throws
 * NullPointerException with the first missing id's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutQuizNotificationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSwap;

  /**
   * Not a separate child: bind assigns the root, so this field equals rootView.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final LinearLayout llSwap;

  @NonNull
  public final TextView tvA;

  @NonNull
  public final TextView tvB;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSwap;

  public LayoutQuizNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivSwap, @NonNull RelativeLayout llContainer,
      @NonNull LinearLayout llSwap, @NonNull TextView tvA, @NonNull TextView tvB,
      @NonNull TextView tvContent, @NonNull TextView tvSwap) {
    this.rootView = rootView;
    this.ivBg = ivBg;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuizNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuizNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; a non-null parent here only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.layout_quiz_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuizNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivSwap;
      ImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, between the ivSwap and
      // llSwap lookups, rather than raising a missing-id error.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.llSwap;
      LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
      if (llSwap == null) {
        break missingId;
      }

      // tvA and tvB are separate required ids; if both are absent only tvA is reported, since the
      // first break ends the block.
      id = R.id.tvA;
      TextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tvB;
      TextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSwap;
      TextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share the TextView type,
      // so swapping two would still compile and quietly bind the wrong views.
      return new LayoutQuizNotificationBinding((RelativeLayout) rootView, ivBg, ivSwap, llContainer,
          llSwap, tvA, tvB, tvContent, tvSwap);
    }
    // For example, a missing tvSwap gives a message ending in that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
