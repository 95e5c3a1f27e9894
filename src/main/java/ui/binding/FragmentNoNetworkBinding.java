/*
 * Binds the no-network layout's six children to typed fields under a ConstraintLayout root, using
 * the same inflate-then-bind path. Four text views are renamed from their ids: tvClose, tvHint,
 * tvOpenSettings and tvTitle become closeText, hintText, openSettingsText and titleView. vwHolder
 * and vwNoNwBg keep their id names.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class FragmentNoNetworkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView hintText;

  /**
   * Unlike the other text fields, this one is AppCompatTextView, so the view with id
   * tvOpenSettings must be that class or bind's cast fails.
   */
  @NonNull
  public final AppCompatTextView openSettingsText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View vwHolder;

  @NonNull
  public final View vwNoNwBg;

  /**
   * Three TextView parameters sit next to each other, so only argument order in bind's call keeps
   * each text view in the right field.
   */
  public FragmentNoNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvClose,
      @NonNull TextView tvHint, @NonNull AppCompatTextView tvOpenSettings,
      @NonNull TextView tvTitle, @NonNull View vwHolder, @NonNull View vwNoNwBg) {
    this.rootView = rootView;
    this.closeText = tvClose;
    this.hintText = tvHint;
    this.openSettingsText = tvOpenSettings;
    this.titleView = tvTitle;
    this.vwHolder = vwHolder;
    this.vwNoNwBg = vwNoNwBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built without attaching, then added to parent only when asked. parent must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.fragment_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoNetworkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out leaves id at the id whose lookup returned null, for the message after the
    // block.
    missingId: {
      id = R.id.tvClose;
      TextView closeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tvOpenSettings;
      AppCompatTextView openSettingsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (openSettingsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vwHolder;
      View vwHolder = ViewBindings.findChildViewById(rootView, id);
      if (vwHolder == null) {
        break missingId;
      }

      id = R.id.vwNoNwBg;
      View vwNoNwBg = ViewBindings.findChildViewById(rootView, id);
      if (vwNoNwBg == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. rootView must be a ConstraintLayout or this
      // cast throws.
      return new FragmentNoNetworkBinding((ConstraintLayout) rootView, closeText, hintText,
          openSettingsText, titleView, vwHolder, vwNoNwBg);
    }
    // Example: with tvHint absent, only tvClose is found first, id is R.id.tvHint, and the thrown
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
