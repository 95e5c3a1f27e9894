/*
 * Wraps the item_reading_style layout: the root ConstraintLayout, also exposed as styleLayout,
 * plus an icon, a name TextView and a selection ImageView found by id. inflate builds the item and
 * delegates to bind, and bind throws NullPointerException naming the first missing child id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemReadingStyleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind sets both from the one root view.
     */
    @NonNull
    public final ConstraintLayout styleLayout;

    @NonNull
    public final AppCompatImageView styleIcon;

    @NonNull
    public final TextView styleName;

    /**
     * Bound from id style_item_selected_iv and declared as a plain ImageView, unlike the
     * AppCompatImageView in styleIcon.
     */
    @NonNull
    public final ImageView selectedIcon;

    public ItemReadingStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout llStyle1,
            @NonNull AppCompatImageView styleItemIcon, @NonNull TextView styleItemName,
            @NonNull ImageView styleItemSelectedIv) {
        this.rootView = rootView;
        this.styleLayout = llStyle1;
        this.styleIcon = styleItemIcon;
        this.styleName = styleItemName;
        this.selectedIcon = styleItemSelectedIv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadingStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadingStyleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is passed only for layout params; the view is added on the next line when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_reading_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadingStyleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // This cast runs before any child lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException even when children are also missing; it cannot break out
            // of the labelled block.
            ConstraintLayout llStyle1 = (ConstraintLayout) rootView;

            id = R.id.style_item_icon;
            AppCompatImageView styleItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (styleItemIcon == null) {
                break missingId;
            }

            id = R.id.style_item_name;
            TextView styleItemName = ViewBindings.findChildViewById(rootView, id);
            if (styleItemName == null) {
                break missingId;
            }

            id = R.id.style_item_selected_iv;
            ImageView styleItemSelectedIv = ViewBindings.findChildViewById(rootView, id);
            if (styleItemSelectedIv == null) {
                break missingId;
            }

            // The root is cast a second time for rootView; both casts yield the same object as
            // llStyle1.
            return new ItemReadingStyleBinding((ConstraintLayout) rootView, llStyle1, styleItemIcon, styleItemName,
                    styleItemSelectedIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
