/*
 * Binds the five-star guide dialog layout to typed fields through the same inflate-then-bind path,
 * resolving eleven children under a ConstraintLayout root. Most fields are renamed from their
 * layout ids. ivClose becomes icClose, ivHead becomes headIcon, ivStar1 to ivStar5 become
 * starIcon1 to starIcon5, tvDesc and tvOk become descText and okText, and vwBg and vwBottomHolder
 * become bgView and bottomHolder. Searching the XML for a field name will therefore not find it.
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

/**
 * Immutable holder: each field is final and set once in the constructor.
 */
public final class DialogFiveStarGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View bottomHolder;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatImageView headIcon;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final AppCompatTextView okText;

  /**
   * The five stars are separate fields, not an array, and starIconN maps to layout id ivStarN.
   */
  @NonNull
  public final AppCompatImageView starIcon1;

  @NonNull
  public final AppCompatImageView starIcon2;

  @NonNull
  public final AppCompatImageView starIcon3;

  @NonNull
  public final AppCompatImageView starIcon4;

  @NonNull
  public final AppCompatImageView starIcon5;

  /**
   * Parameters follow the layout ids in alphabetical order, not the field order, and each is
   * stored under its renamed field. Seven parameters share the AppCompatImageView type, so
   * swapping two in bind's call would still compile; argument order alone keeps each star in its
   * slot.
   */
  public DialogFiveStarGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivHead,
      @NonNull AppCompatImageView ivStar1, @NonNull AppCompatImageView ivStar2,
      @NonNull AppCompatImageView ivStar3, @NonNull AppCompatImageView ivStar4,
      @NonNull AppCompatImageView ivStar5, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvOk, @NonNull View vwBg, @NonNull View vwBottomHolder) {
    this.rootView = rootView;
    this.bgView = vwBg;
    this.bottomHolder = vwBottomHolder;
    this.descText = tvDesc;
    this.headIcon = ivHead;
    this.icClose = ivClose;
    this.okText = tvOk;
    this.starIcon1 = ivStar1;
    this.starIcon2 = ivStar2;
    this.starIcon3 = ivStar3;
    this.starIcon4 = ivStar4;
    this.starIcon5 = ivStar5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiveStarGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiveStarGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is turned off here and done below. A non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_five_star_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiveStarGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup jumps past the return, with id left at the id that was not found.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView icClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ivHead;
      AppCompatImageView headIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (headIcon == null) {
        break missingId;
      }

      id = R.id.ivStar1;
      AppCompatImageView starIcon1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIcon1 == null) {
        break missingId;
      }

      id = R.id.ivStar2;
      AppCompatImageView starIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIcon2 == null) {
        break missingId;
      }

      id = R.id.ivStar3;
      AppCompatImageView starIcon3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIcon3 == null) {
        break missingId;
      }

      id = R.id.ivStar4;
      AppCompatImageView starIcon4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIcon4 == null) {
        break missingId;
      }

      id = R.id.ivStar5;
      AppCompatImageView starIcon5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (starIcon5 == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      AppCompatTextView descText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tvOk;
      AppCompatTextView okText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      id = R.id.vwBg;
      // Plain View with no cast, so any view type with id vwBg is accepted.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.vwBottomHolder;
      View bottomHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomHolder == null) {
        break missingId;
      }

      // Runs only when all eleven views were found. The root must be a ConstraintLayout or this
      // cast throws.
      return new DialogFiveStarGuideBinding((ConstraintLayout) rootView, icClose, headIcon,
          starIcon1, starIcon2, starIcon3, starIcon4, starIcon5, descText, okText, bgView,
          bottomHolder);
    }
    // Example: if ivStar3 is missing, the star lookups stop at R.id.ivStar3, and the exception
    // names that id's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
