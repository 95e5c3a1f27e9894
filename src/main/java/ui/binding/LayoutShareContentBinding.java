/*
 * Inflates the layout_share_content layout, or takes an existing root, and resolves four child
 * views by ID into final typed fields under a LinearLayout root. bind checks each ID in turn and
 * throws on the first one that is absent, naming it by resource name. Only after all four are
 * found is the root cast and the binding built.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

/**
 * ViewBinding for {@code layout_share_content}.
 * <p>
 * Keys: scroll_view, title, tvAppName, ivQr.
 */
public final class LayoutShareContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Looked up first in bind, so if this view and later ones are all absent, R.id.ivQr is the ID
     * reported.
     */
    @NonNull
    public final AppCompatImageView qr;
    /**
     * Typed as ScrollView; a view of another type under R.id.scroll_view makes the cast in bind
     * throw ClassCastException.
     */
    @NonNull
    public final ScrollView scroll;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView appName;

    /**
     * The parameter order differs from the order of the keys listed above; bind passes qr, scroll,
     * title and appName in this constructor order.
     */
    public LayoutShareContentBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivQr,
            @NonNull ScrollView scrollView,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView tvAppName
    ) {
        this.root = rootView;
        this.qr = ivQr;
        this.scroll = scrollView;
        this.title = title;
        this.appName = tvAppName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutShareContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShareContentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the LinearLayout root rather than parent.
        View view = inflater.inflate(R.layout.layout_share_content, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutShareContentBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.ivQr;
        AppCompatImageView qr = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (qr == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.scroll_view;
        ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scroll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.title;
        AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = R.id.tvAppName;
        AppCompatTextView appName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (appName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root must be a LinearLayout. Any other type fails this cast after every child lookup
        // has passed.
        return new LayoutShareContentBinding((LinearLayout) rootView, qr, scroll, title, appName);
    }
}
