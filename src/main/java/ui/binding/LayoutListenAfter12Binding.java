/*
 * Gives typed access to the layout_listen_after_12_1 layout: a RelativeLayout root, also exposed
 * as containerLayout, holding two ImageViews, a LinearLayout and a TextView. bind finds the four
 * children by id, casting the root between the third and fourth lookup, and throws
 * NullPointerException naming the first id not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class LayoutListenAfter12Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView backgroundIcon;

    /**
     * Bound from id llCalender; the field spelling differs from the id.
     */
    @NonNull
    public final LinearLayout calendarLayout;

    /**
     * Not looked up by id; it is the root itself, so it and rootView are one object.
     */
    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final ImageView startIcon;

    /**
     * Both ImageView parameters share a type, so swapping ivBg and ivStart at a call site compiles
     * but crosses backgroundIcon and startIcon.
     */
    public LayoutListenAfter12Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivStart, @NonNull LinearLayout llCalender, @NonNull RelativeLayout llContainer,
            @NonNull TextView tvLeft) {
        this.rootView = rootView;
        this.backgroundIcon = ivBg;
        this.startIcon = ivStart;
        this.calendarLayout = llCalender;
        this.containerLayout = llContainer;
        this.leftText = tvLeft;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutListenAfter12Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutListenAfter12Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the next line; with attachToParent true, a null parent fails there
        // with NullPointerException.
        View root = inflater.inflate(R.layout.layout_listen_after_12_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutListenAfter12Binding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivStart;
            ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
            if (ivStart == null) {
                break missingId;
            }

            id = R.id.llCalender;
            LinearLayout llCalender = ViewBindings.findChildViewById(rootView, id);
            if (llCalender == null) {
                break missingId;
            }

            // Runs after three lookups have passed; a root that is not a RelativeLayout throws
            // ClassCastException here before tvLeft is checked, so a tree lacking tvLeft with the
            // wrong root type reports the cast failure instead.
            RelativeLayout llContainer = (RelativeLayout) rootView;

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            return new LayoutListenAfter12Binding((RelativeLayout) rootView, ivBg, ivStart, llCalender, llContainer,
                    tvLeft);
        }
        // The value left in id is the one whose lookup returned null; getResourceName turns it
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
