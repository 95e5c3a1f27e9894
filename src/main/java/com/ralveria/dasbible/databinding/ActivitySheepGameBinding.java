package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.web.widget.CustomWebView;

/**
 * A view binding class for the layout {@code activity_sheep_game.xml}.
 *
 * <p>This class provides access to the UI views defined in the layout file,
 * ensuring type-safe interaction.
 */
public final class ActivitySheepGameBinding implements ViewBinding {

    /**
     * The root view of the binding instance, which is a {@link ConstraintLayout}.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The loading {@link FrameLayout}.
     */
    @NonNull
    public final FrameLayout loadLayout;

    /**
     * A {@link View} that represents the loading background.
     */
    @NonNull
    public final View loadingBg;

    /**
     * A {@link View} that indicates the loading state.
     */
    @NonNull
    public final View loadingState;

    /**
     * The main {@link ConstraintLayout} of the screen, which is also the root view.
     */
    @NonNull
    public final ConstraintLayout main;

    /**
     * The {@link CustomWebView} of the screen.
     */
    @NonNull
    public final CustomWebView webView;

    /**
     * Inflates the layout for this binding with the given {@link LayoutInflater}.
     *
     * @param inflater The layout inflater.
     * @return A new instance of {@link ActivitySheepGameBinding}.
     */
    @NonNull
    public static ActivitySheepGameBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root keeps none of its XML layout params until it is
        // added to a container.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout for this binding and attaches it to a given parent
     * {@link ViewGroup}.
     *
     * @param inflater The layout inflater.
     * @param parent   The parent to which the inflated view will be attached.
     * @param attachToParent Whether to attach the newly inflated view to the parent.
     * @return A new instance of {@link ActivitySheepGameBinding}.
     */
    @NonNull
    public static ActivitySheepGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // attachToRoot is always false so the inflated root, not parent, is returned. parent only
        // supplies layout params.
        final View root = inflater.inflate(R.layout.activity_sheep_game, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // If bind throws, root stays attached to parent.
        return bind(root);
    }

    /**
     * Returns the root {@link ConstraintLayout} for this binding instance.
     *
     * @return The root view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView    The root view of the binding instance.
     * @param loadLayout  The loadLayout FrameLayout.
     * @param loadingBg   The loading_bg view.
     * @param loadingState The loading_state view.
     * @param main        The main ConstraintLayout.
     * @param webView     The web_view component.
     */
    private ActivitySheepGameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout loadLayout,
                                     @NonNull View loadingBg, @NonNull View loadingState,
                                     @NonNull ConstraintLayout main, @NonNull CustomWebView webView) {
        this.rootView = rootView;
        this.loadLayout = loadLayout;
        this.loadingBg = loadingBg;
        this.loadingState = loadingState;
        this.main = main;
        this.webView = webView;
    }

    /**
     * Binds the {@link View} to a new instance of {@link ActivitySheepGameBinding}.
     *
     * @param rootView The root view to bind.
     * @return An instance of {@link ActivitySheepGameBinding}.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static ActivitySheepGameBinding bind(@NonNull View rootView) {
        int id;

        // A missing view leaves this block with the ID of that view in id.
        missingId:
        {
            // The ID is written before each lookup so a break reports the view that actually
            // failed.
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

            // main is not looked up because the child search covers descendants only and never
            // matches rootView itself, so the root is reused. For a root that is not a
            // ConstraintLayout, this cast throws before web_view is checked.
            ConstraintLayout main = (ConstraintLayout) rootView;

            id = R.id.web_view;
            CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // rootView and main are the same object, passed twice.
            return new ActivitySheepGameBinding((ConstraintLayout) rootView, loadLayout, loadingBg, loadingState, main,
                    webView);
        }
        // The message names the first view, in lookup order, that was not found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
