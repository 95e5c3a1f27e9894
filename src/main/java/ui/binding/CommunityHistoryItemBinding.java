/*
 * Gives typed, final access to the views of the item_community_history layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind fetches seven descendants by ID in
 * a fixed order and throws with the resource name of the first one that is absent. When all seven
 * are found, it wraps the root and the seven views in a new instance, which stays tied to that one
 * tree.
 */
package ui.binding;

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

public final class CommunityHistoryItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final LinearLayoutCompat emptyLayout;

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

  public CommunityHistoryItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat emptyLayout, @NonNull TextView emptyTip1,
      @NonNull TextView emptyTip2, @NonNull LinearLayoutCompat emptyTip2Layout,
      @NonNull RecyclerView itemList, @NonNull ImageView ivAdPlay, @NonNull TextView tvAd) {
    this.root = rootView;
    this.emptyLayout = emptyLayout;
    this.emptyTip1 = emptyTip1;
    this.emptyTip2 = emptyTip2;
    this.emptyTip2Layout = emptyTip2Layout;
    this.itemList = itemList;
    this.ivAdPlay = ivAdPlay;
    this.tvAd = tvAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attaching is
    // left false because an attached inflate returns the parent instead of the new root that bind
    // has to receive.
    View root = inflater.inflate(R.layout.item_community_history, parent, false);
    // Asking to attach with a null parent fails here, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityHistoryItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // When a lookup fails, break exits this block with id still holding that lookup's ID; for
    // example, if item_list is absent, the four earlier checks passed and id is item_list's ID
    // when the exception below is built.
    missingId: {
      id = R.id.empty_laout;
      LinearLayoutCompat emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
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

      // Reached only when all seven lookups found a view; the cast needs the root to be a
      // FrameLayout and otherwise throws ClassCastException.
      return new CommunityHistoryItemBinding((FrameLayout) rootView, emptyLayout, emptyTip1,
          emptyTip2, emptyTip2Layout, itemList, ivAdPlay, tvAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named, even when several are missing; the
    // resource name has the form package:id/entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
