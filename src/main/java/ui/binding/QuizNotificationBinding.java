/*
 * Binds the layout_quiz_notification_1 layout to a RelativeLayout root and seven required
 * descendants: two ImageViews, one LinearLayout and four TextViews. bind searches ivBg, ivSwap,
 * llSwap, tvA, tvB, tvContent and tvSwap by id in that order. The container is the root cast to
 * RelativeLayout and is passed both as rootView and as container. Reaching the end of the labeled
 * block without a break means every lookup succeeded.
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

public final class QuizNotificationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView background;

    @NonNull
    public final ImageView swap;

    /**
     * The same object as rootView when built by bind; no child with its own id is looked up for
     * it.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final LinearLayout swapLayout;

    @NonNull
    public final TextView textA;

    @NonNull
    public final TextView textB;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView swapText;

    /**
     * bind passes llContainer as both the first and the fourth argument, so rootView and container
     * match when the binding comes from bind.
     */
    public QuizNotificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
            @NonNull ImageView ivSwap, @NonNull RelativeLayout llContainer,
            @NonNull LinearLayout llSwap, @NonNull TextView tvA, @NonNull TextView tvB,
            @NonNull TextView tvContent, @NonNull TextView tvSwap) {
        this.rootView = rootView;
        this.background = ivBg;
        this.swap = ivSwap;
        this.container = llContainer;
        this.swapLayout = llSwap;
        this.textA = tvA;
        this.textB = tvB;
        this.content = tvContent;
        this.swapText = tvSwap;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuizNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuizNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent only shapes layout params; attachToParent true with a null parent makes
        // addView throw.
        View root = inflater.inflate(R.layout.layout_quiz_notification_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuizNotificationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivSwap;
            ImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
            if (ivSwap == null) {
                break missingId;
            }

            // This cast runs between lookups but sets no id, so a wrong root type surfaces as
            // ClassCastException rather than as a missing-view message; id still holds R.id.ivSwap
            // here.
            RelativeLayout llContainer = (RelativeLayout) rootView;

            id = R.id.llSwap;
            LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
            if (llSwap == null) {
                break missingId;
            }

            // tvA and tvB are separate ids, bound to the textA and textB fields.
            id = R.id.tvA;
            TextView tvA = ViewBindings.findChildViewById(rootView, id);
            if (tvA == null) {
                break missingId;
            }

            id = R.id.tvB;
            TextView tvB = ViewBindings.findChildViewById(rootView, id);
            if (tvB == null) {
                break missingId;
            }

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvSwap;
            TextView tvSwap = ViewBindings.findChildViewById(rootView, id);
            if (tvSwap == null) {
                break missingId;
            }

            // Example: if tvContent is absent, the lookups for ivBg through tvB pass, the break
            // leaves id at R.id.tvContent, and tvSwap is never searched.
            return new QuizNotificationBinding(llContainer, ivBg, ivSwap, llContainer,
                    llSwap, tvA, tvB, tvContent, tvSwap);
        }
        // A required child view was not found; id holds the one that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
