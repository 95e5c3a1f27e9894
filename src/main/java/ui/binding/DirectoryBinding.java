/*
 * Binds the activity_directory layout. inflate builds the view tree, can attach it to a parent,
 * and hands the root to bind, which looks up thirteen required descendants by id and wraps them
 * with the root in one binding. Lookups run in a fixed order inside a labeled block, and the first
 * missing view breaks out. The id variable, set before each lookup, names that view in the thrown
 * exception. The fields are final and public, so callers read the views straight from the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DirectoryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final ViewPager2 list;

    @NonNull
    public final ImageView search;

    /**
     * Found under statusBarHolder rather than a matching id; as a Space it only takes up layout
     * room and draws nothing.
     */
    @NonNull
    public final Space statusBar;

    /**
     * Each toolbar group (book, chapter, row) is three views found under matching tool_bar_* ids:
     * the container, its _sign view and its _title text; all nine are required.
     */
    @NonNull
    public final ConstraintLayout toolBarBook;

    @NonNull
    public final View toolBarBookSign;

    @NonNull
    public final TextView toolBarBookTitle;

    @NonNull
    public final ConstraintLayout toolBarChapter;

    @NonNull
    public final View toolBarChapterSign;

    @NonNull
    public final TextView toolBarChapterTitle;

    @NonNull
    public final ConstraintLayout toolBarRow;

    @NonNull
    public final View toolBarRowSign;

    @NonNull
    public final TextView toolBarRowTitle;

    public DirectoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
            @NonNull ViewPager2 list, @NonNull ImageView search, @NonNull Space statusBar,
            @NonNull ConstraintLayout toolBarBook, @NonNull View toolBarBookSign,
            @NonNull TextView toolBarBookTitle, @NonNull ConstraintLayout toolBarChapter,
            @NonNull View toolBarChapterSign, @NonNull TextView toolBarChapterTitle,
            @NonNull ConstraintLayout toolBarRow, @NonNull View toolBarRowSign,
            @NonNull TextView toolBarRowTitle) {
        this.rootView = rootView;
        this.back = back;
        this.list = list;
        this.search = search;
        this.statusBar = statusBar;
        this.toolBarBook = toolBarBook;
        this.toolBarBookSign = toolBarBookSign;
        this.toolBarBookTitle = toolBarBookTitle;
        this.toolBarChapter = toolBarChapter;
        this.toolBarChapterSign = toolBarChapterSign;
        this.toolBarChapterTitle = toolBarChapterTitle;
        this.toolBarRow = toolBarRow;
        this.toolBarRowSign = toolBarRowSign;
        this.toolBarRowTitle = toolBarRowTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DirectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout parameters suited to it without attaching;
        // attachToParent true with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.activity_directory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DirectoryBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each step assigns id before its lookup, so a break leaves id on the view
        // that failed. Reaching the return means all thirteen lookups succeeded.
        missingId: {
            id = R.id.directory_back;
            // findChildViewById searches the root's descendants and returns null, not an
            // exception, when no view has that id; the check below turns that into a break.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.directory_list;
            ViewPager2 list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.search_iv;
            ImageView search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.statusBarHolder;
            Space statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tool_bar_book;
            ConstraintLayout toolBarBook = ViewBindings.findChildViewById(rootView, id);
            if (toolBarBook == null) {
                break missingId;
            }

            id = R.id.tool_bar_book_sign;
            View toolBarBookSign = ViewBindings.findChildViewById(rootView, id);
            if (toolBarBookSign == null) {
                break missingId;
            }

            id = R.id.tool_bar_book_title;
            TextView toolBarBookTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolBarBookTitle == null) {
                break missingId;
            }

            id = R.id.tool_bar_chapter;
            ConstraintLayout toolBarChapter = ViewBindings.findChildViewById(rootView, id);
            if (toolBarChapter == null) {
                break missingId;
            }

            id = R.id.tool_bar_chapter_sign;
            View toolBarChapterSign = ViewBindings.findChildViewById(rootView, id);
            if (toolBarChapterSign == null) {
                break missingId;
            }

            id = R.id.tool_bar_chapter_title;
            TextView toolBarChapterTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolBarChapterTitle == null) {
                break missingId;
            }

            id = R.id.tool_bar_row;
            ConstraintLayout toolBarRow = ViewBindings.findChildViewById(rootView, id);
            if (toolBarRow == null) {
                break missingId;
            }

            id = R.id.tool_bar_row_sign;
            View toolBarRowSign = ViewBindings.findChildViewById(rootView, id);
            if (toolBarRowSign == null) {
                break missingId;
            }

            id = R.id.tool_bar_row_title;
            TextView toolBarRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolBarRowTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and
            // that failure does not go through the missing-id message.
            return new DirectoryBinding((ConstraintLayout) rootView, back, list, search, statusBar,
                    toolBarBook, toolBarBookSign, toolBarBookTitle, toolBarChapter,
                    toolBarChapterSign, toolBarChapterTitle, toolBarRow, toolBarRowSign,
                    toolBarRowTitle);
        }
        // A required child view was not found; id holds the one that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: if directory_list is absent, back is found, the next lookup breaks with id
        // equal to R.id.directory_list, and the message ends with that id's full resource name in
        // package:id/directory_list form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
