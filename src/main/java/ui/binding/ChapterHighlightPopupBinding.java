/*
 * Wraps a popup item layout whose root is a LinearLayout holding five selectable ConstraintLayout
 * entries, each paired with an AppCompatImageView check image, so callers reach those views
 * through final fields instead of repeated lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind resolves every child by id and either returns a fully populated binding or
 * throws, so no field is null once bind has produced an instance. Callers that already hold an
 * inflated view can call bind directly.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding object for {@code res/layout/layout_chapter_popup_highlight_item.xml} layout file.
 */
public final class ChapterHighlightPopupBinding implements ViewBinding {
  /**
   * Same object that bind received and cast; getRoot returns it unchanged, so adding this view to
   * a container places the whole item, entries included.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Entries are stored as container and check pairs that are linked only by name, so swapping two
   * arguments in the constructor would pair an entry with another entry's check image without any
   * error.
   */
  @NonNull
  public final ConstraintLayout highlightItemSelectFive;

  @NonNull
  public final AppCompatImageView highlightItemSelectFiveCheck;

  @NonNull
  public final ConstraintLayout highlightItemSelectFour;

  @NonNull
  public final AppCompatImageView highlightItemSelectFourCheck;

  @NonNull
  public final ConstraintLayout highlightItemSelectOne;

  @NonNull
  public final AppCompatImageView highlightItemSelectOneCheck;

  @NonNull
  public final ConstraintLayout highlightItemSelectThree;

  @NonNull
  public final AppCompatImageView highlightItemSelectThreeCheck;

  @NonNull
  public final ConstraintLayout highlightItemSelectTwo;

  @NonNull
  public final AppCompatImageView highlightItemSelectTwoCheck;

  public ChapterHighlightPopupBinding(@NonNull LinearLayout root,
      @NonNull ConstraintLayout highlightItemSelectFive,
      @NonNull AppCompatImageView highlightItemSelectFiveCheck,
      @NonNull ConstraintLayout highlightItemSelectFour,
      @NonNull AppCompatImageView highlightItemSelectFourCheck,
      @NonNull ConstraintLayout highlightItemSelectOne,
      @NonNull AppCompatImageView highlightItemSelectOneCheck,
      @NonNull ConstraintLayout highlightItemSelectThree,
      @NonNull AppCompatImageView highlightItemSelectThreeCheck,
      @NonNull ConstraintLayout highlightItemSelectTwo,
      @NonNull AppCompatImageView highlightItemSelectTwoCheck) {
    this.root = root;
    this.highlightItemSelectFive = highlightItemSelectFive;
    this.highlightItemSelectFiveCheck = highlightItemSelectFiveCheck;
    this.highlightItemSelectFour = highlightItemSelectFour;
    this.highlightItemSelectFourCheck = highlightItemSelectFourCheck;
    this.highlightItemSelectOne = highlightItemSelectOne;
    this.highlightItemSelectOneCheck = highlightItemSelectOneCheck;
    this.highlightItemSelectThree = highlightItemSelectThree;
    this.highlightItemSelectThreeCheck = highlightItemSelectThreeCheck;
    this.highlightItemSelectTwo = highlightItemSelectTwo;
    this.highlightItemSelectTwoCheck = highlightItemSelectTwoCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChapterHighlightPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no layout params from a container
    // and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterHighlightPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout's own root rather than parent, which is what bind must receive; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.layout_chapter_popup_highlight_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; inflate(inflater, null, true)
      // throws NullPointerException here before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterHighlightPopupBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; each step assigns it before the lookup, so when a lookup fails
    // it still names the missing view for the error below.
    int id;
    // Labeled block used as a jump target: any failed lookup breaks out to the error path, while
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in the order five, four, one, three, two, each container before its check
      // image; if several views are absent, only the first in this order is reported.
      id = R.id.highlight_item_select_five;
      ConstraintLayout highlightItemSelectFive = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectFive == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_five_check;
      AppCompatImageView highlightItemSelectFiveCheck = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectFiveCheck == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_four;
      ConstraintLayout highlightItemSelectFour = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectFour == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_four_check;
      AppCompatImageView highlightItemSelectFourCheck = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectFourCheck == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_one;
      ConstraintLayout highlightItemSelectOne = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectOne == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_one_check;
      AppCompatImageView highlightItemSelectOneCheck = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectOneCheck == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_three;
      ConstraintLayout highlightItemSelectThree = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectThree == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_three_check;
      AppCompatImageView highlightItemSelectThreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectThreeCheck == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_two;
      ConstraintLayout highlightItemSelectTwo = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectTwo == null) {
        break missingId;
      }

      id = R.id.highlight_item_select_two_check;
      AppCompatImageView highlightItemSelectTwoCheck = ViewBindings.findChildViewById(rootView, id);
      if (highlightItemSelectTwoCheck == null) {
        break missingId;
      }

      // Casts the root without a check; if the layout's root is not a LinearLayout, this throws
      // ClassCastException after all child lookups have passed.
      return new ChapterHighlightPopupBinding((LinearLayout) rootView, highlightItemSelectFive,
          highlightItemSelectFiveCheck, highlightItemSelectFour, highlightItemSelectFourCheck,
          highlightItemSelectOne, highlightItemSelectOneCheck, highlightItemSelectThree,
          highlightItemSelectThreeCheck, highlightItemSelectTwo, highlightItemSelectTwoCheck);
    }
    // Turns the failing id into its full resource name, for example a missing third check image is
    // reported as the package name followed by :id/highlight_item_select_three_check.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers declare nothing for it; the whole bind call
    // fails and no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
