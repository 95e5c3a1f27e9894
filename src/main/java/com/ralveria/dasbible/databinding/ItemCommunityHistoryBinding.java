/*
 * Binds the item_community_history layout, a FrameLayout root that holds a RecyclerView, itemList,
 * and six further views: two LinearLayoutCompat containers, three TextViews and one ImageView.
 * bind resolves all seven children by id in a fixed order. It throws a NullPointerException naming
 * the first one that is absent, so callers can rely on every field of a returned instance being
 * non-null. The inflate overloads create the layout and delegate to bind.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ItemCommunityHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat emptyLaout;

  @NonNull
  public final TextView emptyTip1;

  @NonNull
  public final TextView emptyTip2;

  @NonNull
  public final LinearLayoutCompat emptyTip2Layout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageView ivAdPlay;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public static ItemCommunityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommunityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind sees the FrameLayout root. The parent only supplies layout
    // params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.item_community_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemCommunityHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat emptyLaout, @NonNull TextView emptyTip1,
      @NonNull TextView emptyTip2, @NonNull LinearLayoutCompat emptyTip2Layout,
      @NonNull RecyclerView itemList, @NonNull ImageView ivAdPlay, @NonNull TextView tvAd) {
    this.rootView = rootView;
    this.emptyLaout = emptyLaout;
    this.emptyTip1 = emptyTip1;
    this.emptyTip2 = emptyTip2;
    this.emptyTip2Layout = emptyTip2Layout;
    this.itemList = itemList;
    this.ivAdPlay = ivAdPlay;
    this.tvAd = tvAd;
  }

  @NonNull
  public static ItemCommunityHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error
    int id;
    // Lookups run in the order emptyLaout, emptyTip1, emptyTip2, emptyTip2Layout, itemList,
    // ivAdPlay, tvAd. For example, a layout lacking iv_ad_play fails naming that id, and tv_ad is
    // never searched.
    missingId: {
      id = R.id.empty_laout;
      LinearLayoutCompat emptyLaout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLaout == null) {
        break missingId;
      }

      id = R.id.empty_tip1;
      TextView emptyTip1 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip1 == null) {
        break missingId;
      }

      id = R.id.empty_tip2;
      TextView emptyTip2 = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip2 == null) {
        break missingId;
      }

      id = R.id.empty_tip2_layout;
      LinearLayoutCompat emptyTip2Layout = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip2Layout == null) {
        break missingId;
      }

      id = R.id.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.iv_ad_play;
      ImageView ivAdPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPlay == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      // This line is reached only once all seven lookups have succeeded, and rootView must be a
      // FrameLayout for the cast.
      return new ItemCommunityHistoryBinding((FrameLayout) rootView, emptyLaout, emptyTip1,
          emptyTip2, emptyTip2Layout, itemList, ivAdPlay, tvAd);
    }
    // This line is reached only through a break, so id is the id of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
