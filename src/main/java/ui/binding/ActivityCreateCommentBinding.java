/*
 * Holds direct references to the views of the comment-creation layout, so callers reach them
 * without their own lookups. Either inflate overload produces the layout's root and passes it to
 * bind. bind finds thirteen child views by id and hands them, with the root, to the constructor,
 * which stores each in a public final field. bind throws at the first id it cannot find, so it
 * only returns a binding whose views were all present.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCreateCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ShapeableImageView contentBackground;

  @NonNull
  public final AppCompatEditText postContentText;

  @NonNull
  public final AppCompatTextView createTimeText;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final AppCompatEditText commentInput;

  @NonNull
  public final FrameLayout loadingFrame;

  @NonNull
  public final Space statusBarSpace;

  @NonNull
  public final AppCompatImageView starsIcon;

  @NonNull
  public final ImageView submitIcon;

  /**
   * Parameters come in the order bind looks the views up, not in the field order above, and bind's
   * final call must follow this sequence. Several pairs share a type: two ShapeableImageView, two
   * AppCompatEditText, two AppCompatImageView, two TextView and two ConstraintLayout. Swapping the
   * two members of a pair compiles yet stores the wrong view in a field.
   */
  public ActivityCreateCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView contentBackground, @NonNull AppCompatTextView createTimeText,
      @NonNull AppCompatEditText commentInput, @NonNull ConstraintLayout inputLayout,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatImageView starsIcon,
      @NonNull ImageView submitIcon, @NonNull FrameLayout loadingFrame,
      @NonNull Space statusBarSpace, @NonNull TextView countText,
      @NonNull AppCompatEditText postContentText, @NonNull ShapeableImageView userAvatar,
      @NonNull TextView userNameText) {
    this.rootView = rootView;
    this.countText = countText;
    this.contentBackground = contentBackground;
    this.postContentText = postContentText;
    this.createTimeText = createTimeText;
    this.userAvatar = userAvatar;
    this.userNameText = userNameText;
    this.backIcon = backIcon;
    this.inputLayout = inputLayout;
    this.commentInput = commentInput;
    this.loadingFrame = loadingFrame;
    this.statusBarSpace = statusBarSpace;
    this.starsIcon = starsIcon;
    this.submitIcon = submitIcon;
  }

  /**
   * Returns the same object bind received and cast, which is the top-level view of the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means nothing is attached and the root's layout attributes have no container
   * to apply to, so the caller places getRoot itself.
   */
  @NonNull
  public static ActivityCreateCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. With true the
    // inflater would return the parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_create_comment, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere. The root must be a ConstraintLayout, but the cast at
   * the end checks this only after all lookups succeed, so a wrong root type throws
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityCreateCommentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // that failed. If several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.content_bg;
      ShapeableImageView contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.create_time;
      AppCompatTextView createTimeText = ViewBindings.findChildViewById(rootView, id);
      if (createTimeText == null) {
        break missingId;
      }

      id = R.id.et_comment;
      AppCompatEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.et_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.iv_stars;
      AppCompatImageView starsIcon = ViewBindings.findChildViewById(rootView, id);
      if (starsIcon == null) {
        break missingId;
      }

      id = R.id.iv_submit;
      ImageView submitIcon = ViewBindings.findChildViewById(rootView, id);
      if (submitIcon == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingFrame = ViewBindings.findChildViewById(rootView, id);
      if (loadingFrame == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      // The generic result is cast to the declared type on assignment. A view of another class
      // under this id therefore throws ClassCastException here instead of breaking out, so
      // statusBarHolder must be a Space in this layout.
      Space statusBarSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusBarSpace == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_post_content;
      AppCompatEditText postContentText = ViewBindings.findChildViewById(rootView, id);
      if (postContentText == null) {
        break missingId;
      }

      id = R.id.user_avant;
      ShapeableImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userNameText = ViewBindings.findChildViewById(rootView, id);
      if (userNameText == null) {
        break missingId;
      }

      return new ActivityCreateCommentBinding((ConstraintLayout) rootView, contentBackground,
          createTimeText, commentInput, inputLayout, backIcon, starsIcon, submitIcon,
          loadingFrame, statusBarSpace, countText, postContentText, userAvatar, userNameText);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows the
    // name used in the layout rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
