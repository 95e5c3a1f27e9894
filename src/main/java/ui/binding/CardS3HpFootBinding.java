/*
 * Binds the card_s3_hp_foot layout, holding its ConstraintLayout root together with the ivBottom
 * image view and the tvBottom text view. inflate builds the tree and passes it to bind, which
 * looks up the two children in order and throws a NullPointerException naming the first missing
 * id.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardS3HpFootBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivBottom;

    @NonNull
    public final AppCompatTextView tvBottom;

    /**
     * Takes the views as given; bind is the path that checks they exist.
     */
    public CardS3HpFootBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivBottom, @NonNull AppCompatTextView tvBottom) {
        this.rootView = rootView;
        this.ivBottom = ivBottom;
        this.tvBottom = tvBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardS3HpFootBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is never told to attach, so viewGroup only supplies LayoutParams. With
     * attachToRoot true the view is added through addView, which requires a non-null viewGroup.
     */
    @NonNull
    public static CardS3HpFootBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.card_s3_hp_foot, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardS3HpFootBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id kept for the error message.
        int id;
        // Example: if ivBottom is found but tvBottom is not, id holds R.id.tvBottom at the break
        // and the message names tvBottom.
        missingId: {
            id = R.id.ivBottom;
            AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
            if (ivBottom == null) {
                break missingId;
            }

            id = R.id.tvBottom;
            AppCompatTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvBottom == null) {
                break missingId;
            }

            // The cast happens only after both children are found; the root must be a
            // ConstraintLayout or this throws ClassCastException.
            return new CardS3HpFootBinding((ConstraintLayout) rootView, ivBottom, tvBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
