/*
 * Binds the layout_chapter_popup_item_menu layout, including two nested sections that are each
 * bound through ChapterHighlightPopupBinding. bind looks up nine children by id, in field order.
 * For each nested section it first finds the child view, checks it for null, and then hands it to
 * that binding's own bind. The root must be a LinearLayout. The fields drop the chapterPopup
 * prefix that the constructor parameters and resource ids carry.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChapterPopupItemMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding for the section under chapter_popup_fl_bottom. That section's views
   * are reached through this object's fields rather than directly.
   */
  @NonNull
  public final ChapterHighlightPopupBinding flBottom;

  @NonNull
  public final ChapterHighlightPopupBinding flTop;

  @NonNull
  public final AppCompatImageView ivHighlightIcon;

  /**
   * Holds a text view, because the lookup for chapter_popup_iv_highlight_title casts to
   * AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView ivHighlightTitle;

  /**
   * The four action rows and the background are each required LinearLayout children. A missing one
   * stops bind.
   */
  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llCopy;

  @NonNull
  public final LinearLayout llHighlight;

  @NonNull
  public final LinearLayout llShare;

  /**
   * The parameter names keep the chapterPopup prefix. Each parameter is stored, in the same order,
   * in the field whose name lacks that prefix.
   */
  public ChapterPopupItemMenuBinding(@NonNull LinearLayout rootView,
                                     @NonNull ChapterHighlightPopupBinding chapterPopupFlBottom,
                                     @NonNull ChapterHighlightPopupBinding chapterPopupFlTop,
                                     @NonNull AppCompatImageView chapterPopupIvHighlightIcon,
                                     @NonNull AppCompatTextView chapterPopupIvHighlightTitle,
                                     @NonNull LinearLayout chapterPopupLlAi,
                                     @NonNull LinearLayout chapterPopupLlBg,
                                     @NonNull LinearLayout chapterPopupLlCopy,
                                     @NonNull LinearLayout chapterPopupLlHighlight,
                                     @NonNull LinearLayout chapterPopupLlShare) {
    this.rootView = rootView;
    this.flBottom = chapterPopupFlBottom;
    this.flTop = chapterPopupFlTop;
    this.ivHighlightIcon = chapterPopupIvHighlightIcon;
    this.ivHighlightTitle = chapterPopupIvHighlightTitle;
    this.llAi = chapterPopupLlAi;
    this.llBg = chapterPopupLlBg;
    this.llCopy = chapterPopupLlCopy;
    this.llHighlight = chapterPopupLlHighlight;
    this.llShare = chapterPopupLlShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterPopupItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ChapterPopupItemMenuBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
    // attachToRoot is false, so the popup menu root is returned and bound. A non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_chapter_popup_item_menu, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation, and the binding still wraps the inflated
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterPopupItemMenuBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId:
    {
      id = R.id.chapter_popup_fl_bottom;
      // The nested root is fetched as a plain View and checked for null here, before it is handed
      // to the nested bind.
      View flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }
      // Delegates to the nested binding's bind immediately, before the remaining lookups in this
      // method run.
      ChapterHighlightPopupBinding binding_flBottom = ChapterHighlightPopupBinding.bind(flBottom);

      id = R.id.chapter_popup_fl_top;
      View flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }
      // The top section goes through the same two steps. Because the ids differ, the two nested
      // bindings wrap different child views.
      ChapterHighlightPopupBinding binding_flTop = ChapterHighlightPopupBinding.bind(flTop);

      id = R.id.chapter_popup_iv_highlight_icon;
      // From here on the lookups are direct casts. A child of the wrong widget type throws
      // ClassCastException instead of reaching the missing-id path.
      AppCompatImageView ivHighlightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightIcon == null) {
        break missingId;
      }

      id = R.id.chapter_popup_iv_highlight_title;
      AppCompatTextView ivHighlightTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ivHighlightTitle == null) {
        break missingId;
      }

      id = R.id.chapter_popup_ll_ai;
      LinearLayout llAi = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.chapter_popup_ll_bg;
      LinearLayout llBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.chapter_popup_ll_copy;
      LinearLayout llCopy = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCopy == null) {
        break missingId;
      }

      id = R.id.chapter_popup_ll_highlight;
      LinearLayout llHighlight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHighlight == null) {
        break missingId;
      }

      id = R.id.chapter_popup_ll_share;
      LinearLayout llShare = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the two nested bindings are passed in place of raw
      // views.
      return new ChapterPopupItemMenuBinding((LinearLayout) rootView, binding_flBottom,
          binding_flTop, ivHighlightIcon, ivHighlightTitle, llAi, llBg, llCopy, llHighlight,
          llShare);
    }
    // This line is reached only through a break. It resolves the id that failed into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
