/*
 * Binds the dialog_community layout to nine typed child views and its ConstraintLayout root.
 * inflate creates the tree and passes the root to bind. bind finds every child by id in a fixed
 * order. Only when all are present does it call the private constructor, which stores them in
 * final fields.
 */
package com.ralveria.dasbible.databinding;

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

public final class DialogCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBg;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Uses the project's UnderLineTextView class, so a plain TextView with id content would fail the
   * cast in bind.
   */
  @NonNull
  public final UnderLineTextView content;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMailer;

  /**
   * Typed as ImageView, not a text view, so bind needs the view with id title to be an ImageView.
   * Text cannot be set through this field.
   */
  @NonNull
  public final ImageView title;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final ShapeableImageView userAvant;

  @NonNull
  public final AppCompatTextView userName;

  /**
   * Only bind calls this, after each lookup has returned a non-null view.
   */
  private DialogCommunityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBg,
      @NonNull TextView confirmBtn, @NonNull UnderLineTextView content, @NonNull ImageView ivClose,
      @NonNull ImageView ivMailer, @NonNull ImageView title, @NonNull TextView tvAd,
      @NonNull ShapeableImageView userAvant, @NonNull AppCompatTextView userName) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static DialogCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The result is unattached and its root has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a false attach flag lets the inflater build layout params for the root
    // while still returning the root itself rather than parent. The root is then added by hand if
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so a break out of this block leaves it on the view that
    // was not found. Lookups stop at the first miss, so each call reports at most one absent id.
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

      // The cast succeeds only when the layout's root is a ConstraintLayout. Otherwise a
      // ClassCastException is thrown, even though all lookups passed.
      return new DialogCommunityBinding((ConstraintLayout) rootView, btnBg, confirmBtn, content,
          ivClose, ivMailer, title, tvAd, userAvant, userName);
    }
    // getResourceName gives a name of the form package:id/iv_mailer, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
