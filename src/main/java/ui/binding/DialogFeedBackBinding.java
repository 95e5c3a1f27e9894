package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.chat.widget.ChoiceTagView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_feed_back. Once bind returns, every field is non-null.
 */
public final class DialogFeedBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputText;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ChoiceTagView tagView;

  @NonNull
  public final AppCompatTextView submitText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * submitText and titleText are both AppCompatTextView, so swapping them compiles but binds the
   * wrong view.
   */
  public DialogFeedBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputText, @NonNull AppCompatImageView closeIcon,
      @NonNull ChoiceTagView tagView, @NonNull AppCompatTextView submitText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.closeIcon = closeIcon;
    this.tagView = tagView;
    this.submitText = submitText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching is done here by addView. That
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static DialogFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order below, and the error names the first missing one. The root must
   * be a ConstraintLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static DialogFeedBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.inputEt;
      AppCompatEditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tagView;
      // If the layout uses another class for this id, the assignment throws ClassCastException
      // instead of the missing-view error.
      ChoiceTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AppCompatTextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new DialogFeedBackBinding((ConstraintLayout) rootView, inputText, closeIcon, tagView,
          submitText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
