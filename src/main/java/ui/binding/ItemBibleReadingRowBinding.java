/*
 * Binds the item_bible_reading_row layout, which holds one required AppCompatTextView,
 * row_content, under a ConstraintLayout root. inflate builds the tree and passes it to bind, which
 * looks up the text view and fails fast when it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBibleReadingRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView rowContent;

    public ItemBibleReadingRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView rowContent) {
        this.rootView = rootView;
        this.rowContent = rowContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBibleReadingRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup only supplies LayoutParams because the inflater is told not to attach.
     * attachToRoot true adds the row through addView and needs a non-null viewGroup.
     */
    @NonNull
    public static ItemBibleReadingRowBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.item_bible_reading_row, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemBibleReadingRowBinding bind(@NonNull View rootView) {
        // With a single required view no labeled block is needed: the lookup is checked inline,
        // and the NullPointerException names row_content. A root that is not a ConstraintLayout
        // passes this check and fails at the cast below.
        int id = R.id.row_content;
        AppCompatTextView rowContent = ViewBindings.findChildViewById(rootView, id);
        if (rowContent == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemBibleReadingRowBinding((ConstraintLayout) rootView, rowContent);
    }
}
