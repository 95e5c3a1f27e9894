/*
 * Binds the layout_night_float_alive layout: a RelativeLayout root holding ivBg, llCalender,
 * tvContent and tvLeft, each found by id in that order. inflate builds the tree, optionally adds
 * it to a parent and returns bind's result. bind throws NullPointerException naming the first
 * missing id.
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

public final class LayoutNightFloatAliveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llCalender;

  /**
   * Set from the root in bind, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLeft;

  public LayoutNightFloatAliveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull LinearLayout llCalender, @NonNull RelativeLayout llContainer,
      @NonNull TextView tvContent, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.llCalender = llCalender;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNightFloatAliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNightFloatAliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that root is this layout's own top view; attaching is
    // done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_night_float_alive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNightFloatAliveBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llCalender;
      LinearLayout llCalender = ViewBindings.findChildViewById(rootView, id);
      if (llCalender == null) {
        break missingId;
      }

      // The cast happens mid-sequence: a root of another type throws ClassCastException here,
      // after ivBg and llCalender were found but before tvContent and tvLeft are checked.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new LayoutNightFloatAliveBinding((RelativeLayout) rootView, ivBg, llCalender,
          llContainer, tvContent, tvLeft);
    }
    // id still holds the last lookup attempted, which is the missing one, because each assignment
    // comes before its find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
