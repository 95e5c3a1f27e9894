/*
 * Binds the activity_permission layout: the root ConstraintLayout, a clPrivacyPolicy
 * ConstraintLayout, a plain View under the statusBarHolder id, and a DefaultToolbar. inflate
 * builds the tree and passes it to bind, which fetches the three children by id in that order and
 * throws a NullPointerException naming the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.DefaultToolbar;

public final class PermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout privacyPolicyLayout;

  /**
   * Typed only as View, so a view of any class under the statusBarHolder id satisfies the lookup.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final DefaultToolbar toolbar;

  public PermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPrivacyPolicy, @NonNull View statusBarHolder,
      @NonNull DefaultToolbar toolbar) {
    this.rootView = rootView;
    this.privacyPolicyLayout = clPrivacyPolicy;
    this.statusBarHolder = statusBarHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is this layout's root, not the parent; a
    // true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.clPrivacyPolicy;
      ConstraintLayout clPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup result is assigned to DefaultToolbar, so a view of another class under this id
      // throws ClassCastException rather than the missing-view exception.
      DefaultToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PermissionBinding((ConstraintLayout) rootView, clPrivacyPolicy, statusBarHolder,
          toolbar);
    }
    // A missing clPrivacyPolicy gives "Missing required view with ID:
    // com.ralveria.dasbible:id/clPrivacyPolicy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
