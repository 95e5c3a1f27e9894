/*
 * Wraps the chat guide dialog layout: a ConstraintLayout root holding a content container, two
 * images, three numbered child texts, a skip label and a title. bind resolves all eight children
 * by ID in a fixed order and builds the holder only when every one is present. The inflate
 * overloads produce a fresh tree and route it through bind, attaching it to a parent first if
 * asked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class DialogChatGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivHand;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatTextView tvChild1;

  @NonNull
  public final AppCompatTextView tvChild2;

  @NonNull
  public final AppCompatTextView tvChild3;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTitle;

  public DialogChatGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull AppCompatImageView ivHand,
      @NonNull AppCompatImageView ivLogo, @NonNull AppCompatTextView tvChild1,
      @NonNull AppCompatTextView tvChild2, @NonNull AppCompatTextView tvChild3,
      @NonNull AppCompatTextView tvSkip, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivHand = ivHand;
    this.ivLogo = ivLogo;
    this.tvChild1 = tvChild1;
    this.tvChild2 = tvChild2;
    this.tvChild3 = tvChild3;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and a null result breaks out of this labeled
    // block, skipping the constructor and reaching the error code below with that ID. For example,
    // if tvChild1 and tvSkip are both absent, the break happens at tv_child_1, so only that name
    // appears in the message.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivHand;
      AppCompatImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // These three IDs use underscore names while their fields are camel case, so code that
      // refers to them through R.id must use the underscore form.
      id = R.id.tv_child_1;
      AppCompatTextView tvChild1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChild1 == null) {
        break missingId;
      }

      id = R.id.tv_child_2;
      AppCompatTextView tvChild2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChild2 == null) {
        break missingId;
      }

      id = R.id.tv_child_3;
      AppCompatTextView tvChild3 = ViewBindings.findChildViewById(rootView, id);
      if (tvChild3 == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogChatGuideBinding((ConstraintLayout) rootView, clContent, ivHand, ivLogo,
          tvChild1, tvChild2, tvChild3, tvSkip, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and it
    // throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogChatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and attaching happens in the next step,
    // so bind always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.dialog_chat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
