/*
 * Holds typed references to the root ConstraintLayout of R.layout.fragment_mine and sixteen of its
 * child views. These are four MineOptionView rows, four LinearLayouts, two ImageViews, one
 * ShapeableImageView, four TextViews and one plain View. inflate creates the tree and hands its
 * root to bind, and bind can also be called on a tree that a fragment inflated itself. bind
 * resolves the sixteen IDs in a fixed order and constructs the binding only when every one is
 * found, so each public field is non-null afterward. No text, images or listeners are set here;
 * callers do that through the fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.mine.view.MineOptionView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * The same object that getRoot returns: the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MineOptionView bookmarksOptionView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llOptions3;

  @NonNull
  public final LinearLayout llPrayer;

  @NonNull
  public final LinearLayout llStudy;

  @NonNull
  public final MineOptionView nodesOptionView;

  @NonNull
  public final MineOptionView permission;

  @NonNull
  public final MineOptionView settingOptionView;

  @NonNull
  public final TextView tvPrayCount;

  @NonNull
  public final TextView tvStudyDuration;

  @NonNull
  public final ShapeableImageView userAvant;

  /**
   * Declared as a plain View, so whatever view type the layout uses under this ID satisfies the
   * lookup without a narrowing cast.
   */
  @NonNull
  public final View userInfoClick;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView welcomeTv;

  /**
   * Many parameters share a type (four MineOptionView, four LinearLayout, four TextView). Swapping
   * two of the same type would still compile but would assign views to the wrong fields, so the
   * order here and in bind's constructor call must stay matched.
   */
  public FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull MineOptionView bookmarksOptionView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTopBg, @NonNull LinearLayout llOptions,
      @NonNull LinearLayout llOptions3, @NonNull LinearLayout llPrayer,
      @NonNull LinearLayout llStudy, @NonNull MineOptionView nodesOptionView,
      @NonNull MineOptionView permission, @NonNull MineOptionView settingOptionView,
      @NonNull TextView tvPrayCount, @NonNull TextView tvStudyDuration,
      @NonNull ShapeableImageView userAvant, @NonNull View userInfoClick,
      @NonNull TextView userName, @NonNull TextView welcomeTv) {
    this.rootView = rootView;
    this.bookmarksOptionView = bookmarksOptionView;
    this.ivBack = ivBack;
    this.ivTopBg = ivTopBg;
    this.llOptions = llOptions;
    this.llOptions3 = llOptions3;
    this.llPrayer = llPrayer;
    this.llStudy = llStudy;
    this.nodesOptionView = nodesOptionView;
    this.permission = permission;
    this.settingOptionView = settingOptionView;
    this.tvPrayCount = tvPrayCount;
    this.tvStudyDuration = tvStudyDuration;
    this.userAvant = userAvant;
    this.userInfoClick = userInfoClick;
    this.userName = userName;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add it to a container
    // if one is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because with true inflate would return the parent and bind
    // would then look for children in the wrong tree. A non-null parent still supplies layout
    // params for the root before it is added below.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is updated before every lookup so that, after any break, it names the first view that
      // could not be found.
      id = R.id.bookmarksOptionView;
      MineOptionView bookmarksOptionView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksOptionView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTopBg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llOptions3;
      LinearLayout llOptions3 = ViewBindings.findChildViewById(rootView, id);
      if (llOptions3 == null) {
        break missingId;
      }

      id = R.id.llPrayer;
      LinearLayout llPrayer = ViewBindings.findChildViewById(rootView, id);
      if (llPrayer == null) {
        break missingId;
      }

      id = R.id.llStudy;
      LinearLayout llStudy = ViewBindings.findChildViewById(rootView, id);
      if (llStudy == null) {
        break missingId;
      }

      id = R.id.nodesOptionView;
      MineOptionView nodesOptionView = ViewBindings.findChildViewById(rootView, id);
      if (nodesOptionView == null) {
        break missingId;
      }

      id = R.id.permission;
      MineOptionView permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.settingOptionView;
      MineOptionView settingOptionView = ViewBindings.findChildViewById(rootView, id);
      if (settingOptionView == null) {
        break missingId;
      }

      id = R.id.tvPrayCount;
      TextView tvPrayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPrayCount == null) {
        break missingId;
      }

      id = R.id.tvStudyDuration;
      TextView tvStudyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDuration == null) {
        break missingId;
      }

      id = R.id.user_avant;
      // The result is cast to ShapeableImageView; if the layout holds a different view type under
      // this ID, a ClassCastException is thrown instead of a null being returned.
      ShapeableImageView userAvant = ViewBindings.findChildViewById(rootView, id);
      if (userAvant == null) {
        break missingId;
      }

      id = R.id.user_info_click;
      View userInfoClick = ViewBindings.findChildViewById(rootView, id);
      if (userInfoClick == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.welcome_tv;
      TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTv == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The root cast fails with
      // ClassCastException if the given tree's root is not a ConstraintLayout.
      return new FragmentMineBinding((ConstraintLayout) rootView, bookmarksOptionView, ivBack,
          ivTopBg, llOptions, llOptions3, llPrayer, llStudy, nodesOptionView, permission,
          settingOptionView, tvPrayCount, tvStudyDuration, userAvant, userInfoClick, userName,
          welcomeTv);
    }
    // Runs only after a break; the numeric ID is converted to its resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
