/*
 * Gives typed access to the views of the dialog_floatwindow_guide_pb layout: a ConstraintLayout
 * root plus a close icon, two AppCompatTextViews and a LibOutTextView title. inflate builds the
 * tree and hands it to bind, which looks up the four children by id in order and throws
 * NullPointerException naming the first one absent.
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

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.LibOutTextView;

public final class DialogFloatwindowGuidePbBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final AppCompatTextView ensureTurnOnText;

    @NonNull
    public final AppCompatTextView tipsContentText;

    @NonNull
    public final LibOutTextView titleText;

    /**
     * Parameters keep the id-style names while fields use longer ones: ivClose becomes closeIcon,
     * tvEnsureTurnOn ensureTurnOnText, tvTipsContent tipsContentText and tvTitle titleText. The
     * two AppCompatTextView parameters share a type, so swapping them at a call site compiles but
     * binds the wrong views.
     */
    public DialogFloatwindowGuidePbBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatTextView tvEnsureTurnOn, @NonNull AppCompatTextView tvTipsContent,
            @NonNull LibOutTextView tvTitle) {
        this.rootView = rootView;
        this.closeIcon = ivClose;
        this.ensureTurnOnText = tvEnsureTurnOn;
        this.tipsContentText = tvTipsContent;
        this.titleText = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFloatwindowGuidePbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFloatwindowGuidePbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Parent is passed only so the inflater can build layout params; the view is added by hand
        // below, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_floatwindow_guide_pb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFloatwindowGuidePbBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_ensure_turn_on;
            AppCompatTextView tvEnsureTurnOn = ViewBindings.findChildViewById(rootView, id);
            if (tvEnsureTurnOn == null) {
                break missingId;
            }

            id = R.id.tv_tips_content;
            AppCompatTextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsContent == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            LibOutTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other type throws ClassCastException here,
            // after all four lookups have passed.
            return new DialogFloatwindowGuidePbBinding((ConstraintLayout) rootView, ivClose, tvEnsureTurnOn,
                    tvTipsContent, tvTitle);
        }
        // Reached only through a break, so id still holds the last id tried, which is the one
        // whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
