/*
 * Turns the chat screen layout into an object holding its FrameLayout root and eight typed child
 * views: an ad container, a ChatBottomView, a DrawerLayout, two RecyclerViews, two ImageViews and
 * a plain View. Both inflate overloads build the view tree and pass it to bind, which looks the
 * children up by id one at a time and calls the constructor only when all eight are found. Callers
 * then read the public final fields instead of searching the tree themselves.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.chat.widget.ChatBottomView;

public final class ActivityChatBinding implements ViewBinding {
    /**
     * Same object as the View given to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout adViewContainer;

    @NonNull
    public final ChatBottomView chatBottom;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final RecyclerView drawerList;

    /**
     * Filled from the view with id iv_back, as historyButton is from iv_history; the constructor
     * keeps the id-style parameter names.
     */
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView historyButton;

    /**
     * Filled from the view with id recyclerView, which is a different list from drawerList (id
     * drawer_list); topBackground comes from top_bg.
     */
    @NonNull
    public final RecyclerView messageList;

    @NonNull
    public final View topBackground;

    public ActivityChatBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adViewContainer,
            @NonNull ChatBottomView chatBottom, @NonNull DrawerLayout drawerLayout,
            @NonNull RecyclerView drawerList, @NonNull ImageView ivBack, @NonNull ImageView ivHistory,
            @NonNull RecyclerView recyclerView, @NonNull View topBg) {
        this.rootView = rootView;
        this.adViewContainer = adViewContainer;
        this.chatBottom = chatBottom;
        this.drawerLayout = drawerLayout;
        this.drawerList = drawerList;
        this.backButton = ivBack;
        this.historyButton = ivHistory;
        this.messageList = recyclerView;
        this.topBackground = topBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is neither attached nor given layout params by a
        // container; the caller adds getRoot() to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the layout root rather than the
        // parent; parent only supplies layout params, and attaching is done by addView below.
        View root = inflater.inflate(R.layout.activity_chat, parent, false);
        if (attachToParent) {
            // Reached with attachToParent true, which therefore needs a non-null parent or this
            // call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eight children are required and are checked in the order listed. The first absent one is
     * named in the exception, e.g. "com.ralveria.dasbible:id/top_bg" when only the top background
     * is missing.
     */
    @NonNull
    public static ActivityChatBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = R.id.ad_view_container;
            // findChildViewById is generic, so a view that has this id but a different class fails
            // here with ClassCastException rather than breaking out.
            FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (adViewContainer == null) {
                break missingId;
            }

            id = R.id.chatBottom;
            ChatBottomView chatBottom = ViewBindings.findChildViewById(rootView, id);
            if (chatBottom == null) {
                break missingId;
            }

            id = R.id.drawer_layout;
            DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = R.id.drawer_list;
            RecyclerView drawerList = ViewBindings.findChildViewById(rootView, id);
            if (drawerList == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_history;
            ImageView ivHistory = ViewBindings.findChildViewById(rootView, id);
            if (ivHistory == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.top_bg;
            View topBg = ViewBindings.findChildViewById(rootView, id);
            if (topBg == null) {
                break missingId;
            }

            // The root is cast, not looked up, so a root that is not a FrameLayout throws
            // ClassCastException even after all eight lookups succeed.
            return new ActivityChatBinding((FrameLayout) rootView, adViewContainer, chatBottom, drawerLayout,
                    drawerList, ivBack, ivHistory, recyclerView, topBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
