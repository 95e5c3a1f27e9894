/*
 * Gives typed references to the views of the dialog_bible_read_sound_style layout. bind finds four
 * children by id, takes clContent from the root itself, and builds the binding only when nothing
 * is missing; otherwise it throws a NullPointerException naming the absent id.
 */
package ui.binding;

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

public final class ReadSoundStyleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bg must be a ShapeableImageView or a subclass, since the looked-up view is cast to that type.
   */
  @NonNull
  public final ShapeableImageView bg;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final AppCompatTextView tvStyleName;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ReadSoundStyleBinding(@NonNull ConstraintLayout rootView,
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
  public static ReadSoundStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSoundStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's top view. Attaching, if asked
    // for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bible_read_sound_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSoundStyleBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bg;
      ShapeableImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // clContent is the root itself, not a child, so it needs no lookup and can never be reported
      // missing, and it ends up as the same object as rootView. The cast runs after the bg lookup,
      // so a missing bg is reported before a root of the wrong class fails here.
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

      return new ReadSoundStyleBinding((ConstraintLayout) rootView, bg, clContent, styleList,
          tvStyleName, tvTitle);
    }
    // Only bg, style_list, tv_style_name and tv_title can reach this line, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
