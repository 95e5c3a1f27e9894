/*
 * Turns the devotion layout into an object holding its RelativeLayout root, two ImageViews, a
 * LinearLayout and a TextView, plus a container field that is the root itself. inflate passes the
 * built tree to bind, which looks up four ids in order and throws naming the first one absent.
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

public final class LayoutDevotionAfter12Binding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView startIcon;

    @NonNull
    public final LinearLayout calendarLayout;

    /**
     * Same object as rootView: bind fills it by casting the root, not by an id lookup, so it can
     * never be reported missing.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView leftText;

    public LayoutDevotionAfter12Binding2(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivStart, @NonNull LinearLayout llCalender,
            @NonNull RelativeLayout llContainer, @NonNull TextView tvLeft) {
        this.rootView = rootView;
        this.background = ivBg;
        this.startIcon = ivStart;
        // Filled from the view with id llCalender; background and startIcon come from ivBg and
        // ivStart, leftText from tvLeft.
        this.calendarLayout = llCalender;
        this.container = llContainer;
        this.leftText = tvLeft;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDevotionAfter12Binding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDevotionAfter12Binding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root; attachToParent true then
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_devotion_after_12, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDevotionAfter12Binding2 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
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

            // No id is set before this step, so it cannot break out; a root that is not a
            // RelativeLayout throws ClassCastException here, before tvLeft is checked.
            RelativeLayout llContainer = (RelativeLayout) rootView;

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            // rootView is cast a second time here; both arguments refer to the same
            // RelativeLayout.
            return new LayoutDevotionAfter12Binding2((RelativeLayout) rootView, ivBg, ivStart, llCalender, llContainer,
                    tvLeft);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
