/*
 * Collects the dialog layout's root ConstraintLayout and its six required children into final
 * fields: a background image, a close image and four text views. Either inflate overload inflates
 * the layout and hands its root to bind. bind looks the children up by id one after another and
 * returns the binding only when all six are present; otherwise it throws NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

public final class FloatWindowPermTipBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as AppCompatImageView while ivClose is a plain ImageView, so bind casts each to its own
   * type and fails with ClassCastException on a mismatch.
   */
  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvSettingNow;

  public FloatWindowPermTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull ImageView ivClose, @NonNull TextView subTitle,
      @NonNull TextView title, @NonNull TextView tvLater, @NonNull TextView tvSettingNow) {
    this.root = rootView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.subTitle = subTitle;
    this.title = title;
    this.tvLater = tvLater;
    this.tvSettingNow = tvSettingNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Satisfies ViewBinding by returning the root field itself.
    return root;
  }

  @NonNull
  public static FloatWindowPermTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowPermTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. A null parent is allowed as long as
    // attachToParent is false, since addView below is the only use that needs it.
    View root = inflater.inflate(R.layout.dialog_float_window_perm_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowPermTipBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // title is looked up fourth. If iv_bg, iv_close and sub_title resolve but title does not,
      // the exception names title, and tv_later and tv_setting_now are skipped.
      id = R.id.title;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_setting_now;
      TextView tvSettingNow = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSettingNow == null) {
        break missingId;
      }

      return new FloatWindowPermTipBinding((ConstraintLayout) rootView, ivBg, ivClose, subTitle,
          title, tvLater, tvSettingNow);
    }
    // id still holds the id of the failed lookup when control reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
