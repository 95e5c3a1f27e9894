/*
 * Binds a layout whose FrameLayout root contains a single FrameLayout used as an ad container.
 * Inflation and binding share one path: inflate builds the detached root and optionally adds it to
 * parent. bind then resolves the container or throws, naming its ID.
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

public final class ToponOpenBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout adContainer;

    public ToponOpenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToponOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToponOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView below is called on it.
        View root = inflater.inflate(R.layout.soldavan_multiplatform_activity_topon_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToponOpenBinding bind(@NonNull View rootView) {
        // With a single lookup, ad_container is the only ID the error can report.
        int id;
        missingId: {
            id = R.id.ad_container;
            FrameLayout adContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            // Both root and container must be FrameLayouts; otherwise the casts throw
            // ClassCastException.
            return new ToponOpenBinding((FrameLayout) rootView, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
