/*
 * Binds the chat bottom bar layout, whose root is a FrameLayout. inflate passes the root to bind,
 * which finds six child views by id; the constructor then stores them, with the root, in public
 * final fields. The lookups run in a fixed order and bind throws at the first absent id, so it
 * never returns a partly filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewChatBottomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatEditText chatInput;

  @NonNull
  public final AppCompatImageView ivBottom;

  @NonNull
  public final AppCompatTextView tvNewChat;

  @NonNull
  public final AppCompatTextView tvPray;

  @NonNull
  public final AppCompatTextView tvQuiz;

  @NonNull
  public final AppCompatImageView ivSend;

  /**
   * ivBottom and ivSend share a type, and so do the three text views. Swapping arguments among
   * them compiles but binds the wrong views.
   */
  public ViewChatBottomBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatEditText chatInput, @NonNull AppCompatImageView ivBottom,
      @NonNull AppCompatImageView ivSend, @NonNull AppCompatTextView tvNewChat,
      @NonNull AppCompatTextView tvPray, @NonNull AppCompatTextView tvQuiz) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.ivBottom = ivBottom;
    this.ivSend = ivSend;
    this.tvNewChat = tvNewChat;
    this.tvPray = tvPray;
    this.tvQuiz = tvQuiz;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent,
    // because bind needs that root to find the children.
    View root = inflater.inflate(R.layout.view_chat_bottom, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout. The cast in the last step enforces this only after all six
   * lookups succeed, and throws ClassCastException otherwise.
   */
  @NonNull
  public static ViewChatBottomBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.chat_input;
      AppCompatEditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      AppCompatImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_send;
      AppCompatImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.tv_new_chat;
      AppCompatTextView tvNewChat = ViewBindings.findChildViewById(rootView, id);
      if (tvNewChat == null) {
        break missingId;
      }

      id = R.id.tv_pray;
      AppCompatTextView tvPray = ViewBindings.findChildViewById(rootView, id);
      if (tvPray == null) {
        break missingId;
      }

      id = R.id.tv_quiz;
      AppCompatTextView tvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tvQuiz == null) {
        break missingId;
      }

      return new ViewChatBottomBinding((FrameLayout) rootView, chatInput, ivBottom, ivSend,
          tvNewChat, tvPray, tvQuiz);
    }
    // The break leaves id at the failed lookup, so the message gives the first missing name in the
    // order chat_input, iv_bottom, iv_send, tv_new_chat, tv_pray, tv_quiz.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
