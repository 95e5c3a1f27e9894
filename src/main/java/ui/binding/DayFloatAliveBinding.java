/*
 * Wraps the view tree of layout_day_float_alive in typed references: a background image, a
 * calendar row, two text views and the RelativeLayout root, which is also exposed as llContainer.
 * The inflate overloads build the tree and pass its root to bind, which looks up each required
 * child by id and throws NullPointerException on the first one absent, so any binding returned
 * from bind holds every field.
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

public final class DayFloatAliveBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llCalender;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLeft;

  public DayFloatAliveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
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
  public static DayFloatAliveBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that came back null; if
    // ivBg and llCalender resolve but tvContent does not, the message names tvContent.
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

      // The root view itself serves as the container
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

      // rootView and llContainer end up as the same RelativeLayout object, so changes through
      // either field affect the layout root.
      return new DayFloatAliveBinding((RelativeLayout) rootView, ivBg, llCalender, llContainer,
          tvContent, tvLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DayFloatAliveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayFloatAliveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false and adding afterwards keeps root as the layout's own top view, since
    // inflate with attach true returns the parent instead; parent is still passed so the root's
    // layout params are resolved against it.
    View root = inflater.inflate(R.layout.layout_day_float_alive, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
