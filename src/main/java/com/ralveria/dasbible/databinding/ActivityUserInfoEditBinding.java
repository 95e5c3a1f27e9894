package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

/**
 * A view binding class for the layout resource {@code activity_user_info_edit.xml}.
 *
 * <p>This class provides access to the views defined in the layout, allowing type-safe
 * interaction with the UI elements through their ID names.
 */
public final class ActivityUserInfoEditBinding implements ViewBinding {

    /**
     * The root view of the binding instance, which is the {@link ConstraintLayout} itself.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The bottom {@link Space} view.
     */
    @NonNull
    public final Space bottomSpace;

    /**
     * A TextView for confirming.
     */
    @NonNull
    public final TextView confirm;

    /**
     * An ImageView for the "Delete" icon.
     * Corresponds to `@+id/delete_iv` in `activity_user_info_edit.xml`.
     */
    @NonNull
    public final ImageView deleteIv;

    /**
     * An ImageView for the "Edit" icon.
     * Corresponds to `@+id/edit_iv` in `activity_user_info_edit.xml`.
     */
    @NonNull
    public final ImageView editIv;

    /**
     * The layout of the name editing section.
     */
    @NonNull
    public final LinearLayoutCompat editNameLayout;

    /**
     * An EditText for the name.
     */
    @NonNull
    public final EditText etName;

    /**
     * The background layout of the image list.
     */
    @NonNull
    public final LinearLayoutCompat imageListBg;

    /**
     * The back view.
     */
    @NonNull
    public final View ivBack;

    /**
     * A ShapeableImageView to display the current avatar.
     */
    @NonNull
    public final ShapeableImageView ivCurrentAvant;

    /**
     * A RecyclerView for the image list.
     */
    @NonNull
    public final RecyclerView rvImageList;

    /**
     * The NestedScrollView of the page.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * A TextView for the "Post" action.
     */
    @NonNull
    public final AppCompatTextView tvPost;

    /**
     * Inflates the layout for this binding.
     *
     * @param layoutInflater The {@link LayoutInflater} to inflate the view.
     * @return A new instance of {@link ActivityUserInfoEditBinding}.
     */
    @NonNull
    public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root's layout_* attributes are dropped. The caller must add
        // the returned view to a container itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates the layout for this binding and attaches it to a parent {@link ViewGroup}.
     *
     * @param layoutInflater The {@link LayoutInflater} to inflate the view.
     * @param parent         The optional parent {@link ViewGroup} to attach the inflated view to.
     * @param attachToParent Whether to attach the inflated view to the parent.
     * @return A new instance of {@link ActivityUserInfoEditBinding}.
     */
    @NonNull
    public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflation never attaches, so the inflater hands back the root instead of parent. parent
        // only lets it build matching layout params.
        final View root = layoutInflater.inflate(R.layout.activity_user_info_edit, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        // The root is already attached when bind runs. A missing child therefore throws after
        // parent has been changed.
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
        // Returns the object given to bind, cast once to ConstraintLayout.
        return rootView;
    }

    /**
     * Private constructor to prevent direct instantiation.
     *
     * @param rootView          The root view of the binding.
     * @param bottomSpace       The Space component.
     * @param confirm           The confirmation TextView.
     * @param deleteIv          The delete ImageView.
     * @param editIv            The edit ImageView.
     * @param editNameLayout    The layout for editing the name.
     * @param etName            The EditText for the name.
     * @param imageListBg       The background layout of the image list.
     * @param ivBack            The back view.
     * @param ivCurrentAvant    The ImageView for the current avatar.
     * @param rvImageList       The RecyclerView for the image list.
     * @param scrollView        The NestedScrollView of the page.
     * @param tvPost            The post TextView.
     */
    private ActivityUserInfoEditBinding(@NonNull ConstraintLayout rootView, @NonNull Space bottomSpace,
                                        @NonNull TextView confirm, @NonNull ImageView deleteIv,
                                        @NonNull ImageView editIv, @NonNull LinearLayoutCompat editNameLayout,
                                        @NonNull EditText etName, @NonNull LinearLayoutCompat imageListBg,
                                        @NonNull View ivBack, @NonNull ShapeableImageView ivCurrentAvant,
                                        @NonNull RecyclerView rvImageList, @NonNull NestedScrollView scrollView,
                                        @NonNull AppCompatTextView tvPost) {
        // Reached only from bind after all twelve lookups succeeded, so none of these fields is
        // null.
        this.rootView = rootView;
        this.bottomSpace = bottomSpace;
        this.confirm = confirm;
        this.deleteIv = deleteIv;
        this.editIv = editIv;
        this.editNameLayout = editNameLayout;
        this.etName = etName;
        this.imageListBg = imageListBg;
        this.ivBack = ivBack;
        this.ivCurrentAvant = ivCurrentAvant;
        this.rvImageList = rvImageList;
        this.scrollView = scrollView;
        this.tvPost = tvPost;
    }

    /**
     * Binds the {@link View} to a new instance of {@link ActivityUserInfoEditBinding}.
     *
     * @param rootView The root view to bind.
     * @return An instance of {@link ActivityUserInfoEditBinding}.
     * @throws NullPointerException if a required view is missing.
     */
    @NonNull
    public static ActivityUserInfoEditBinding bind(@NonNull View rootView) {
        // Lives outside the labelled block so the throw below can report which ID was missing.
        int id;

        // A missing view leaves this block with the ID of that view in id.
        missingId:
        {
            // Each assignment to id must stay ahead of its lookup, or the error would name the
            // wrong view.
            id = R.id.bottomSpace;
            // Only views below rootView are searched. Each result is cast to the variable's type,
            // so a widget of another class under the same ID throws ClassCastException here
            // instead of being treated as missing.
            Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.delete_iv;
            ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.edit_iv;
            ImageView editIv = ViewBindings.findChildViewById(rootView, id);
            if (editIv == null) {
                break missingId;
            }

            id = R.id.edit_name_layout;
            LinearLayoutCompat editNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (editNameLayout == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.image_list_bg;
            LinearLayoutCompat imageListBg = ViewBindings.findChildViewById(rootView, id);
            if (imageListBg == null) {
                break missingId;
            }

            // Typed as plain View, so any widget class under iv_back is accepted, unlike the other
            // lookups.
            id = R.id.iv_back;
            View ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_current_avant;
            ShapeableImageView ivCurrentAvant = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentAvant == null) {
                break missingId;
            }

            id = R.id.rv_image_list;
            RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
            if (rvImageList == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_post;
            // The view under tv_post must be an AppCompatTextView or a subclass. This is stricter
            // than confirm, which accepts any TextView.
            AppCompatTextView tvPost = ViewBindings.findChildViewById(rootView, id);
            if (tvPost == null) {
                break missingId;
            }

            // The root cast happens last. A non-ConstraintLayout root passes every child check and
            // then fails here with ClassCastException.
            return new ActivityUserInfoEditBinding((ConstraintLayout) rootView, bottomSpace, confirm, deleteIv, editIv,
                    editNameLayout, etName, imageListBg, ivBack, ivCurrentAvant, rvImageList, scrollView, tvPost);
        }
        // id holds the first ID, in the order above, whose lookup returned null. The resource name
        // in the message identifies it.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
