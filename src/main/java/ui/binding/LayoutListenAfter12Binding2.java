/*
 * Inflates the layout_listen_after_12 layout under a RelativeLayout root and binds four required
 * descendants plus the root. The root fills two fields, rootView and llContainer. bind resolves
 * the descendants in a fixed order. It builds the binding only if all of them exist, and it throws
 * a NullPointerException naming the first missing id.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutListenAfter12Binding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llCalender;

  /**
   * This is the same object as rootView, since bind assigns the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  public LayoutListenAfter12Binding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivStart, @NonNull LinearLayout llCalender,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivStart = ivStart;
    this.llCalender = llCalender;
    this.llContainer = llContainer;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenAfter12Binding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenAfter12Binding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent calls addView on parent
    // afterwards, so parent must not be null then.
    View root = inflater.inflate(R.layout.layout_listen_after_12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenAfter12Binding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // A null result at any lookup exits the block, leaving id as the view that failed. llContainer
    // never triggers this exit, because it is not looked up.
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout llCalender = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      // Taken from rootView directly, because findChildViewById searches only descendants and
      // would not return the root. id is left unchanged here, so a later failure still names
      // tvLeft.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // The root appears twice, once as rootView and once as llContainer. Both casts require it to
      // be a RelativeLayout.
      return new LayoutListenAfter12Binding2((RelativeLayout) rootView, ivBg, ivStart, llCalender,
          llContainer, tvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
