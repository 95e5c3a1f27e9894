/*
 * Typed view holder for the activity_post_detail layout. inflate loads the layout, then bind looks
 * up every required child by id and wraps them in one object with a final field per view. bind
 * checks views in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names its resource. getRoot returns the FrameLayout root, so the
 * layout's root must be a FrameLayout or the cast in bind fails.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

/**
 * One final reference per child view; through bind, every field is non-null.
 */
public final class PostDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView commentBg;

  @NonNull
  public final AppCompatEditText commentContent;

  @NonNull
  public final TextView commentCreateTime;

  @NonNull
  public final ShapeableImageView commentUserAvant;

  @NonNull
  public final TextView commentUserName;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView continueToHelp;

  @NonNull
  public final LinearLayoutCompat continueToHelpLayout;

  @NonNull
  public final TextView createTime;

  @NonNull
  public final ImageView ivAdPlay;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final Space statusBarHolder;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final ShapeableImageView userAvant;

  @NonNull
  public final TextView userName;

  /**
   * Stores the views as given; only bind checks that they exist.
   */
  public PostDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView commentBg,
      @NonNull AppCompatEditText commentContent, @NonNull TextView commentCreateTime,
      @NonNull ShapeableImageView commentUserAvant, @NonNull TextView commentUserName,
      @NonNull TextView content, @NonNull TextView continueToHelp,
      @NonNull LinearLayoutCompat continueToHelpLayout, @NonNull TextView createTime,
      @NonNull ImageView ivAdPlay, @NonNull AppCompatImageView ivBack,
      @NonNull Space statusBarHolder, @NonNull TextView tvAd, @NonNull ShapeableImageView userAvant,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentBg = commentBg;
    this.commentContent = commentContent;
    this.commentCreateTime = commentCreateTime;
    this.commentUserAvant = commentUserAvant;
    this.commentUserName = commentUserName;
    this.content = content;
    this.continueToHelp = continueToHelp;
    this.continueToHelpLayout = continueToHelpLayout;
    this.createTime = createTime;
    this.ivAdPlay = ivAdPlay;
    this.ivBack = ivBack;
    this.statusBarHolder = statusBarHolder;
    this.tvAd = tvAd;
    this.userAvant = userAvant;
    this.userName = userName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params are created for the root from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the parent still shapes the
    // root's layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the root's children for the
   * id.
   */
  @NonNull
  public static PostDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's id; success
    // returns from inside, so the code after the block runs only on failure.
    missingId: {
      // If several views are missing, only the first in this order is reported, e.g. comment_bg
      // before user_name.
      id = R.id.comment_bg;
      ImageView commentBg = ViewBindings.findChildViewById(rootView, id);
      if (commentBg == null) {
        break missingId;
      }

      // The generic return type is inferred from the variable, so a view of another type at this
      // id fails with ClassCastException rather than returning null.
      id = R.id.comment_content;
      AppCompatEditText commentContent = ViewBindings.findChildViewById(rootView, id);
      if (commentContent == null) {
        break missingId;
      }

      id = R.id.comment_create_time;
      TextView commentCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (commentCreateTime == null) {
        break missingId;
      }

      id = R.id.comment_user_avant;
      ShapeableImageView commentUserAvant = ViewBindings.findChildViewById(rootView, id);
      if (commentUserAvant == null) {
        break missingId;
      }

      id = R.id.comment_user_name;
      TextView commentUserName = ViewBindings.findChildViewById(rootView, id);
      if (commentUserName == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.continue_to_help;
      TextView continueToHelp = ViewBindings.findChildViewById(rootView, id);
      if (continueToHelp == null) {
        break missingId;
      }

      id = R.id.continue_to_help_layout;
      LinearLayoutCompat continueToHelpLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueToHelpLayout == null) {
        break missingId;
      }

      id = R.id.create_time;
      TextView createTime = ViewBindings.findChildViewById(rootView, id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.iv_ad_play;
      ImageView ivAdPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAdPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      // This id is camelCase unlike the others, so the layout must use exactly this name.
      Space statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      id = R.id.user_avant;
      ShapeableImageView userAvant = ViewBindings.findChildViewById(rootView, id);
      if (userAvant == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Casts the root, which assumes the layout's root element is a FrameLayout.
      return new PostDetailBinding((FrameLayout) rootView, commentBg, commentContent,
          commentCreateTime, commentUserAvant, commentUserName, content, continueToHelp,
          continueToHelpLayout, createTime, ivAdPlay, ivBack, statusBarHolder, tvAd, userAvant,
          userName);
    }
    // getResourceName gives the full package:type/name form; an id the resources do not know makes
    // it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a layout missing any required view fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
