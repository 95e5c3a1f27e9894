/*
 * Binds the view_mine_option layout, a LinearLayout holding two icons and a name text, to final
 * fields. bind resolves ivEnd, ivIcon and tvName in that order and throws a NullPointerException
 * naming the first ID that is missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ViewMineOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView endIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * Both icons are ImageView, so bind must pass ivEnd before ivIcon. Swapped arguments would
   * compile but exchange endIcon and icon.
   */
  public ViewMineOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEnd,
      @NonNull ImageView ivIcon, @NonNull TextView tvName) {
    this.root = rootView;
    this.endIcon = ivEnd;
    this.icon = ivIcon;
    this.name = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewMineOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root's layout attributes become layout parameters. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_mine_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEnd;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new ViewMineOptionBinding((LinearLayout) rootView, ivEnd, ivIcon, tvName);
    }
    // A missing ivIcon, for example, gives a message ending in id/ivIcon, and tvName is then not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
