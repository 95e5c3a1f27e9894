/*
 * Holds typed references to the views of a full-screen layout: a web view, a close control, a
 * loading text and a progress bar. Callers either inflate the layout through one of the two
 * inflate overloads or wrap an already inflated tree with bind. Both routes end in bind, which
 * resolves each child once so later code reads the fields instead of repeating lookups.
 */
package ad.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import soldavan.multiplatform.R;

public final class FullscreenAdWebBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout closeIcon;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    public FullscreenAdWebBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout closeIcon, @NonNull TextView loadingText,
            @NonNull ProgressBar progressBar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.loadingText = loadingText;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FullscreenAdWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullscreenAdWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here. A non-null parent only supplies layout params, and
        // addView below does the attaching so one bind path serves both cases.
        View root = inflater.inflate(R.layout.soldavan_multiplatform_activity_adx_fullscreen_ad_web, parent, false);
        // Passing attachToParent true with a null parent fails with a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FullscreenAdWebBinding bind(@NonNull View rootView) {
        // id keeps the last ID tried, so when a lookup breaks out of the block the error names
        // exactly that view. For example, if loading_text is absent the message reports it, and
        // progress_bar and web_view are never searched.
        int id;
        missingId: {
            id = R.id.close_icon;
            FrameLayout closeIcon = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            id = R.id.loading_text;
            TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            return new FullscreenAdWebBinding((RelativeLayout) rootView, closeIcon, loadingText,
                    progressBar, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
