/*
 * Inflates the dialog_community layout, or wraps a view already inflated from it, and holds its
 * ConstraintLayout root and nine descendant views in final typed fields. Both inflate overloads
 * hand the new root to bind. bind looks each view up by id and calls the constructor only after
 * all of them are found, so a caller gets either a fully populated binding or an exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.UnderLineTextView;

public final class CommunityDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView btnBg;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final UnderLineTextView content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMailer;

  @NonNull
  public final ImageView title;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final ShapeableImageView userAvant;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Stores the views exactly as given and does no lookup or null check of its own; bind is the
   * path that ensures each argument was found under rootView.
   */
  public CommunityDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBg,
      @NonNull TextView confirmBtn, @NonNull UnderLineTextView content, @NonNull ImageView ivClose,
      @NonNull ImageView ivMailer, @NonNull ImageView title, @NonNull TextView tvAd,
      @NonNull ShapeableImageView userAvant, @NonNull AppCompatTextView userName) {
    this.root = rootView;
    this.btnBg = btnBg;
    this.confirmBtn = confirmBtn;
    this.content = content;
    this.ivClose = ivClose;
    this.ivMailer = ivMailer;
    this.title = title;
    this.tvAd = tvAd;
    this.userAvant = userAvant;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflater builds no layout params from a container and the root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from
    // parent while leaving attachment to the next lines; attachToParent true therefore requires a
    // non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityDialogBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    // Lookups run in field order, so when several views are absent the exception names the first
    // one checked, btn_bg before confirm_btn and so on.
    missingId: {
      id = R.id.btn_bg;
      ImageView btnBg = ViewBindings.findChildViewById(rootView, id);
      if (btnBg == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content;
      UnderLineTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_mailer;
      ImageView ivMailer = ViewBindings.findChildViewById(rootView, id);
      if (ivMailer == null) {
        break missingId;
      }

      id = R.id.title;
      ImageView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.user_avant;
      ShapeableImageView userAvant = ViewBindings.findChildViewById(rootView, id);
      if (userAvant == null) {
        break missingId;
      }

      id = R.id.user_name;
      AppCompatTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; a root of any other type
      // fails here with ClassCastException, after all nine lookups have succeeded.
      return new CommunityDialogBinding((ConstraintLayout) rootView, btnBg, confirmBtn, content,
          ivClose, ivMailer, title, tvAd, userAvant, userName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // confirm_btn is reported by that name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
