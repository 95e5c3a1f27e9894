/*
 * Binds the feedback dialog layout. inflate yields the root and passes it to bind, which finds
 * five child views by id, including a ChoiceTagView. The constructor then stores them, with the
 * root, in public final fields. bind throws at the first missing id, so a returned binding holds
 * all five.
 */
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

public final class DialogFeedBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText inputEt;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ChoiceTagView tagView;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * tvSubmit and tvTitle are both AppCompatTextView, so swapping them compiles but binds the
   * wrong view.
   */
  public DialogFeedBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputEt, @NonNull AppCompatImageView ivClose,
      @NonNull ChoiceTagView tagView, @NonNull AppCompatTextView tvSubmit,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.inputEt = inputEt;
    this.ivClose = ivClose;
    this.tagView = tagView;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to the constructor.
    return rootView;
  }

  @NonNull
  public static DialogFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, not parent. When attaching
    // is requested, addView does it and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, but only the cast in the final constructor call checks
   * this, after all five lookups pass.
   */
  @NonNull
  public static DialogFeedBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, which names its id.
    int id;
    missingId: {
      id = R.id.inputEt;
      AppCompatEditText inputEt = ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tagView;
      // ChoiceTagView is an app-defined class. A view of another type under tagView throws
      // ClassCastException on this assignment rather than breaking out.
      ChoiceTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFeedBackBinding((ConstraintLayout) rootView, inputEt, ivClose, tagView,
          tvSubmit, tvTitle);
    }
    // Reached only by a break. id still holds the failed lookup's id, which getResourceName turns
    // into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
