/*
 * Binds the dialog_community_toast layout: two text areas, a background image, a close icon and
 * two text buttons under a ConstraintLayout root. inflate creates the view tree detached,
 * optionally adds it to a parent, and always hands the root to bind. bind resolves six children by
 * id in a fixed order and throws a NullPointerException naming the first one that is absent, so an
 * instance it returns has no unset fields.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class CommunityToastBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView ivQuit;

  @NonNull
  public final TextView ivSure;

  /**
   * The third parameter is stored in subContent; bind passes the view found under content_2 here,
   * so the argument order must match the field it feeds.
   */
  public CommunityToastBinding(@NonNull ConstraintLayout root, @NonNull TextView content,
      @NonNull TextView content2, @NonNull ShapeableImageView ivBg, @NonNull ImageView ivClose,
      @NonNull TextView ivQuit, @NonNull TextView ivSure) {
    this.root = root;
    this.content = content;
    this.subContent = content2;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivQuit = ivQuit;
    this.ivSure = ivSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; passing false keeps the returned
    // view as the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_community_toast, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityToastBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block with id still set to the failed lookup; with two
    // views missing, for example content and iv_sure, only content is reported, because it is
    // checked first.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_2;
      TextView subContent = ViewBindings.findChildViewById(rootView, id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_quit;
      TextView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.iv_sure;
      TextView ivSure = ViewBindings.findChildViewById(rootView, id);
      if (ivSure == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, the cast throws ClassCastException even though
      // every child was found.
      return new CommunityToastBinding((ConstraintLayout) rootView, content, subContent, ivBg,
          ivClose, ivQuit, ivSure);
    }
    // Only runs after a break; getResourceName turns the failed id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
