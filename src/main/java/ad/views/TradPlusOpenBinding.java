/*
 * Gives typed access to a FrameLayout root and the FrameLayout ad container inside it. The layout
 * is inflated detached, attached to parent only on request, and passed to bind. bind fails with a
 * NullPointerException naming ad_container when that child is absent.
 */
package ad.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soldavan.multiplatform.R;

public final class TradPlusOpenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    public TradPlusOpenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TradPlusOpenBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and attachToParent false; the root has no parent
        // and no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TradPlusOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.soldavan_multiplatform_activity_tradplus_open, parent, false);
        // Passing true together with a null parent ends in a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TradPlusOpenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            // A root other than a FrameLayout raises ClassCastException at this cast.
            return new TradPlusOpenBinding((FrameLayout) rootView, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
