/*
 * Binds one chat message layout: a ConstraintLayout root with sixteen child views, made up of
 * seven image views, one LinearLayout and eight text views. inflate creates the tree and passes it
 * to bind. bind resolves the children by ID in the order the fields are declared and returns a
 * binding only when every child is present; otherwise it throws a NullPointerException naming the
 * first missing ID. The fields are final, so one binding maps to one inflated tree, and a new tree
 * needs a new binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ViewChatMessageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView appIcon;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final AppCompatImageView ivCopy;

    @NonNull
    public final AppCompatImageView ivLike;

    /**
     * Typed as a plain ImageView, unlike the other icons, so only ImageView methods are available
     * without a cast.
     */
    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final AppCompatImageView ivRefresh;

    @NonNull
    public final AppCompatImageView ivShare;

    @NonNull
    public final AppCompatImageView ivUnlike;

    @NonNull
    public final AppCompatTextView summarize1;

    @NonNull
    public final AppCompatTextView summarize2;

    @NonNull
    public final AppCompatTextView summarize3;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView tvChild1;

    @NonNull
    public final AppCompatTextView tvContinue;

    @NonNull
    public final AppCompatTextView tvDate;

    @NonNull
    public final AppCompatTextView tvErrorMessage;

    /**
     * Stores the seventeen views exactly as passed and does no checks, so the arguments are
     * expected to come from bind, all resolved from the same tree.
     */
    public ViewChatMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appIcon, @NonNull LinearLayout errorLayout,
            @NonNull AppCompatImageView ivCopy, @NonNull AppCompatImageView ivLike,
            @NonNull ImageView ivLoading, @NonNull AppCompatImageView ivRefresh,
            @NonNull AppCompatImageView ivShare, @NonNull AppCompatImageView ivUnlike,
            @NonNull AppCompatTextView summarize1, @NonNull AppCompatTextView summarize2,
            @NonNull AppCompatTextView summarize3, @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView tvChild1, @NonNull AppCompatTextView tvContinue,
            @NonNull AppCompatTextView tvDate, @NonNull AppCompatTextView tvErrorMessage) {
        this.root = rootView;
        this.appIcon = appIcon;
        this.errorLayout = errorLayout;
        this.ivCopy = ivCopy;
        this.ivLike = ivLike;
        this.ivLoading = ivLoading;
        this.ivRefresh = ivRefresh;
        this.ivShare = ivShare;
        this.ivUnlike = ivUnlike;
        this.summarize1 = summarize1;
        this.summarize2 = summarize2;
        this.summarize3 = summarize3;
        this.title = title;
        this.tvChild1 = tvChild1;
        this.tvContinue = tvContinue;
        this.tvDate = tvDate;
        this.tvErrorMessage = tvErrorMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ViewChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the layout root is returned, then adds it to parent only
     * when attachToParent is true. parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ViewChatMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_chat_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the sixteen lookups in a fixed order inside the labeled block, setting id before each
     * search so that a break leaves id pointing at the failed one. For example, if only iv_share
     * is missing, the six lookups before it pass, id stays R.id.iv_share, and the exception names
     * that resource. The first missing view stops the walk, so later absences are not reported in
     * the same call.
     */
    @NonNull
    public static ViewChatMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.app_icon;
            AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.iv_copy;
            AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.iv_like;
            AppCompatImageView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }

            id = R.id.iv_refresh;
            AppCompatImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
            if (ivRefresh == null) {
                break missingId;
            }

            id = R.id.iv_share;
            AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.iv_unlike;
            AppCompatImageView ivUnlike = ViewBindings.findChildViewById(rootView, id);
            if (ivUnlike == null) {
                break missingId;
            }

            id = R.id.summarize_1;
            AppCompatTextView summarize1 = ViewBindings.findChildViewById(rootView, id);
            if (summarize1 == null) {
                break missingId;
            }

            id = R.id.summarize_2;
            AppCompatTextView summarize2 = ViewBindings.findChildViewById(rootView, id);
            if (summarize2 == null) {
                break missingId;
            }

            id = R.id.summarize_3;
            AppCompatTextView summarize3 = ViewBindings.findChildViewById(rootView, id);
            if (summarize3 == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_child_1;
            AppCompatTextView tvChild1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChild1 == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            AppCompatTextView tvContinue = ViewBindings.findChildViewById(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_date;
            AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_error_message;
            AppCompatTextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            // Reached only when every lookup found its view. The cast requires the layout root to
            // be a ConstraintLayout and throws ClassCastException otherwise.
            return new ViewChatMessageBinding((ConstraintLayout) rootView, appIcon, errorLayout, ivCopy, ivLike,
                    ivLoading, ivRefresh, ivShare, ivUnlike, summarize1, summarize2, summarize3, title, tvChild1,
                    tvContinue, tvDate, tvErrorMessage);
        }
        // Runs only after a break. getResourceName turns the stored numeric ID into its resource
        // name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
