/*
 * Wraps the item_quote_page layout, a ConstraintLayout root with six required children, in typed
 * public fields. Either inflate overload builds the tree and delegates to bind. Bind finds each
 * child by id, throws naming the first one absent, and otherwise returns the filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.QuoteCardImageView;

public final class ItemQuotePageBinding implements ViewBinding {
@NonNull
public final ConstraintLayout rootView;

/**
 * Declared as QuoteCardImageView, so the layout must use that class or a subclass for this id.
 */
@NonNull
public final QuoteCardImageView imgVerseCardBg;

@NonNull
public final AppCompatImageView ivQuoteFlag;

/**
 * Typed as TextView, so the layout may use any TextView subclass for this id and the three after
 * it.
 */
@NonNull
public final TextView tvQuote;

@NonNull
public final TextView tvQuoteDate;

@NonNull
public final TextView tvQuoteDay;

@NonNull
public final TextView tvSource;

public ItemQuotePageBinding(@NonNull ConstraintLayout rootView,
                             @NonNull QuoteCardImageView imgVerseCardBg,
                             @NonNull AppCompatImageView ivQuoteFlag, @NonNull TextView tvQuote,
                             @NonNull TextView tvQuoteDate, @NonNull TextView tvQuoteDay,
                             @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.imgVerseCardBg = imgVerseCardBg;
    this.ivQuoteFlag = ivQuoteFlag;
    this.tvQuote = tvQuote;
    this.tvQuoteDate = tvQuoteDate;
    this.tvQuoteDay = tvQuoteDay;
    this.tvSource = tvSource;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
    return rootView;
}

@NonNull
public static ItemQuotePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached and no parent supplies layout params, so the caller places the root
    // itself.
    return inflate(inflater, null, false);
}

@NonNull
public static ItemQuotePageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches. A non-null parent only supplies layout
    // params, and addView below attaches when asked.
    View root = inflater.inflate(R.layout.item_quote_page, parent, false);
    if (attachToParent) {
        // Needs a non-null parent whenever attachToParent is true.
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ItemQuotePageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on a missing view; the last tried id names it in the error.
    int id;
    missingId: {
        id = R.id.imgVerseCardBg;
        // A view with this id but of another class throws ClassCastException here, not the
        // missing-view error.
        QuoteCardImageView imgVerseCardBg = ViewBindings.findChildViewById(rootView, id);
        if (imgVerseCardBg == null) {
            break missingId;
        }

        id = R.id.ivQuoteFlag;
        AppCompatImageView ivQuoteFlag = ViewBindings.findChildViewById(rootView, id);
        if (ivQuoteFlag == null) {
            break missingId;
        }

        id = R.id.tvQuote;
        TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
        if (tvQuote == null) {
            break missingId;
        }

        id = R.id.tvQuoteDate;
        TextView tvQuoteDate = ViewBindings.findChildViewById(rootView, id);
        if (tvQuoteDate == null) {
            break missingId;
        }

        id = R.id.tvQuoteDay;
        TextView tvQuoteDay = ViewBindings.findChildViewById(rootView, id);
        if (tvQuoteDay == null) {
            break missingId;
        }

        id = R.id.tvSource;
        TextView tvSource = ViewBindings.findChildViewById(rootView, id);
        if (tvSource == null) {
            break missingId;
        }

        // The root is cast only after all six lookups succeed, so a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new ItemQuotePageBinding((ConstraintLayout) rootView, imgVerseCardBg, ivQuoteFlag,
                tvQuote, tvQuoteDate, tvQuoteDay, tvSource);
    }
    // id still holds the lookup that returned null, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
