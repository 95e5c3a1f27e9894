package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

/**
 * A view binding class for the layout resource {@code dialog_answer_recovery.xml}.
 *
 * <p>This class provides access to the views defined in the layout, allowing type-safe
 * interaction with the UI elements through their ID names.
 */
public final class DialogAnswerRecoveryBinding implements ViewBinding {

    /**
     * The root view of the binding instance, which is the {@link ConstraintLayout} itself.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The clock ImageView.
     */
    @NonNull
    public final ImageView ivClock;

    /**
     * The gold ImageView.
     */
    @NonNull
    public final ImageView ivGold;

    /**
     * A TextView for the countdown.
     */
    @NonNull
    public final TextView tvCountDown;

    /**
     * A TextView for the gold.
     */
    @NonNull
    public final TextView tvGold;

    /**
     * A TextView for the hint.
     */
    @NonNull
    public final TextView tvHint;

    /**
     * A TextView for the level.
     */
    @NonNull
    public final TextView tvLevel;

    /**
     * A TextView for the recovery action.
     */
    @NonNull
    public final TextView tvRecovery;

    /**
     * A TextView for the thanks action.
     */
    @NonNull
    public final TextView tvThanks;

    /**
     * A TextView to display the title of the dialog.
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * Inflates the layout for this binding.
     *
     * @param layoutInflater The {@link LayoutInflater} to inflate the view.
     * @return A new instance of {@link DialogAnswerRecoveryBinding}.
     */
    @NonNull
    public static DialogAnswerRecoveryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The null parent leaves the root without layout params from its XML until it is placed in
        // a container.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout for this binding and attaches it to a parent {@link ViewGroup}.
     *
     * @param layoutInflater The {@link LayoutInflater} to inflate the view.
     * @param parent         The optional parent {@link ViewGroup} to attach the inflated view to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link DialogAnswerRecoveryBinding}.
     */
    @NonNull
    public static DialogAnswerRecoveryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so the call returns the dialog's root, not parent. parent is
        // used only to build its layout params.
        final View root = layoutInflater.inflate(R.layout.dialog_answer_recovery, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        // Any failure in bind happens after the root was added, leaving it inside parent.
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
        // The same object that bind cast to ConstraintLayout.
        return rootView;
    }

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView    The root view of the binding.
     * @param ivClock     The clock ImageView.
     * @param ivGold      The gold ImageView.
     * @param tvCountDown The countdown TextView.
     * @param tvGold      The gold TextView.
     * @param tvHint      The hint TextView.
     * @param tvLevel     The level TextView.
     * @param tvRecovery  The recovery TextView.
     * @param tvThanks    The thanks TextView.
     * @param tvTitle     The title TextView.
     */
    private DialogAnswerRecoveryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClock,
                                        @NonNull ImageView ivGold, @NonNull TextView tvCountDown,
                                        @NonNull TextView tvGold, @NonNull TextView tvHint,
                                        @NonNull TextView tvLevel, @NonNull TextView tvRecovery,
                                        @NonNull TextView tvThanks, @NonNull TextView tvTitle) {
        // Only bind calls this, and only once every view was found, so all fields are non-null.
        this.rootView = rootView;
        this.ivClock = ivClock;
        this.ivGold = ivGold;
        this.tvCountDown = tvCountDown;
        this.tvGold = tvGold;
        this.tvHint = tvHint;
        this.tvLevel = tvLevel;
        this.tvRecovery = tvRecovery;
        this.tvThanks = tvThanks;
        this.tvTitle = tvTitle;
    }

    /**
     * Binds the {@link View} to a new instance of {@link DialogAnswerRecoveryBinding}.
     *
     * @param rootView The root view to bind.
     * @return An instance of {@link DialogAnswerRecoveryBinding}.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static DialogAnswerRecoveryBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so its last value survives the break and reaches the
        // throw.
        int id;

        // A missing view leaves this block with the ID of that view in id.
        missingId:
        {
            // Set before the lookup so that, on a break, id names this view.
            id = R.id.ivClock;
            // Lookup covers descendants only. If rootView is not a ViewGroup, nothing is found and
            // the error reports ivClock first.
            ImageView ivClock = ViewBindings.findChildViewById(rootView, id);
            if (ivClock == null) {
                break missingId;
            }

            id = R.id.ivGold;
            ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
            if (ivGold == null) {
                break missingId;
            }

            id = R.id.tvCountDown;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }

            id = R.id.tvGold;
            TextView tvGold = ViewBindings.findChildViewById(rootView, id);
            if (tvGold == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvRecovery;
            TextView tvRecovery = ViewBindings.findChildViewById(rootView, id);
            if (tvRecovery == null) {
                break missingId;
            }

            id = R.id.tvThanks;
            TextView tvThanks = ViewBindings.findChildViewById(rootView, id);
            if (tvThanks == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all nine children were found.
            // Another root type gives ClassCastException.
            return new DialogAnswerRecoveryBinding((ConstraintLayout) rootView, ivClock, ivGold, tvCountDown, tvGold, tvHint,
                    tvLevel, tvRecovery, tvThanks, tvTitle);
        }
        // Reached only by a break. The message names the first missing view in the order checked
        // above.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
