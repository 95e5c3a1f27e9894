/*
 * Turns the dream details item layout into an object holding its ConstraintLayout root and twelve
 * typed children: five AppCompatTextViews, four AppCompatImageViews, two ConstraintLayout Groups
 * and one plain View. inflate builds the tree and passes it to bind, which resolves the twelve ids
 * in a fixed order and calls the constructor only when every one is found; otherwise it throws
 * naming the first absent id. The fields are public final, so a binding keeps pointing at the same
 * view instances for its whole life.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemInterpretDreamsDetailsBinding implements ViewBinding {
    /**
     * The View given to bind, cast to ConstraintLayout; it is what getRoot returns and what
     * callers add to a hierarchy.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as AppCompatImageView despite the bt prefix; the AppCompatTextView whose id adds _des
     * is held in the next field.
     */
    @NonNull
    public final AppCompatImageView btItemDreamsDetailsLockBtn;

    @NonNull
    public final AppCompatTextView btItemDreamsDetailsLockBtnDes;

    /**
     * Group is a ConstraintLayout helper whose visibility change is applied to every view it
     * references in the layout, so this field and groupItemDreamsDetailsUnlock let callers show or
     * hide a set of views in one call.
     */
    @NonNull
    public final Group groupItemDreamsDetailsLock;

    @NonNull
    public final Group groupItemDreamsDetailsUnlock;

    @NonNull
    public final AppCompatImageView ivItemDreamsDetailsLockBg;

    @NonNull
    public final AppCompatImageView ivItemDreamsDetailsLockBtnAd;

    @NonNull
    public final AppCompatTextView tvItemDreamsDetailsContent;

    @NonNull
    public final AppCompatTextView tvItemDreamsDetailsLockContent;

    /**
     * Typed as AppCompatImageView even though its name starts with tv; calling TextView methods on
     * it will not compile.
     */
    @NonNull
    public final AppCompatImageView tvItemDreamsDetailsLockContentIcon;

    @NonNull
    public final AppCompatTextView tvItemDreamsDetailsLockTitle;

    @NonNull
    public final AppCompatTextView tvItemDreamsDetailsTitle;

    /**
     * Known only as a plain View, so just View methods such as visibility or background are
     * available without a cast.
     */
    @NonNull
    public final View vItemDreamsDetailsLockLine;

    public ItemInterpretDreamsDetailsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btItemDreamsDetailsLockBtn,
            @NonNull AppCompatTextView btItemDreamsDetailsLockBtnDes,
            @NonNull Group groupItemDreamsDetailsLock,
            @NonNull Group groupItemDreamsDetailsUnlock,
            @NonNull AppCompatImageView ivItemDreamsDetailsLockBg,
            @NonNull AppCompatImageView ivItemDreamsDetailsLockBtnAd,
            @NonNull AppCompatTextView tvItemDreamsDetailsContent,
            @NonNull AppCompatTextView tvItemDreamsDetailsLockContent,
            @NonNull AppCompatImageView tvItemDreamsDetailsLockContentIcon,
            @NonNull AppCompatTextView tvItemDreamsDetailsLockTitle,
            @NonNull AppCompatTextView tvItemDreamsDetailsTitle,
            @NonNull View vItemDreamsDetailsLockLine) {
        this.rootView = rootView;
        this.btItemDreamsDetailsLockBtn = btItemDreamsDetailsLockBtn;
        this.btItemDreamsDetailsLockBtnDes = btItemDreamsDetailsLockBtnDes;
        this.groupItemDreamsDetailsLock = groupItemDreamsDetailsLock;
        this.groupItemDreamsDetailsUnlock = groupItemDreamsDetailsUnlock;
        this.ivItemDreamsDetailsLockBg = ivItemDreamsDetailsLockBg;
        this.ivItemDreamsDetailsLockBtnAd = ivItemDreamsDetailsLockBtnAd;
        this.tvItemDreamsDetailsContent = tvItemDreamsDetailsContent;
        this.tvItemDreamsDetailsLockContent = tvItemDreamsDetailsLockContent;
        this.tvItemDreamsDetailsLockContentIcon = tvItemDreamsDetailsLockContentIcon;
        this.tvItemDreamsDetailsLockTitle = tvItemDreamsDetailsLockTitle;
        this.tvItemDreamsDetailsTitle = tvItemDreamsDetailsTitle;
        this.vItemDreamsDetailsLockLine = vItemDreamsDetailsLockLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInterpretDreamsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is not attached and its layout_ attributes are not turned into
        // layout params by a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInterpretDreamsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so root is the item itself; parent, when given, only
        // supplies layout params, and a true attachToParent needs that parent to be non-null for
        // addView.
        View root = inflater.inflate(R.layout.item_interpret_dreams_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInterpretDreamsDetailsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.bt_item_dreams_details_lock_btn;
            // Lookups run in this order; if several views are absent, the exception names
            // whichever comes first here, for example the lock button before the title.
            AppCompatImageView btItemDreamsDetailsLockBtn = ViewBindings.findChildViewById(rootView, id);
            if (btItemDreamsDetailsLockBtn == null) {
                break missingId;
            }

            id = R.id.bt_item_dreams_details_lock_btn_des;
            AppCompatTextView btItemDreamsDetailsLockBtnDes = ViewBindings.findChildViewById(rootView, id);
            if (btItemDreamsDetailsLockBtnDes == null) {
                break missingId;
            }

            id = R.id.group_item_dreams_details_lock;
            // Group is a View subclass, so it is found by id like the other children.
            Group groupItemDreamsDetailsLock = ViewBindings.findChildViewById(rootView, id);
            if (groupItemDreamsDetailsLock == null) {
                break missingId;
            }

            id = R.id.group_item_dreams_details_unlock;
            Group groupItemDreamsDetailsUnlock = ViewBindings.findChildViewById(rootView, id);
            if (groupItemDreamsDetailsUnlock == null) {
                break missingId;
            }

            id = R.id.iv_item_dreams_details_lock_bg;
            AppCompatImageView ivItemDreamsDetailsLockBg = ViewBindings.findChildViewById(rootView, id);
            if (ivItemDreamsDetailsLockBg == null) {
                break missingId;
            }

            id = R.id.iv_item_dreams_details_lock_btn_ad;
            AppCompatImageView ivItemDreamsDetailsLockBtnAd = ViewBindings.findChildViewById(rootView, id);
            if (ivItemDreamsDetailsLockBtnAd == null) {
                break missingId;
            }

            id = R.id.tv_item_dreams_details_content;
            AppCompatTextView tvItemDreamsDetailsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDreamsDetailsContent == null) {
                break missingId;
            }

            id = R.id.tv_item_dreams_details_lock_content;
            AppCompatTextView tvItemDreamsDetailsLockContent = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDreamsDetailsLockContent == null) {
                break missingId;
            }

            id = R.id.tv_item_dreams_details_lock_content_icon;
            AppCompatImageView tvItemDreamsDetailsLockContentIcon = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDreamsDetailsLockContentIcon == null) {
                break missingId;
            }

            id = R.id.tv_item_dreams_details_lock_title;
            AppCompatTextView tvItemDreamsDetailsLockTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDreamsDetailsLockTitle == null) {
                break missingId;
            }

            id = R.id.tv_item_dreams_details_title;
            AppCompatTextView tvItemDreamsDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvItemDreamsDetailsTitle == null) {
                break missingId;
            }

            id = R.id.v_item_dreams_details_lock_line;
            View vItemDreamsDetailsLockLine = ViewBindings.findChildViewById(rootView, id);
            if (vItemDreamsDetailsLockLine == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; a root that is not a
            // ConstraintLayout fails here with ClassCastException instead of the missing-view
            // exception.
            return new ItemInterpretDreamsDetailsBinding((ConstraintLayout) rootView, btItemDreamsDetailsLockBtn,
                    btItemDreamsDetailsLockBtnDes, groupItemDreamsDetailsLock, groupItemDreamsDetailsUnlock,
                    ivItemDreamsDetailsLockBg, ivItemDreamsDetailsLockBtnAd, tvItemDreamsDetailsContent,
                    tvItemDreamsDetailsLockContent, tvItemDreamsDetailsLockContentIcon, tvItemDreamsDetailsLockTitle,
                    tvItemDreamsDetailsTitle, vItemDreamsDetailsLockLine);
        }
        // Gives the full resource name, e.g.
        // "com.ralveria.dasbible:id/tv_item_dreams_details_title" when the title is the first
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Reached only via a break, with id still set to the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
