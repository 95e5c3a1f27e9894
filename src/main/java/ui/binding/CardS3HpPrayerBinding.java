/*
 * Wraps the card_s3_hp_prayer layout in an object whose final fields point at its ConstraintLayout
 * root and ten named child views. The inflate overloads inflate the layout and pass the result to
 * bind, which is also the entry point for a view inflated elsewhere. bind resolves the children in
 * a fixed order and stops at the first one it cannot find, throwing NullPointerException with that
 * view's resource name, so a returned binding never holds a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class CardS3HpPrayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAmen;

  @NonNull
  public final AppCompatImageView ivRef;

  @NonNull
  public final ShapeableImageView sivBg;

  @NonNull
  public final AppCompatTextView tvAmen;

  @NonNull
  public final AppCompatTextView tvPrayer;

  @NonNull
  public final AppCompatTextView tvRef;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserNum;

  @NonNull
  public final View vwAmen;

  @NonNull
  public final View vwBg;

  /**
   * Stores the references as given with no checks; bind is the path that checks each one was found
   * under the root.
   */
  public CardS3HpPrayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAmen, @NonNull AppCompatImageView ivRef,
      @NonNull ShapeableImageView sivBg, @NonNull AppCompatTextView tvAmen,
      @NonNull AppCompatTextView tvPrayer, @NonNull AppCompatTextView tvRef,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserNum,
      @NonNull View vwAmen, @NonNull View vwBg) {
    this.rootView = rootView;
    this.ivAmen = ivAmen;
    this.ivRef = ivRef;
    this.sivBg = sivBg;
    this.tvAmen = tvAmen;
    this.tvPrayer = tvPrayer;
    this.tvRef = tvRef;
    this.tvTitle = tvTitle;
    this.tvUserNum = tvUserNum;
    this.vwAmen = vwAmen;
    this.vwBg = vwBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardS3HpPrayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root stays detached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardS3HpPrayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so that bind always receives the layout's own root
    // rather than the parent, which is what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.card_s3_hp_prayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardS3HpPrayerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the error path below with id still holding
    // the id just searched; only a full pass reaches the return.
    missingId: {
      id = R.id.ivAmen;
      AppCompatImageView ivAmen = ViewBindings.findChildViewById(rootView, id);
      if (ivAmen == null) {
        break missingId;
      }

      id = R.id.ivRef;
      AppCompatImageView ivRef = ViewBindings.findChildViewById(rootView, id);
      if (ivRef == null) {
        break missingId;
      }

      id = R.id.sivBg;
      ShapeableImageView sivBg = ViewBindings.findChildViewById(rootView, id);
      if (sivBg == null) {
        break missingId;
      }

      id = R.id.tvAmen;
      AppCompatTextView tvAmen = ViewBindings.findChildViewById(rootView, id);
      if (tvAmen == null) {
        break missingId;
      }

      id = R.id.tvPrayer;
      AppCompatTextView tvPrayer = ViewBindings.findChildViewById(rootView, id);
      if (tvPrayer == null) {
        break missingId;
      }

      id = R.id.tvRef;
      AppCompatTextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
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

      id = R.id.vwAmen;
      View vwAmen = ViewBindings.findChildViewById(rootView, id);
      if (vwAmen == null) {
        break missingId;
      }

      id = R.id.vwBg;
      View vwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      // Every child was found; the root is cast to ConstraintLayout, so a root of any other type
      // throws ClassCastException here.
      return new CardS3HpPrayerBinding((ConstraintLayout) rootView, ivAmen, ivRef, sivBg, tvAmen,
          tvPrayer, tvRef, tvTitle, tvUserNum, vwAmen, vwBg);
    }
    // Example: if ivRef is absent, the break at the second lookup leaves id equal to R.id.ivRef,
    // the message names that resource, and sivBg through vwBg are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
