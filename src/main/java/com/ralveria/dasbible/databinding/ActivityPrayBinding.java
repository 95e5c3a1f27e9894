/*
 * Binds the thirteen child views of the activity_pray layout, under a CoordinatorLayout root, to
 * public non-null fields. inflate creates the tree and hands it to bind. bind resolves each id in
 * declaration order, and the private constructor runs only after the last lookup, topBg, succeeds.
 * If one id is absent, bind stops at it and throws, naming that id.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ActivityPrayBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout; it is the view passed to bind, not a looked-up
   * child.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView prayBack;

  @NonNull
  public final ImageView prayBg;

  @NonNull
  public final ImageView prayBgm;

  /**
   * Declared as plain View, so the layout may use any view class under this id without breaking
   * the lookup; the same holds for prayBottomGradient.
   */
  @NonNull
  public final View prayBottomBtnBg;

  @NonNull
  public final View prayBottomGradient;

  @NonNull
  public final AppCompatTextView prayContent;

  @NonNull
  public final AppCompatTextView prayContentDetail;

  @NonNull
  public final TextView prayContentFrom;

  @NonNull
  public final TextView prayContentFrom2;

  @NonNull
  public final TextView prayGreetings;

  @NonNull
  public final NestedScrollView prayNestedScrollView;

  @NonNull
  public final Space praySpace;

  @NonNull
  public final AppCompatImageView topBg;

  /**
   * Single-argument form: with no parent, no layout parameters come from a container and the root
   * stays unattached.
   */
  @NonNull
  public static ActivityPrayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent with attachToRoot true would return parent itself. Keeping it false
    // gives bind the layout's own root, while parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_pray, parent, false);
    // Passing attachToParent true with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind calls this, after all thirteen lookups succeed, so none of the fields can hold null.
   */
  private ActivityPrayBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView prayBack,
      @NonNull ImageView prayBg, @NonNull ImageView prayBgm, @NonNull View prayBottomBtnBg,
      @NonNull View prayBottomGradient, @NonNull AppCompatTextView prayContent,
      @NonNull AppCompatTextView prayContentDetail, @NonNull TextView prayContentFrom,
      @NonNull TextView prayContentFrom2, @NonNull TextView prayGreetings,
      @NonNull NestedScrollView prayNestedScrollView, @NonNull Space praySpace,
      @NonNull AppCompatImageView topBg) {
    this.rootView = rootView;
    this.prayBack = prayBack;
    this.prayBg = prayBg;
    this.prayBgm = prayBgm;
    this.prayBottomBtnBg = prayBottomBtnBg;
    this.prayBottomGradient = prayBottomGradient;
    this.prayContent = prayContent;
    this.prayContentDetail = prayContentDetail;
    this.prayContentFrom = prayContentFrom;
    this.prayContentFrom2 = prayContentFrom2;
    this.prayGreetings = prayGreetings;
    this.prayNestedScrollView = prayNestedScrollView;
    this.praySpace = praySpace;
    this.topBg = topBg;
  }

  @NonNull
  public static ActivityPrayBinding bind(@NonNull View rootView) {
    // The last looked-up id is kept so a missing view can be reported by name.
    int id;
    // Control leaves this labeled block either through the return at its end or through a break,
    // and only a break reaches the throw below. Example: with pray_bgm absent, the first two
    // lookups pass, id becomes R.id.pray_bgm, the break fires, and pray_bottom_btn_bg onward are
    // never checked.
    missingId: {
      id = R.id.pray_back;
      ImageView prayBack = ViewBindings.findChildViewById(rootView, id);
      if (prayBack == null) {
        break missingId;
      }

      id = R.id.pray_bg;
      ImageView prayBg = ViewBindings.findChildViewById(rootView, id);
      if (prayBg == null) {
        break missingId;
      }

      id = R.id.pray_bgm;
      ImageView prayBgm = ViewBindings.findChildViewById(rootView, id);
      if (prayBgm == null) {
        break missingId;
      }

      id = R.id.pray_bottom_btn_bg;
      View prayBottomBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (prayBottomBtnBg == null) {
        break missingId;
      }

      id = R.id.pray_bottom_gradient;
      View prayBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (prayBottomGradient == null) {
        break missingId;
      }

      id = R.id.pray_content;
      AppCompatTextView prayContent = ViewBindings.findChildViewById(rootView, id);
      if (prayContent == null) {
        break missingId;
      }

      id = R.id.pray_content_detail;
      AppCompatTextView prayContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (prayContentDetail == null) {
        break missingId;
      }

      id = R.id.pray_content_from;
      TextView prayContentFrom = ViewBindings.findChildViewById(rootView, id);
      if (prayContentFrom == null) {
        break missingId;
      }

      id = R.id.pray_content_from2;
      TextView prayContentFrom2 = ViewBindings.findChildViewById(rootView, id);
      if (prayContentFrom2 == null) {
        break missingId;
      }

      id = R.id.pray_greetings;
      TextView prayGreetings = ViewBindings.findChildViewById(rootView, id);
      if (prayGreetings == null) {
        break missingId;
      }

      id = R.id.pray_nested_scroll_view;
      // The generic lookup is cast to NestedScrollView at this assignment, so a different class
      // under this id throws ClassCastException instead of breaking out.
      NestedScrollView prayNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (prayNestedScrollView == null) {
        break missingId;
      }

      id = R.id.pray_space;
      Space praySpace = ViewBindings.findChildViewById(rootView, id);
      if (praySpace == null) {
        break missingId;
      }

      id = R.id.top_bg;
      AppCompatImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // rootView is cast to CoordinatorLayout, so the layout's root element must keep that type or
      // this line throws ClassCastException.
      return new ActivityPrayBinding((CoordinatorLayout) rootView, prayBack, prayBg, prayBgm,
          prayBottomBtnBg, prayBottomGradient, prayContent, prayContentDetail, prayContentFrom,
          prayContentFrom2, prayGreetings, prayNestedScrollView, praySpace, topBg);
    }
    // id was set just before the break, so the resource name looked up here always belongs to the
    // view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
