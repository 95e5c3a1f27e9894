/*
 * Holds typed references to the views of the view_chat_pray layout. Either inflate overload builds
 * the view tree and hands its root to bind, which looks up five child views by id and stores them,
 * with the root, in final fields. A layout that lacks any of those ids fails in bind with a
 * NullPointerException naming that id, so an instance built through bind never holds a null view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class ChatPrayBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView amenBtn;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final ConstraintLayout cardBg;

  @NonNull
  public final TextView tvPray;

  @NonNull
  public final TextView tvRef;

  public ChatPrayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView amenBtn,
      @NonNull AppCompatImageView appIcon, @NonNull ConstraintLayout cardBg,
      @NonNull TextView tvPray, @NonNull TextView tvRef) {
    this.rootView = rootView;
    this.amenBtn = amenBtn;
    this.appIcon = appIcon;
    this.cardBg = cardBg;
    this.tvPray = tvPray;
    this.tvRef = tvRef;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPrayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to turn them into layout
    // params, so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent produce the root's layout params, while attaching
    // is left to the addView below; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_chat_pray, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPrayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.amen_btn;
      // The search covers only the descendants of rootView, not rootView itself. A view under this
      // id of an incompatible class throws ClassCastException at this assignment instead of taking
      // the missing-id path.
      ImageView amenBtn = ViewBindings.findChildViewById(rootView, id);
      if (amenBtn == null) {
        break missingId;
      }

      id = R.id.app_icon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.card_bg;
      ConstraintLayout cardBg = ViewBindings.findChildViewById(rootView, id);
      if (cardBg == null) {
        break missingId;
      }

      id = R.id.tv_pray;
      TextView tvPray = ViewBindings.findChildViewById(rootView, id);
      if (tvPray == null) {
        break missingId;
      }

      id = R.id.tv_ref;
      TextView tvRef = ViewBindings.findChildViewById(rootView, id);
      if (tvRef == null) {
        break missingId;
      }

      // Reached only after all five lookups return views; the cast requires the layout's root
      // element to be a ConstraintLayout.
      return new ChatPrayBinding((ConstraintLayout) rootView, amenBtn, appIcon, cardBg, tvPray,
          tvRef);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
