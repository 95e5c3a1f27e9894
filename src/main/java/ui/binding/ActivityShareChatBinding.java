/*
 * Wraps the view tree of the activity_share_chat layout so callers reach its child views through
 * typed final fields instead of repeated lookups. Callers get an instance from inflate, which
 * builds the tree and then delegates to bind, or from bind on a tree they already hold. bind
 * resolves each required child by id in a fixed order and binds the nested llContent subtree
 * through LayoutShareContentBinding. It fails with a NullPointerException naming the first id it
 * could not find, so an instance exists only when every child was found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ActivityShareChatBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivDownload;

    @NonNull
    public final AppCompatImageView ivShare;

    @NonNull
    public final Guideline line;

    /**
     * Holds a nested binding rather than a view; it is built by passing the child found under id
     * llContent to LayoutShareContentBinding.bind.
     */
    @NonNull
    public final LayoutShareContentBinding llContent;

    /**
     * Same object as rootView: bind casts the one root view for both references and passes it
     * twice.
     */
    @NonNull
    public final RelativeLayout mainLayout;

    public ActivityShareChatBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clBottom,
            @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivDownload,
            @NonNull AppCompatImageView ivShare, @NonNull Guideline line, @NonNull LayoutShareContentBinding llContent,
            @NonNull RelativeLayout main) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.ivBack = ivBack;
        this.ivDownload = ivDownload;
        this.ivShare = ivShare;
        this.line = line;
        this.llContent = llContent;
        this.mainLayout = main;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityShareChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater receives parent but is always told not to attach, so the view can get
        // layout params for that parent without being added; attaching is done by hand on the next
        // lines. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_share_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityShareChatBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.clBottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivDownload;
            AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.ivShare;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.line;
            Guideline line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // The view under llContent is handed to LayoutShareContentBinding.bind, so that call runs
            // only after every earlier id was found.
            id = R.id.llContent;
            View llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }
            LayoutShareContentBinding binding_llContent = LayoutShareContentBinding.bind(llContent);

            // Throws ClassCastException if the root is not a RelativeLayout; the cast runs only
            // after every child lookup succeeded, so a tree missing a child reports the missing id
            // instead.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            return new ActivityShareChatBinding((RelativeLayout) rootView, clBottom, ivBack, ivDownload, ivShare, line,
                    binding_llContent, mainLayout);
        }
        // getResourceName turns the numeric id left by the break into its package:type/entry form,
        // so the message names the view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
