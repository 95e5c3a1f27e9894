/*
 * Binds layout_day_notification_2, a RelativeLayout tree with text views for app name, content,
 * pray and ref plus two image views. inflate builds the tree and passes it to bind, which finds
 * six children by id in order and throws a NullPointerException naming the first one absent.
 * Unlike the other fields, llContainer is not looked up: it is the root itself, so llContainer and
 * rootView hold the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutDayNotificationBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView appName;

    @NonNull
    public final ImageView ivBg;

    @NonNull
    public final ImageView ivIcon;

    /**
     * Same object as rootView; any change made through one is seen through the other.
     */
    @NonNull
    public final RelativeLayout llContainer;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvPray;

    @NonNull
    public final TextView tvRef;

    public LayoutDayNotificationBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView appName, @NonNull ImageView ivBg, @NonNull ImageView ivIcon,
            @NonNull RelativeLayout llContainer, @NonNull TextView tvContent,
            @NonNull TextView tvPray, @NonNull TextView tvRef) {
        this.rootView = rootView;
        this.appName = appName;
        this.ivBg = ivBg;
        this.ivIcon = ivIcon;
        this.llContainer = llContainer;
        this.tvContent = tvContent;
        this.tvPray = tvPray;
        this.tvRef = tvRef;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDayNotificationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is never told to attach, so viewGroup, if given, only supplies LayoutParams.
     * attachToRoot true requires viewGroup to be non-null for addView.
     */
    @NonNull
    public static LayoutDayNotificationBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.layout_day_notification_2, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutDayNotificationBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // findChildViewById searches the views below rootView, not rootView itself, so the
            // container is taken by casting the root. This cast throws ClassCastException if the
            // root is not a RelativeLayout, before the remaining three lookups run.
            RelativeLayout llContainer = (RelativeLayout) rootView;

            id = R.id.tvContent;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tvPray;
            TextView tvPray = ViewBindings.findChildViewById(rootView, id);
            if (tvPray == null) {
                break missingId;
            }

            id = R.id.tvRef;
            TextView tvRef = ViewBindings.findChildViewById(rootView, id);
            if (tvRef == null) {
                break missingId;
            }

            // Passing rootView twice, once as the root and once as llContainer, is what keeps both
            // fields pointing at the root.
            return new LayoutDayNotificationBinding((RelativeLayout) rootView, appName, ivBg, ivIcon,
                    llContainer, tvContent, tvPray, tvRef);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
