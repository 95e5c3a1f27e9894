/*
 * Binds a layout with a CoordinatorLayout root whose descendants include an app bar, a toolbar, a
 * nested scroll view, several prayer text views, background images, a bottom gradient and button
 * area, and an ad container. Both inflate overloads inflate the layout and hand the root to bind.
 * bind looks up all 22 descendants by id in one fixed order. It then either constructs the binding
 * or throws a NullPointerException naming the first id it did not find. The class only holds
 * references; it sets no text, images or listeners.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.LibOutTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrayBinding implements ViewBinding {
  /**
   * The inflated or supplied root, returned unchanged by getRoot. Its class must be
   * CoordinatorLayout, or bind fails on the final cast.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clBottomAmen;

  @NonNull
  public final AppCompatImageView ivPrayType;

  /**
   * Typed as the appcompat Toolbar, not the framework one, so the layout's view with this id must
   * be that class or a subclass of it.
   */
  @NonNull
  public final Toolbar llTitle;

  @NonNull
  public final ImageView prayBack;

  @NonNull
  public final AppCompatImageView prayBg;

  @NonNull
  public final ImageView prayBgm;

  @NonNull
  public final TextView prayBottomBtnBg;

  /**
   * Typed only as View, so callers get no subclass methods, and any view class in the layout
   * satisfies the lookup.
   */
  @NonNull
  public final View prayBottomGradient;

  /**
   * The layout's views with this id and pray_content_from must be LibOutTextView instances.
   * Otherwise the typed assignment in bind throws a ClassCastException instead of reporting a
   * missing view.
   */
  @NonNull
  public final LibOutTextView prayContent;

  @NonNull
  public final AppCompatTextView prayContentDetail;

  @NonNull
  public final LibOutTextView prayContentFrom;

  @NonNull
  public final AppCompatTextView prayContentFrom2;

  @NonNull
  public final AppCompatTextView prayGreetings;

  /**
   * NestedScrollView comes from androidx core's widget package, so the layout must use that class
   * rather than the framework ScrollView.
   */
  @NonNull
  public final NestedScrollView prayNestedScrollView;

  @NonNull
  public final Space praySpace;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  @NonNull
  public final AppCompatTextView tvInspiration;

  @NonNull
  public final AppCompatTextView tvInspirationStr;

  @NonNull
  public final AppCompatTextView tvPray;

  @NonNull
  public final AppCompatTextView tvVerse;

  /**
   * Stores every reference as given, without checks. bind is the path that guarantees each
   * argument was found, so a direct caller must supply all 23 non-null views itself.
   */
  public PrayBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout adViewContainer,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clBottomAmen,
      @NonNull AppCompatImageView ivPrayType, @NonNull Toolbar llTitle, @NonNull ImageView prayBack,
      @NonNull AppCompatImageView prayBg, @NonNull ImageView prayBgm,
      @NonNull TextView prayBottomBtnBg, @NonNull View prayBottomGradient,
      @NonNull LibOutTextView prayContent, @NonNull AppCompatTextView prayContentDetail,
      @NonNull LibOutTextView prayContentFrom, @NonNull AppCompatTextView prayContentFrom2,
      @NonNull AppCompatTextView prayGreetings, @NonNull NestedScrollView prayNestedScrollView,
      @NonNull Space praySpace, @NonNull AppCompatTextView toolbarTitle,
      @NonNull AppCompatTextView tvInspiration, @NonNull AppCompatTextView tvInspirationStr,
      @NonNull AppCompatTextView tvPray, @NonNull AppCompatTextView tvVerse) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appBarLayout = appBarLayout;
    this.clBottomAmen = clBottomAmen;
    this.ivPrayType = ivPrayType;
    this.llTitle = llTitle;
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
    this.toolbarTitle = toolbarTitle;
    this.tvInspiration = tvInspiration;
    this.tvInspirationStr = tvInspirationStr;
    this.tvPray = tvPray;
    this.tvVerse = tvVerse;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrayBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root gets no layout params from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is handed to the inflater only for layout params, and attachToRoot stays false.
    // Attaching happens below with addView, so a true attachToParent with a null parent throws a
    // NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_pray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrayBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      // Each step stores the id before looking it up, so after any break the variable names
      // exactly the view that failed. A layout missing both appBarLayout and tvVerse reports
      // appBarLayout, because it comes first.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clBottomAmen;
      ConstraintLayout clBottomAmen = ViewBindings.findChildViewById(rootView, id);
      if (clBottomAmen == null) {
        break missingId;
      }

      id = R.id.ivPrayType;
      AppCompatImageView ivPrayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPrayType == null) {
        break missingId;
      }

      id = R.id.llTitle;
      Toolbar llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pray_back;
      ImageView prayBack = ViewBindings.findChildViewById(rootView, id);
      if (prayBack == null) {
        break missingId;
      }

      id = R.id.pray_bg;
      AppCompatImageView prayBg = ViewBindings.findChildViewById(rootView, id);
      if (prayBg == null) {
        break missingId;
      }

      id = R.id.pray_bgm;
      ImageView prayBgm = ViewBindings.findChildViewById(rootView, id);
      if (prayBgm == null) {
        break missingId;
      }

      id = R.id.pray_bottom_btn_bg;
      TextView prayBottomBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (prayBottomBtnBg == null) {
        break missingId;
      }

      id = R.id.pray_bottom_gradient;
      View prayBottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (prayBottomGradient == null) {
        break missingId;
      }

      id = R.id.pray_content;
      // The generic lookup takes its type from the variable, so a view with this id of another
      // class fails with a ClassCastException here rather than with the missing-view message.
      LibOutTextView prayContent = ViewBindings.findChildViewById(rootView, id);
      if (prayContent == null) {
        break missingId;
      }

      id = R.id.pray_content_detail;
      AppCompatTextView prayContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (prayContentDetail == null) {
        break missingId;
      }

      id = R.id.pray_content_from;
      LibOutTextView prayContentFrom = ViewBindings.findChildViewById(rootView, id);
      if (prayContentFrom == null) {
        break missingId;
      }

      id = R.id.pray_content_from2;
      AppCompatTextView prayContentFrom2 = ViewBindings.findChildViewById(rootView, id);
      if (prayContentFrom2 == null) {
        break missingId;
      }

      id = R.id.pray_greetings;
      AppCompatTextView prayGreetings = ViewBindings.findChildViewById(rootView, id);
      if (prayGreetings == null) {
        break missingId;
      }

      id = R.id.pray_nested_scroll_view;
      NestedScrollView prayNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (prayNestedScrollView == null) {
        break missingId;
      }

      id = R.id.pray_space;
      Space praySpace = ViewBindings.findChildViewById(rootView, id);
      if (praySpace == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvInspiration;
      AppCompatTextView tvInspiration = ViewBindings.findChildViewById(rootView, id);
      if (tvInspiration == null) {
        break missingId;
      }

      id = R.id.tvInspirationStr;
      AppCompatTextView tvInspirationStr = ViewBindings.findChildViewById(rootView, id);
      if (tvInspirationStr == null) {
        break missingId;
      }

      id = R.id.tvPray;
      AppCompatTextView tvPray = ViewBindings.findChildViewById(rootView, id);
      if (tvPray == null) {
        break missingId;
      }

      id = R.id.tvVerse;
      AppCompatTextView tvVerse = ViewBindings.findChildViewById(rootView, id);
      if (tvVerse == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root cast comes last, so a wrong root
      // class shows up only after every child was found.
      return new PrayBinding((CoordinatorLayout) rootView, adViewContainer, appBarLayout,
          clBottomAmen, ivPrayType, llTitle, prayBack, prayBg, prayBgm, prayBottomBtnBg,
          prayBottomGradient, prayContent, prayContentDetail, prayContentFrom, prayContentFrom2,
          prayGreetings, prayNestedScrollView, praySpace, toolbarTitle, tvInspiration,
          tvInspirationStr, tvPray, tvVerse);
    }
    // Turns the int id into its package-qualified resource name for the message, e.g.
    // "com.ralveria.dasbible:id/tvVerse".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
