/*
 * Binds a card layout rooted in a ConstraintLayout that contains a HomeProgressView, two text
 * views and a nested ConstraintLayout. inflate goes through bind, which fetches the four children
 * by id in a fixed order. The binding is returned only when every child is present; the first
 * absent one is named in the thrown exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.HomeProgressView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding object for {@code res/layout/card_home_devotion.xml} layout file.
 */
public final class HomeDevotionCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final HomeProgressView pvProgress;

  @NonNull
  public final AppCompatTextView tvProgress1;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  /**
   * Found by its own id, unlike root, which bind takes from the view passed in rather than by
   * lookup.
   */
  @NonNull
  public final ConstraintLayout vwBg;

  /**
   * Assigns the five views without checks; bind is the path that guarantees they are non-null.
   */
  public HomeDevotionCardBinding(@NonNull ConstraintLayout root,
      @NonNull HomeProgressView pvProgress, @NonNull AppCompatTextView tvProgress1,
      @NonNull AppCompatTextView tvSubTitle, @NonNull ConstraintLayout vwBg) {
    this.root = root;
    this.pvProgress = pvProgress;
    this.tvProgress1 = tvProgress1;
    this.tvSubTitle = tvSubTitle;
    this.vwBg = vwBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HomeDevotionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeDevotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the view is added by hand below, so a null
    // parent with attachToParent true fails there with NullPointerException.
    View root = inflater.inflate(R.layout.card_home_devotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeDevotionCardBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here, leaving id on the missing view; success returns inside the
    // block.
    missingId: {
      id = R.id.pv_progress;
      HomeProgressView pvProgress = ViewBindings.findChildViewById(rootView, id);
      if (pvProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress1;
      AppCompatTextView tvProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress1 == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.vwBg;
      ConstraintLayout vwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwBg == null) {
        break missingId;
      }

      // Built only after all four lookups pass; the root cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new HomeDevotionCardBinding((ConstraintLayout) rootView, pvProgress, tvProgress1,
          tvSubTitle, vwBg);
    }
    // Reached only by a break: converts id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
