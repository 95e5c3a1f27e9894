/*
 * Binds the floating devotion notification layout and gives typed access to its ConstraintLayout
 * root and nine further views, one of which is that same root. Both inflate overloads hand the new
 * tree to bind. bind finds the eight real child views by ID in a fixed order and builds the
 * binding only when all of them exist. Otherwise it throws a NullPointerException naming the first
 * ID it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class DevotionNotificationFwBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ShapeableImageView ivBg;

    @NonNull
    public final AppCompatImageView ivCloseFw;

    @NonNull
    public final ShapeableImageView ivHeadFw;

    @NonNull
    public final AppCompatImageView ivPrayer;

    /**
     * Holds the same object as root, because bind assigns the root view here instead of searching
     * for it. Changes made through either field therefore affect one view.
     */
    @NonNull
    public final ConstraintLayout llContainer;

    @NonNull
    public final AppCompatTextView tvAuthorFw;

    @NonNull
    public final AppCompatTextView tvBtn;

    @NonNull
    public final AppCompatTextView tvDevotionContent;

    @NonNull
    public final View vwBtnBg;

    public DevotionNotificationFwBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView ivBg, @NonNull AppCompatImageView ivCloseFw,
            @NonNull ShapeableImageView ivHeadFw, @NonNull AppCompatImageView ivPrayer,
            @NonNull ConstraintLayout llContainer, @NonNull AppCompatTextView tvAuthorFw,
            @NonNull AppCompatTextView tvBtn, @NonNull AppCompatTextView tvDevotionContent,
            @NonNull View vwBtnBg) {
        this.root = rootView;
        this.ivBg = ivBg;
        this.ivCloseFw = ivCloseFw;
        this.ivHeadFw = ivHeadFw;
        this.ivPrayer = ivPrayer;
        this.llContainer = llContainer;
        this.tvAuthorFw = tvAuthorFw;
        this.tvBtn = tvBtn;
        this.tvDevotionContent = tvDevotionContent;
        this.vwBtnBg = vwBtnBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DevotionNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, then adds it to
     * parent by hand when attachToParent is true. parent must be non-null in that case.
     */
    @NonNull
    public static DevotionNotificationFwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_devotion_notification_fw2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup writes its ID into id before searching, so a break out of the labeled block
     * leaves id naming the first missing view. For example, if ivPrayer is absent, the first three
     * lookups pass and the error names iv's R.id.ivPrayer resource.
     */
    @NonNull
    public static DevotionNotificationFwBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBg;
            ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_close_fw;
            AppCompatImageView ivCloseFw = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseFw == null) {
                break missingId;
            }

            id = R.id.ivHeadFw;
            ShapeableImageView ivHeadFw = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadFw == null) {
                break missingId;
            }

            id = R.id.ivPrayer;
            AppCompatImageView ivPrayer = ViewBindings.findChildViewById(rootView, id);
            if (ivPrayer == null) {
                break missingId;
            }

            // Not a lookup: the root itself is used, and id is left untouched, so a later break
            // still reports the lookup that actually failed. This cast, like the one in the
            // return, requires the layout root to be a ConstraintLayout.
            ConstraintLayout llContainer = (ConstraintLayout) rootView;

            id = R.id.tvAuthorFw;
            AppCompatTextView tvAuthorFw = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorFw == null) {
                break missingId;
            }

            id = R.id.tvBtn;
            AppCompatTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvBtn == null) {
                break missingId;
            }

            id = R.id.tvDevotionContent;
            AppCompatTextView tvDevotionContent = ViewBindings.findChildViewById(rootView, id);
            if (tvDevotionContent == null) {
                break missingId;
            }

            id = R.id.vwBtnBg;
            View vwBtnBg = ViewBindings.findChildViewById(rootView, id);
            if (vwBtnBg == null) {
                break missingId;
            }

            return new DevotionNotificationFwBinding((ConstraintLayout) rootView, ivBg, ivCloseFw, ivHeadFw, ivPrayer,
                    llContainer, tvAuthorFw, tvBtn, tvDevotionContent, vwBtnBg);
        }
        // Runs only after a break. It converts the failed numeric ID into its resource name for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
