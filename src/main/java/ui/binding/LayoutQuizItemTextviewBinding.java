/*
 * Gives typed access to the layout_quiz_item_textview layout: a ConstraintLayout root, also
 * exposed as contentLayout, holding a slide block, a slide container, a star layout and an answer
 * text view. inflate builds the tree and hands it to bind, which casts the root first, then
 * resolves the four children by id in order and throws NullPointerException naming the first
 * absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.MyMarqueeTextView;

public final class LayoutQuizItemTextviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyMarqueeTextView answerText;

    /**
     * Same object as rootView, set from the cast of the root in bind rather than from an id
     * lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RelativeLayout starLayout;

    @NonNull
    public final LinearLayout slideBlock;

    @NonNull
    public final ConstraintLayout slideContainer;

    /**
     * Parameter rootLayout feeds field contentLayout, and the splash-prefixed parameters feed
     * slideBlock and slideContainer; rootView and rootLayout are both ConstraintLayouts and bind
     * passes the root for both.
     */
    public LayoutQuizItemTextviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout,
            @NonNull LinearLayout splashSlideBlock, @NonNull ConstraintLayout splashSlideContainer,
            @NonNull RelativeLayout starLayout, @NonNull MyMarqueeTextView tvAnswer) {
        this.rootView = rootView;
        this.contentLayout = rootLayout;
        this.slideBlock = splashSlideBlock;
        this.slideContainer = splashSlideContainer;
        this.starLayout = starLayout;
        this.answerText = tvAnswer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizItemTextviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view; attaching happens on the next line, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_quiz_item_textview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizItemTextviewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Cast before any lookup, so a root of another type throws ClassCastException before
            // any missing child can be reported.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.splash_slide_block;
            LinearLayout splashSlideBlock = ViewBindings.findChildViewById(rootView, id);
            if (splashSlideBlock == null) {
                break missingId;
            }

            id = R.id.splash_slide_container;
            ConstraintLayout splashSlideContainer = ViewBindings.findChildViewById(rootView, id);
            if (splashSlideContainer == null) {
                break missingId;
            }

            id = R.id.star_layout;
            RelativeLayout starLayout = ViewBindings.findChildViewById(rootView, id);
            if (starLayout == null) {
                break missingId;
            }

            id = R.id.tvAnswer;
            MyMarqueeTextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views; the root is cast again here and
            // yields the same object as rootLayout.
            return new LayoutQuizItemTextviewBinding((ConstraintLayout) rootView, rootLayout, splashSlideBlock,
                    splashSlideContainer, starLayout, tvAnswer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
