/*
 * Holds typed references to the views of the dialog_bible_read_sound_style layout: a
 * ShapeableImageView, a RecyclerView and two text views, plus the ConstraintLayout root. inflate
 * builds the view tree and passes its root to bind. bind looks up each child by id in order and
 * throws on the first one that is absent.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

public final class DialogBibleReadSoundStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bg;

  /**
   * Refers to the same object as the root. bind does not search for it by id but uses the root
   * view itself.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final AppCompatTextView tvStyleName;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBibleReadSoundStyleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bg, @NonNull ConstraintLayout clContent,
      @NonNull RecyclerView styleList, @NonNull AppCompatTextView tvStyleName,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.clContent = clContent;
    this.styleList = styleList;
    this.tvStyleName = tvStyleName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBibleReadSoundStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBibleReadSoundStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false, so the inflater returns the layout's root, which bind
    // needs. Attaching is then done by hand, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bible_read_sound_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBibleReadSoundStyleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bg;
      ShapeableImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // No lookup is made here, because findChildViewById only searches descendants and could
      // never find the root itself. The layout's root is used directly, and this cast requires it
      // to be a ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.tv_style_name;
      AppCompatTextView tvStyleName = ViewBindings.findChildViewById(rootView, id);
      if (tvStyleName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBibleReadSoundStyleBinding((ConstraintLayout) rootView, bg, clContent,
          styleList, tvStyleName, tvTitle);
    }
    // Names the first absent view. For example, when bg exists but style_list does not, the
    // message ends in id/style_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
