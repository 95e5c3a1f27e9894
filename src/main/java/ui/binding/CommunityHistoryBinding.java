/*
 * Holds typed references to the views of the activity_community_history layout: a back icon, a
 * status-bar spacer, a tab row, a post label and a pager. Both inflate overloads end in bind, and
 * bind can also be called on a root that is already inflated. bind looks up each required child by
 * id, so any instance returned by inflate or bind has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralveria.dasbible.R;

public final class CommunityHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final Space statusBarHolder;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvPost;

  @NonNull
  public final ViewPager2 viewPager;

  public CommunityHistoryBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivBack,
      @NonNull Space statusBarHolder, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView tvPost, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.ivBack = ivBack;
    this.statusBarHolder = statusBarHolder;
    this.tabLayout = tabLayout;
    this.tvPost = tvPost;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false, so parent only serves to build the root's layout params;
    // attaching is done by hand below, so bind receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_community_history, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the labeled block as soon as a lookup returns null, and id still holds the id
    // that failed, so the code after the block names exactly that view. Lookups run in a fixed
    // order, so when several views are missing only the first in this order is reported.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      Space statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_post;
      AppCompatTextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type fails here with
      // ClassCastException, after all children were found.
      return new CommunityHistoryBinding((ConstraintLayout) rootView, ivBack, statusBarHolder,
          tabLayout, tvPost, viewPager);
    }
    // Reached only through a break: converts the numeric id to its full resource name, so the
    // message shows a readable name and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
