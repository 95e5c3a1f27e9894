/*
 * Holds typed references to the views of the layout_devotion_notification_fw layout. The inflate
 * overloads inflate that layout and pass its root to bind, which fetches the child views by id in
 * a fixed order. bind throws a NullPointerException naming the first id it cannot find. Unlike the
 * other lookups, llContainer is not searched for: it is taken from the root itself, so llContainer
 * and rootView always refer to one object in instances built by bind. Two fields use view classes
 * from the Material and Lottie libraries, and bind casts the views under their ids to those
 * classes.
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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class LayoutDevotionNotificationFwBinding implements ViewBinding {
  /**
   * In instances from bind this is the same object as llContainer; code changing one changes the
   * other.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCloseFw;

  /**
   * Declared as Material's ShapeableImageView, so a plain ImageView under ivHeadFw fails the cast
   * in bind instead of being reported as missing.
   */
  @NonNull
  public final ShapeableImageView ivHeadFw;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ConstraintLayout llContainer;

  @NonNull
  public final LottieAnimationView lottieBtn;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvAuthorFw;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvDevotionContent;

  @NonNull
  public final TextView tvDevotionReference;

  public LayoutDevotionNotificationFwBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivCloseFw,
      @NonNull ShapeableImageView ivHeadFw, @NonNull ImageView ivIcon,
      @NonNull ConstraintLayout llContainer, @NonNull LottieAnimationView lottieBtn,
      @NonNull TextView tvAppName, @NonNull TextView tvAuthorFw, @NonNull TextView tvBtn,
      @NonNull TextView tvDevotionContent, @NonNull TextView tvDevotionReference) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCloseFw = ivCloseFw;
    this.ivHeadFw = ivHeadFw;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.lottieBtn = lottieBtn;
    this.tvAppName = tvAppName;
    this.tvAuthorFw = tvAuthorFw;
    this.tvBtn = tvBtn;
    this.tvDevotionContent = tvDevotionContent;
    this.tvDevotionReference = tvDevotionReference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevotionNotificationFwBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no layout params, and the caller
    // supplies them when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDevotionNotificationFwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching is done by the explicit
    // addView, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_devotion_notification_fw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevotionNotificationFwBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each failed lookup breaks out with id set to the missing view's id. Only a full pass returns
    // from inside the block, so the code after it runs exactly when something was missing.
    missingId: {
      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close_fw;
      AppCompatImageView ivCloseFw = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFw == null) {
        break missingId;
      }

      id = R.id.ivHeadFw;
      ShapeableImageView ivHeadFw = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadFw == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // llContainer takes no lookup and no null check: it is rootView cast directly, because
      // findChildViewById searches only descendants and could not return the root. The constructor
      // call below passes the same object twice.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.lottie_btn;
      // Typed as Lottie's animation view, so a view of another class under lottie_btn throws
      // ClassCastException here rather than breaking out.
      LottieAnimationView lottieBtn = ViewBindings.findChildViewById(rootView, id);
      if (lottieBtn == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvAuthorFw;
      TextView tvAuthorFw = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorFw == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDevotionContent;
      TextView tvDevotionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDevotionContent == null) {
        break missingId;
      }

      // This id uses underscores while most ids in this layout are camel case, so the field name
      // tvDevotionReference does not show how the id is spelled.
      id = R.id.tv_devotion_reference;
      TextView tvDevotionReference = ViewBindings.findChildViewById(rootView, id);
      if (tvDevotionReference == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's root element to
      // be a ConstraintLayout.
      return new LayoutDevotionNotificationFwBinding((ConstraintLayout) rootView, ivBg, ivCloseFw,
          ivHeadFw, ivIcon, llContainer, lottieBtn, tvAppName, tvAuthorFw, tvBtn, tvDevotionContent,
          tvDevotionReference);
    }
    // The full package:type/entry name makes the message point at the single id that failed, even
    // if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
