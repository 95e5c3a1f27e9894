/*
 * Inflates the item_community_sample layout, or takes an existing root, and resolves five child
 * views by ID into final typed fields. bind looks up each ID inside a labeled block. A missing
 * view breaks out to one throw at the end that names the ID last tried; otherwise the block
 * returns the binding, with the root cast to ConstraintLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public  final  class  ItemCommunitySampleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView msgCount;

    @NonNull
    public final TextView content;

    @NonNull
    public final AppCompatTextView time;

    /**
     * Bound from R.id.user_avant and cast to ShapeableImageView in bind.
     */
    @NonNull
    public final ShapeableImageView avatar;

    @NonNull
    public final TextView userName;


    /**
     * The argument order in bind must match this order. Three parameters are TextView, so swapping
     * them would still compile.
     */
    public ItemCommunitySampleBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView msgCountTv,
            @NonNull TextView tvContent,
            @NonNull AppCompatTextView tvTime,
            @NonNull ShapeableImageView userAvant,
            @NonNull TextView userName) {
        this.root = rootView;
        this.msgCount = msgCountTv;
        this.content = tvContent;
        this.time = tvTime;
        this.avatar = userAvant;
        this.userName=userName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static ItemCommunitySampleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCommunitySampleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated without attaching, so the layout root, not parent, is returned and passed to
        // bind.
        View view = inflater.inflate(R.layout.item_community_sample, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @NonNull
    public static ItemCommunitySampleBinding bind(@NonNull View rootView) {


        int id;
        // A break from any lookup below jumps past the return to the throw after the block, with
        // the failing ID still held in id.
        missing_id: {


            id = R.id.msg_count_tv;
            TextView msgCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (msgCount == null) {
                break missing_id;
            }

            id = R.id.tv_content;
            TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missing_id;
            }
            id = R.id.tv_time;
            AppCompatTextView time = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missing_id;
            }

            id = R.id.user_avant;
            ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missing_id;
            }
            // This is the last lookup. If user_name is missing, id equals R.id.user_name at the
            // break and the message names it.
            id= R.id.user_name;
            TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missing_id;
            }
        // The root cast runs only after all five lookups succeed; a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new ItemCommunitySampleBinding(
                    (ConstraintLayout) rootView,

                    msgCount,
                    content,
                    time,
                    avatar,
                    userName

            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
}
}
