/*
 * Inflates layout_devotion_float_alive, or wraps a view already inflated from it, and exposes the
 * RelativeLayout root plus its named children as final fields. The inflate overloads delegate to
 * bind. bind resolves each child by id and throws on the first one that is absent, so an instance
 * exists only once every view has been found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class DevotionFloatBinding implements ViewBinding {
  /**
   * root and llContainer end up as the same RelativeLayout object, because bind takes llContainer
   * from the root itself.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llCalender;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  public DevotionFloatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivStart, @NonNull LinearLayout llCalender,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
    this.root = rootView;
    this.ivBg = ivBg;
    this.ivStart = ivStart;
    this.llCalender = llCalender;
    this.llContainer = llContainer;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DevotionFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevotionFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_devotion_float_alive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevotionFloatBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout llCalender = ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      // llContainer is the root itself, and findChildViewById searches only the root's
      // descendants, so it is taken by cast rather than by id lookup and can never trigger the
      // missing-view path.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new DevotionFloatBinding((RelativeLayout) rootView, ivBg, ivStart, llCalender,
          llContainer, tvLeft);
    }
    // The message uses the resource name of the id set last before the break; for example, if ivBg
    // was found but ivStart was not, it names ivStart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
