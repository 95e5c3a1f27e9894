/*
 * Wraps a layout with a RelativeLayout root and exposes its two images, calendar row and text view
 * as final fields. inflate builds the view tree and passes it to bind. bind resolves four children
 * by id in a fixed order and reuses the root itself as llContainer. It then either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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

public final class DevotionAfter12Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llCalender;

  /**
   * Holds the same object as rootView, because bind fills both from the root view passed in.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  public DevotionAfter12Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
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
  public static DevotionAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevotionAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_devotion_after_12_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevotionAfter12Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. With ivBg present but ivStart
      // absent, id is left as R.id.ivStart and that name appears in the exception.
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

      // The container is the root view itself, so it is cast rather than searched for among the
      // descendants, and it cannot be reported missing.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new DevotionAfter12Binding((RelativeLayout) rootView, ivBg, ivStart, llCalender,
          llContainer, tvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
