/*
 * Turns the big quiz check-in layout into an object holding its ConstraintLayout root, three
 * ImageViews and two TextViews. inflate builds the tree and passes it to bind, which looks up five
 * ids in a fixed order and either builds the binding or throws naming the first id it cannot find.
 */
package ui.binding;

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

public final class LayoutQuizCheckinBigBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from id ivBg; goldIcon, lightIcon, countText and dayText come from ivGold, ivLight,
     * tvCount and tvDay, the names the constructor parameters keep.
     */
    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView goldIcon;

    @NonNull
    public final ImageView lightIcon;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView dayText;

    public LayoutQuizCheckinBigBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivGold, @NonNull ImageView ivLight, @NonNull TextView tvCount,
            @NonNull TextView tvDay) {
        this.rootView = rootView;
        this.background = ivBg;
        this.goldIcon = ivGold;
        this.lightIcon = ivLight;
        this.countText = tvCount;
        this.dayText = tvDay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizCheckinBigBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is not attached, and its layout_ attributes are not turned into
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizCheckinBigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the layout root because attachToRoot is false; with attachToParent true the
        // parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.layout_quiz_checkin_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizCheckinBigBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Order matters only for the error: with ivLight and tvDay both absent, the exception
            // names ivLight.
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivGold;
            ImageView ivGold = ViewBindings.findChildViewById(rootView, id);
            if (ivGold == null) {
                break missingId;
            }

            id = R.id.ivLight;
            ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
            if (ivLight == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvDay;
            TextView tvDay = ViewBindings.findChildViewById(rootView, id);
            if (tvDay == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new LayoutQuizCheckinBigBinding((ConstraintLayout) rootView, ivBg, ivGold, ivLight, tvCount, tvDay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
