/*
 * Binds the activity_sheep_game layout to a ConstraintLayout root that holds a FrameLayout, two
 * plain views and a CustomWebView. bind looks up load_layout, loading_bg, loading_state and
 * web_view in that order and exposes the root a second time as main. Any missing id ends the
 * labeled block and is reported by resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.web.widget.CustomWebView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SheepGameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout loadLayout;

    /**
     * loadingBg and loadingState are typed as plain View, so callers get only View methods unless
     * they cast.
     */
    @NonNull
    public final View loadingBg;

    @NonNull
    public final View loadingState;

    /**
     * The same object as rootView when built by bind.
     */
    @NonNull
    public final ConstraintLayout main;

    /**
     * Found under web_view; bind requires it like the other lookups.
     */
    @NonNull
    public final CustomWebView webView;

    public SheepGameBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout loadLayout, @NonNull View loadingBg, @NonNull View loadingState,
            @NonNull ConstraintLayout main, @NonNull CustomWebView webView) {
        this.rootView = rootView;
        this.loadLayout = loadLayout;
        this.loadingBg = loadingBg;
        this.loadingState = loadingState;
        this.main = main;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheepGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheepGameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive layout params without attaching; attachToParent
        // true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.activity_sheep_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheepGameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.load_layout;
            FrameLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadLayout == null) {
                break missingId;
            }

            id = R.id.loading_bg;
            View loadingBg = ViewBindings.findChildViewById(rootView, id);
            if (loadingBg == null) {
                break missingId;
            }

            id = R.id.loading_state;
            View loadingState = ViewBindings.findChildViewById(rootView, id);
            if (loadingState == null) {
                break missingId;
            }

            // Set without an id, so a root of another type throws ClassCastException here; id
            // still holds R.id.loading_state.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.web_view;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument, so rootView and main are the same
            // object.
            return new SheepGameBinding((ConstraintLayout) rootView, loadLayout, loadingBg,
                    loadingState, main, webView);
        }
        // A required child view was not found; id holds the one that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if web_view is absent, the three earlier lookups pass, id becomes
        // R.id.web_view, and its full resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
