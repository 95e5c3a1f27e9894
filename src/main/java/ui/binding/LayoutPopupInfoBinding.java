/*
 * Binds a popup layout whose root is a ScrollView containing a LinearLayout and two texts for a
 * keyword and a core point. bind resolves the inner LinearLayout and both texts by ID, while
 * popupScroll reuses the root. Any missing child throws an exception that names its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class LayoutPopupInfoBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Despite its name this is a child LinearLayout, not the root; the root is the ScrollView held
   * by both rootView and popupScroll.
   */
  @NonNull
  public final LinearLayout popupRoot;

  @NonNull
  public final ScrollView popupScroll;

  @NonNull
  public final TextView tvCorePoint;

  @NonNull
  public final TextView tvKeyword;

  public LayoutPopupInfoBinding(@NonNull ScrollView rootView, @NonNull LinearLayout popupRoot,
      @NonNull ScrollView popupScroll, @NonNull TextView tvCorePoint, @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.popupRoot = popupRoot;
    this.popupScroll = popupScroll;
    this.tvCorePoint = tvCorePoint;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_root;
      LinearLayout popupRoot = ViewBindings.findChildViewById(rootView, id);
      if (popupRoot == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as popupScroll, so it cannot be missing,
      // and id still holds popup_root from the step before.
      ScrollView popupScroll = (ScrollView) rootView;

      id = R.id.tvCorePoint;
      TextView tvCorePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvCorePoint == null) {
        break missingId;
      }

      id = R.id.tvKeyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      // The root is cast to ScrollView here and again for popupScroll above, and both refer to the
      // same view.
      return new LayoutPopupInfoBinding((ScrollView) rootView, popupRoot, popupScroll, tvCorePoint,
          tvKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPopupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
