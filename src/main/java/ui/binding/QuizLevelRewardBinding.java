/*
 * Binds a quiz reward layout rooted in a ConstraintLayout, exposing a plain background View, a
 * LinearLayoutCompat row, an image, a ConstraintLayout container and four text views. inflate
 * builds the tree and calls bind. bind looks up the eight children by id in a fixed order and
 * returns the binding only if all are found. Otherwise the first missing id is reported through a
 * thrown NullPointerException.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding object for {@code res/layout/fragment_quiz_level_reward.xml} layout file.
 */
public final class QuizLevelRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Held as plain View, so any view with this id is accepted with no type constraint beyond View.
   */
  @NonNull
  public final View btnBgView;

  /**
   * tvGoldCount is looked up from rootView directly, not from inside this row, so the binding does
   * not record or check whether it sits within it.
   */
  @NonNull
  public final LinearLayoutCompat clGoldCount;

  @NonNull
  public final AppCompatImageView iconAd;

  /**
   * Like every child here it is resolved from rootView, so bind does not check which container
   * holds tvBtnContent or iconAd.
   */
  @NonNull
  public final ConstraintLayout llcBtn1;

  @NonNull
  public final AppCompatTextView tvBtnContent;

  @NonNull
  public final AppCompatTextView tvGoldCount;

  @NonNull
  public final AppCompatTextView tvQuit;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Stores the nine views as passed, with no validation, so direct callers own the non-null
   * guarantee that bind otherwise provides.
   */
  public QuizLevelRewardBinding(@NonNull ConstraintLayout root, @NonNull View btnBgView,
      @NonNull LinearLayoutCompat clGoldCount, @NonNull AppCompatImageView iconAd,
      @NonNull ConstraintLayout llcBtn1, @NonNull AppCompatTextView tvBtnContent,
      @NonNull AppCompatTextView tvGoldCount, @NonNull AppCompatTextView tvQuit,
      @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.btnBgView = btnBgView;
    this.clGoldCount = clGoldCount;
    this.iconAd = iconAd;
    this.llcBtn1 = llcBtn1;
    this.tvBtnContent = tvBtnContent;
    this.tvGoldCount = tvGoldCount;
    this.tvQuit = tvQuit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuizLevelRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizLevelRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root; when attachToParent is
    // true, the add below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_quiz_level_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizLevelRewardBinding bind(@NonNull View rootView) {
    // Set before each of the eight lookups; after a break it holds the id whose lookup came back
    // null.
    int id;
    // Labeled block: a break leaves it on failure, while success returns from inside, so the code
    // after it is the failure path only.
    missingId: {
      // This order decides which id is reported when several are missing, from btn_bg_view first
      // to tv_title last.
      id = R.id.btn_bg_view;
      View btnBgView = ViewBindings.findChildViewById(rootView, id);
      if (btnBgView == null) {
        break missingId;
      }

      id = R.id.cl_gold_count;
      LinearLayoutCompat clGoldCount = ViewBindings.findChildViewById(rootView, id);
      if (clGoldCount == null) {
        break missingId;
      }

      id = R.id.icon_ad;
      AppCompatImageView iconAd = ViewBindings.findChildViewById(rootView, id);
      if (iconAd == null) {
        break missingId;
      }

      id = R.id.llc_btn_1;
      ConstraintLayout llcBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (llcBtn1 == null) {
        break missingId;
      }

      id = R.id.tv_btn_content;
      AppCompatTextView tvBtnContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnContent == null) {
        break missingId;
      }

      id = R.id.tv_gold_count;
      AppCompatTextView tvGoldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoldCount == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      AppCompatTextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight lookups passed; the root is cast without a check and throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new QuizLevelRewardBinding((ConstraintLayout) rootView, btnBgView, clGoldCount, iconAd,
          llcBtn1, tvBtnContent, tvGoldCount, tvQuit, tvTitle);
    }
    // Example: if only tv_quit is missing, the six lookups before it succeed, its lookup breaks
    // out, and the message ends with the resource name for tv_quit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
