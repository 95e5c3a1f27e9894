/*
 * Binds the layout_custom_toast layout, giving callers its root ConstraintLayout and twelve
 * further view references in typed final fields. Both inflate overloads inflate the layout and
 * delegate to bind, which fetches each required child by id and either builds the binding or
 * throws a NullPointerException naming the first absent id. The container field is not searched
 * for: it is the root itself, so container and rootView always refer to one object. The eight bar
 * images are looked up in numbered order, after readAni and before the two text views.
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

import com.ralveria.dasbible.R;

public final class LayoutCustomToastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the root view a second time under another name; bind fills it from rootView, not from an
   * id lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView readAni;

  @NonNull
  public final AppCompatImageView readAniBar1;

  @NonNull
  public final AppCompatImageView readAniBar2;

  @NonNull
  public final AppCompatImageView readAniBar3;

  @NonNull
  public final AppCompatImageView readAniBar4;

  @NonNull
  public final AppCompatImageView readAniBar5;

  @NonNull
  public final AppCompatImageView readAniBar6;

  @NonNull
  public final AppCompatImageView readAniBar7;

  @NonNull
  public final AppCompatImageView readAniBar8;

  @NonNull
  public final AppCompatTextView toastDesc;

  @NonNull
  public final AppCompatTextView toastTitle;

  /**
   * Each argument fills the field at the same position: ivReadAni1 becomes readAni, the
   * ivReadAniBar arguments fill the numbered bars, and the tv arguments become toastDesc and
   * toastTitle.
   */
  public LayoutCustomToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivReadAni1,
      @NonNull AppCompatImageView ivReadAniBar1, @NonNull AppCompatImageView ivReadAniBar2,
      @NonNull AppCompatImageView ivReadAniBar3, @NonNull AppCompatImageView ivReadAniBar4,
      @NonNull AppCompatImageView ivReadAniBar5, @NonNull AppCompatImageView ivReadAniBar6,
      @NonNull AppCompatImageView ivReadAniBar7, @NonNull AppCompatImageView ivReadAniBar8,
      @NonNull AppCompatTextView tvToastDesc, @NonNull AppCompatTextView tvToastTitle) {
    this.rootView = rootView;
    this.container = container;
    this.readAni = ivReadAni1;
    this.readAniBar1 = ivReadAniBar1;
    this.readAniBar2 = ivReadAniBar2;
    this.readAniBar3 = ivReadAniBar3;
    this.readAniBar4 = ivReadAniBar4;
    this.readAniBar5 = ivReadAniBar5;
    this.readAniBar6 = ivReadAniBar6;
    this.readAniBar7 = ivReadAniBar7;
    this.readAniBar8 = ivReadAniBar8;
    this.toastDesc = tvToastDesc;
    this.toastTitle = tvToastTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root comes back detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so bind always
    // receives the toast root and never the parent.
    View root = inflater.inflate(R.layout.layout_custom_toast, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomToastBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    // Control leaves this block only by a break after a failed lookup; the success path returns
    // from inside it.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when every child is present.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Each step overwrites id before searching, so at a break id holds exactly the view that was
      // missing.
      id = R.id.ivReadAni1;
      AppCompatImageView readAni = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAni == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar1;
      AppCompatImageView readAniBar1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar1 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar2;
      AppCompatImageView readAniBar2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar2 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar3;
      AppCompatImageView readAniBar3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar3 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar4;
      AppCompatImageView readAniBar4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar4 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar5;
      AppCompatImageView readAniBar5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar5 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar6;
      AppCompatImageView readAniBar6 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar6 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar7;
      AppCompatImageView readAniBar7 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar7 == null) {
        break missingId;
      }

      id = R.id.ivReadAniBar8;
      AppCompatImageView readAniBar8 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (readAniBar8 == null) {
        break missingId;
      }

      id = R.id.tvToastDesc;
      AppCompatTextView toastDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (toastDesc == null) {
        break missingId;
      }

      id = R.id.tvToastTitle;
      AppCompatTextView toastTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (toastTitle == null) {
        break missingId;
      }

      // rootView is cast again for the first argument; both casts give the same object, so getRoot
      // and container agree.
      return new LayoutCustomToastBinding((ConstraintLayout) rootView, container, readAni,
          readAniBar1, readAniBar2, readAniBar3, readAniBar4, readAniBar5, readAniBar6, readAniBar7,
          readAniBar8, toastDesc, toastTitle);
    }
    // The message carries the resource name of the failed id, not its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
