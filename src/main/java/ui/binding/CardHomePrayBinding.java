/*
 * Binds the card_home_pray layout. Whether it starts from inflation or from an existing root, the
 * work ends in bind. bind finds five required children by id, casts each to its widget type and
 * builds the holder. The first child it cannot find stops the lookups with a NullPointerException
 * that names its resource.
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

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HomeProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardHomePrayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * This field is typed as the app's own HomeProgressView. Its lookup casts to that class, so the
   * layout must declare that view type under pv_progress.
   */
  @NonNull
  public final HomeProgressView pvProgress;

  @NonNull
  public final AppCompatTextView tvProgress1;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  /**
   * This is a ConstraintLayout found by id inside the root. It is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout vwBg;

  public CardHomePrayBinding(@NonNull ConstraintLayout rootView,
                             @NonNull AppCompatImageView ivIcon,
                             @NonNull HomeProgressView pvProgress,
                             @NonNull AppCompatTextView tvProgress1,
                             @NonNull AppCompatTextView tvSubTitle,
                             @NonNull ConstraintLayout vwBg) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.pvProgress = pvProgress;
    this.tvProgress1 = tvProgress1;
    this.tvSubTitle = tvSubTitle;
    this.vwBg = vwBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHomePrayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static CardHomePrayBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // attachToRoot is false, so the inflated card root is returned and bound. A non-null parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.card_home_pray, parent, false);
    if (attachToParent) {
      // The root is added to the parent by hand after inflation. The binding still wraps the card
      // root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHomePrayBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    missingId:
    {
      // Lookups run in the same order as the fields. id is set first so that a failure reports
      // this view.
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pv_progress;
      HomeProgressView pvProgress = (HomeProgressView) ViewBindings.findChildViewById(rootView, id);
      if (pvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress1;
      AppCompatTextView tvProgress1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgress1 == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.vwBg;
      ConstraintLayout vwBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of a different type fails with
      // ClassCastException.
      return new CardHomePrayBinding((ConstraintLayout) rootView, ivIcon, pvProgress, tvProgress1,
          tvSubTitle, vwBg);
    }
    // This line is reached only after a break. It resolves the last id that was set into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
