/*
 * Binds the layout_listen_after_12_2 layout to a RelativeLayout root plus four required
 * descendants. bind looks up ivBg, ivStart, llCalender and tvLeft in that order. The container
 * field is not looked up; it is the root itself cast to RelativeLayout, so the binding holds the
 * root twice. The first missing id ends the labeled block and is named in the thrown exception.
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

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListenAfter12Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView start;

    /**
     * A LinearLayout found under the llCalender id.
     */
    @NonNull
    public final LinearLayout calendar;

    /**
     * The same object as rootView, not a separate child.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView left;

    public ListenAfter12Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivStart, @NonNull LinearLayout llCalender,
            @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
        this.rootView = rootView;
        this.background = ivBg;
        this.start = ivStart;
        this.calendar = llCalender;
        this.container = llContainer;
        this.left = tvLeft;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListenAfter12Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListenAfter12Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent only shapes layout params; attachToParent true with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.layout_listen_after_12_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListenAfter12Binding bind(@NonNull View rootView) {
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

            // No id is assigned here, so this cast can fail only with ClassCastException, never
            // through the missing-id path; id still holds R.id.llCalender at this point.
            RelativeLayout llContainer = (RelativeLayout) rootView;

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            // Example: if tvLeft is absent, id is R.id.tvLeft when the break happens, and the
            // message carries that id's full resource name.
            return new ListenAfter12Binding((RelativeLayout) rootView, ivBg, ivStart, llCalender,
                    llContainer, tvLeft);
        }
        // A required child view was not found; id holds the one that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
