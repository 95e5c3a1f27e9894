/*
 * Wraps the inflated devotion screen layout and keeps typed references to its CoordinatorLayout
 * root and nineteen child views. Callers get a binding in one of two ways: an inflate overload
 * builds the layout, or bind takes a tree that is already inflated. Both paths end in bind, which
 * looks up every child by resource ID and passes the results to the constructor. All fields are
 * final and set once, so a binding stays tied to the one view tree it was built from. If any
 * required child is absent, no binding is created and a NullPointerException names the missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.LibOutTextView;

public final class ActivityDevotionBinding implements ViewBinding {
    /**
     * Top of the inflated tree: bind casts the view it receives to CoordinatorLayout, and getRoot
     * returns this same object.
     */
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final ConstraintLayout clDevBottomAmen;

    @NonNull
    public final ShapeableImageView devotionAuthorAvatar;

    @NonNull
    public final TextView devotionAuthorName;

    @NonNull
    public final ImageView devotionBack;

    @NonNull
    public final AppCompatImageView devotionBg;

    @NonNull
    public final TextView devotionBottomBtnBg;

    @NonNull
    public final View devotionBottomGradient;

    @NonNull
    public final LibOutTextView devotionContent;

    @NonNull
    public final AppCompatTextView devotionContentDetail;

    @NonNull
    public final LibOutTextView devotionContentFrom;

    @NonNull
    public final NestedScrollView devotionNestedScrollView;

    @NonNull
    public final Space devotionSpace;

    @NonNull
    public final Toolbar llTitle;

    @NonNull
    public final AppCompatTextView toolbarTitle;

    @NonNull
    public final AppCompatTextView tvPray;

    @NonNull
    public final AppCompatTextView tvPrayerStr;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Stores each argument as given and does no lookups or checks of its own, so every view must
     * already be resolved, normally by bind from a single tree.
     */
    public ActivityDevotionBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout adViewContainer, @NonNull AppBarLayout appBarLayout,
            @NonNull ConstraintLayout clDevBottomAmen, @NonNull ShapeableImageView devotionAuthorAvatar,
            @NonNull TextView devotionAuthorName, @NonNull ImageView devotionBack,
            @NonNull AppCompatImageView devotionBg, @NonNull TextView devotionBottomBtnBg,
            @NonNull View devotionBottomGradient, @NonNull LibOutTextView devotionContent,
            @NonNull AppCompatTextView devotionContentDetail,
            @NonNull LibOutTextView devotionContentFrom,
            @NonNull NestedScrollView devotionNestedScrollView, @NonNull Space devotionSpace,
            @NonNull Toolbar llTitle, @NonNull AppCompatTextView toolbarTitle,
            @NonNull AppCompatTextView tvPray, @NonNull AppCompatTextView tvPrayerStr,
            @NonNull AppCompatTextView tvTitle) {
        this.root = rootView;
        this.adViewContainer = adViewContainer;
        this.appBarLayout = appBarLayout;
        this.clDevBottomAmen = clDevBottomAmen;
        this.devotionAuthorAvatar = devotionAuthorAvatar;
        this.devotionAuthorName = devotionAuthorName;
        this.devotionBack = devotionBack;
        this.devotionBg = devotionBg;
        this.devotionBottomBtnBg = devotionBottomBtnBg;
        this.devotionBottomGradient = devotionBottomGradient;
        this.devotionContent = devotionContent;
        this.devotionContentDetail = devotionContentDetail;
        this.devotionContentFrom = devotionContentFrom;
        this.devotionNestedScrollView = devotionNestedScrollView;
        this.devotionSpace = devotionSpace;
        this.llTitle = llTitle;
        this.toolbarTitle = toolbarTitle;
        this.tvPray = tvPray;
        this.tvPrayerStr = tvPrayerStr;
        this.tvTitle = tvTitle;
    }

    /**
     * Narrows the ViewBinding return type to CoordinatorLayout so callers receive the root without
     * a cast.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere; the caller places it.
     */
    @NonNull
    public static ActivityDevotionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always passes attachToRoot false to LayoutInflater, so inflate returns the layout's own root
     * rather than the parent. A non-null parent still supplies layout params. The root is added by
     * hand only when attachToParent is true, so parent must be non-null in that case because
     * addView is called on it.
     */
    @NonNull
    public static ActivityDevotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_devotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the children in a fixed order inside the labeled block. Each step first stores the
     * wanted ID in id, then searches the descendants of rootView, and breaks out at the first
     * null. Because id is written before each search, after a break it holds exactly the ID that
     * failed. For example, if only devotion_space is absent, the thirteen lookups before it pass,
     * id is left at R.id.devotion_space, and the exception names that resource.
     */
    @NonNull
    public static ActivityDevotionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ad_view_container;
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.clDevBottomAmen;
            ConstraintLayout clDevBottomAmen = ViewBindings.findChildViewById(rootView, id);
            if (clDevBottomAmen == null) {
                break missingId;
            }

            id = R.id.devotion_author_avatar;
            ShapeableImageView devotionAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
            if (devotionAuthorAvatar == null) {
                break missingId;
            }

            id = R.id.devotion_author_name;
            TextView devotionAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (devotionAuthorName == null) {
                break missingId;
            }

            id = R.id.devotion_back;
            ImageView devotionBack = ViewBindings.findChildViewById(rootView, id);
            if (devotionBack == null) {
                break missingId;
            }

            id = R.id.devotion_bg;
            AppCompatImageView devotionBg = ViewBindings.findChildViewById(rootView, id);
            if (devotionBg == null) {
                break missingId;
            }

            id = R.id.devotion_bottom_btn_bg;
            TextView devotionBottomBtnBg = ViewBindings.findChildViewById(rootView, id);
            if (devotionBottomBtnBg == null) {
                break missingId;
            }

            id = R.id.devotion_bottom_gradient;
            View devotionBottomGradient = ViewBindings.findChildViewById(rootView, id);
            if (devotionBottomGradient == null) {
                break missingId;
            }

            id = R.id.devotion_content;
            LibOutTextView devotionContent = ViewBindings.findChildViewById(rootView, id);
            if (devotionContent == null) {
                break missingId;
            }

            id = R.id.devotion_content_detail;
            AppCompatTextView devotionContentDetail = ViewBindings.findChildViewById(rootView, id);
            if (devotionContentDetail == null) {
                break missingId;
            }

            id = R.id.devotion_content_from;
            LibOutTextView devotionContentFrom = ViewBindings.findChildViewById(rootView, id);
            if (devotionContentFrom == null) {
                break missingId;
            }

            id = R.id.devotion_nested_scroll_view;
            NestedScrollView devotionNestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (devotionNestedScrollView == null) {
                break missingId;
            }

            id = R.id.devotion_space;
            Space devotionSpace = ViewBindings.findChildViewById(rootView, id);
            if (devotionSpace == null) {
                break missingId;
            }

            id = R.id.llTitle;
            Toolbar llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.toolbarTitle;
            AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvPray;
            AppCompatTextView tvPray = ViewBindings.findChildViewById(rootView, id);
            if (tvPray == null) {
                break missingId;
            }

            id = R.id.tvPrayerStr;
            AppCompatTextView tvPrayerStr = ViewBindings.findChildViewById(rootView, id);
            if (tvPrayerStr == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded. The cast requires the layout root
            // to be a CoordinatorLayout and throws ClassCastException otherwise.
            return new ActivityDevotionBinding((CoordinatorLayout) rootView, adViewContainer, appBarLayout,
                    clDevBottomAmen, devotionAuthorAvatar, devotionAuthorName, devotionBack, devotionBg,
                    devotionBottomBtnBg, devotionBottomGradient, devotionContent, devotionContentDetail,
                    devotionContentFrom, devotionNestedScrollView, devotionSpace, llTitle, toolbarTitle, tvPray,
                    tvPrayerStr, tvTitle);
        }
        // Runs only after a break. getResourceName turns the numeric ID into its full resource
        // name, so the message shows a readable name rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
