/*
 * Binds a layout with a RelativeLayout root holding a background image, a start image, a calendar
 * LinearLayout and a left text. bind finds the four children by ID, while llContainer needs no
 * lookup because it is the root itself. The inflate overloads load the layout, optionally attach
 * it and pass it to bind.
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

public final class LayoutDevotionAfter12Binding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final LinearLayout llCalender;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvLeft;

  public LayoutDevotionAfter12Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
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
  public static LayoutDevotionAfter12Binding bind(@NonNull View rootView) {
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

      // Taken from the root rather than searched for, and id is not changed here, so a later
      // failure still reports a real child ID. The cast fails with ClassCastException if the root
      // is not a RelativeLayout.
      RelativeLayout llContainer = (RelativeLayout) rootView;

      // Checked last, so reaching the constructor means all four looked-up children were found.
      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      return new LayoutDevotionAfter12Binding((RelativeLayout) rootView, ivBg, ivStart, llCalender,
          llContainer, tvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutDevotionAfter12Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevotionAfter12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned root is always this layout's own RelativeLayout, whether or not a parent is
    // given, because attach is false here.
    View root = inflater.inflate(R.layout.layout_devotion_after_12_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
