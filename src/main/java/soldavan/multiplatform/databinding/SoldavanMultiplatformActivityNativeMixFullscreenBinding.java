/*
 * Wraps the fullscreen native layout so its close button container and native template view can be
 * reached as typed fields. Callers either inflate the layout, which hands the new root to bind, or
 * call bind on a view that is already inflated. bind looks up each required child by id and
 * throws, naming the id, if one is absent. The root must be a RelativeLayout.
 */
package soldavan.multiplatform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import soldavan.multiplatform.NativeTemplateView;
import soldavan.multiplatform.R;

public final class SoldavanMultiplatformActivityNativeMixFullscreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout closeIcon;

  @NonNull
  public final NativeTemplateView nativeTemplateView;

  @NonNull
  public static SoldavanMultiplatformActivityNativeMixFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container resolves the root's layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoldavanMultiplatformActivityNativeMixFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are generated, and attaching is done by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.soldavan_multiplatform_activity_native_mix_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private SoldavanMultiplatformActivityNativeMixFullscreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout closeIcon, @NonNull NativeTemplateView nativeTemplateView) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.nativeTemplateView = nativeTemplateView;
  }

  @NonNull
  public static SoldavanMultiplatformActivityNativeMixFullscreenBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the error.
    int id;
    // Each break leaves id at the lookup that failed, so the error names the first missing view in
    // this order.
    missingId: {
      id = R.id.close_icon;
      FrameLayout closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.native_template_view;
      NativeTemplateView nativeTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (nativeTemplateView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new SoldavanMultiplatformActivityNativeMixFullscreenBinding((RelativeLayout) rootView,
          closeIcon, nativeTemplateView);
    }
    // Reached only through a break, and getResourceName gives the full package:type/entry name of
    // the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
