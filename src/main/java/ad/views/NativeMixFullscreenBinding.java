/*
 * Wraps a full-screen layout holding a close control and a native template view. Either inflate
 * overload produces the root and hands it to bind. bind looks up both children by ID and fails
 * fast, naming the first one that is absent.
 */
package ad.views;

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

public final class NativeMixFullscreenBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout closeIcon;

    @NonNull
    public final NativeTemplateView nativeTemplateView;

    public NativeMixFullscreenBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout closeIcon, @NonNull NativeTemplateView nativeTemplateView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.nativeTemplateView = nativeTemplateView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeMixFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeMixFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation keeps attachment off so that addView below is the only place the root joins
        // parent. The parent still supplies layout params when present.
        View root = inflater.inflate(R.layout.soldavan_multiplatform_activity_native_mix_fullscreen, parent, false);
        // Requesting attachment with a null parent throws a NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeMixFullscreenBinding bind(@NonNull View rootView) {
        // Lookups run close_icon, then native_template_view. If close_icon is missing, id still
        // equals it at the break and the template view is not searched.
        int id;
        missingId: {
            id = R.id.close_icon;
            FrameLayout closeIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.native_template_view;
            NativeTemplateView nativeTemplateView = (NativeTemplateView) ViewBindings.findChildViewById(rootView, id);
            if (nativeTemplateView == null) {
                break missingId;
            }

            // Requires a RelativeLayout root; any other root class throws ClassCastException here.
            return new NativeMixFullscreenBinding((RelativeLayout) rootView, closeIcon,
                    nativeTemplateView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
