/*
 * Wraps the dialog_answer_recovery view tree so callers reach its two images and seven text views
 * through typed final fields instead of repeated id lookups. A caller either calls inflate, which
 * builds the tree and hands it to bind, or calls bind directly on a tree it already has. bind
 * resolves every child by id and throws a NullPointerException naming the first id it cannot find.
 * Once built, the binding only holds references, and getRoot returns the root ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class AnswerRecoveryDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final ImageView goldImage;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView goldText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView recoveryText;

  @NonNull
  public final TextView thanksText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is null
   * and that the root is a ConstraintLayout.
   */
  public AnswerRecoveryDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClock, @NonNull ImageView ivGold, @NonNull TextView tvCountDown,
      @NonNull TextView tvGold, @NonNull TextView tvHint, @NonNull TextView tvLevel,
      @NonNull TextView tvRecovery, @NonNull TextView tvThanks, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clockImage = ivClock;
    this.goldImage = ivGold;
    this.countDownText = tvCountDown;
    this.goldText = tvGold;
    this.hintText = tvHint;
    this.levelText = tvLevel;
    this.recoveryText = tvRecovery;
    this.thanksText = tvThanks;
    this.titleText = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnswerRecoveryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerRecoveryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because inflate would otherwise return the parent
    // instead of the layout root. The parent is still passed so that layout params are generated
    // for the root. A true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_answer_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerRecoveryDialogBinding bind(@NonNull View rootView) {

    int id;
    // Each step writes id before searching, so a break leaves id naming the first missing view in
    // this order: if both ivGold and tvHint are absent, ivGold is reported.
    missingId: {
      id = R.id.ivClock;
      ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivGold;
      ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
      if (ivGold == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvGold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvRecovery;
      TextView tvRecovery = ViewBindings.findChildViewById(rootView, id);
      if (tvRecovery == null) {
        break missingId;
      }

      id = R.id.tvThanks;
      TextView tvThanks = ViewBindings.findChildViewById(rootView, id);
      if (tvThanks == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new AnswerRecoveryDialogBinding((ConstraintLayout) rootView, ivClock, ivGold,
          tvCountDown, tvGold, tvHint, tvLevel, tvRecovery, tvThanks, tvTitle);
    }
    // A missing tvCountDown gives "Missing required view with ID:
    // com.ralveria.dasbible:id/tvCountDown".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
