/*
 * Binds the card_home_bible layout to typed fields. inflate expands the layout without attaching
 * it, optionally adds it to the parent, and then hands the view to bind. bind looks up each
 * required child by id in a fixed order and stops at the first id that is absent, so at most one
 * missing view is reported. The root must be a ConstraintLayout, because bind casts it without
 * checking.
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
import com.ralveria.dasbible.widget.HomeProgressView;

public final class CardHomeBibleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final HomeProgressView progress;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView subTitle;

  @NonNull
  public final ConstraintLayout background;

  /**
   * Stores the views exactly as given, with no lookup or null check, so callers normally go
   * through bind, which only reaches this after every argument has been found.
   */
  public CardHomeBibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull HomeProgressView progress,
      @NonNull AppCompatTextView progressText, @NonNull AppCompatTextView subTitle,
      @NonNull ConstraintLayout background) {
    this.rootView = rootView;
    this.icon = icon;
    this.progress = progress;
    this.progressText = progressText;
    this.subTitle = subTitle;
    this.background = background;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHomeBibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into layout params, for lack of a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHomeBibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. Attaching, when asked for, happens once through addView below, and that path needs a
    // non-null parent.
    View view = inflater.inflate(R.layout.card_home_bible, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static CardHomeBibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pv_progress;
      HomeProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_progress1;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.vwBg;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException rather than
      // the missing-view error if the layout root is not a ConstraintLayout.
      return new CardHomeBibleBinding((ConstraintLayout) rootView, icon, progress, progressText,
          subTitle, background);
    }
    // Reached only through a break, with id still holding the failed lookup. For example, a
    // missing tv_sub_title puts its full package:id/name resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
