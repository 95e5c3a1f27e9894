/*
 * Binds the card_s3_hp_interpret_dreams layout. inflate builds the view tree, and bind collects
 * its button, background image, two description texts and title into final fields. Lookups run in
 * the order of the constructor's parameters and stop at the first missing ID. That ID is reported
 * through a NullPointerException, so no partly filled binding is ever returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class CardS3HpInterpretDreamsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton interpretButton;

  @NonNull
  public final AppCompatImageView interpretBackground;

  @NonNull
  public final AppCompatTextView interpretDescOne;

  @NonNull
  public final AppCompatTextView interpretDescTwo;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only assigns. Three parameters are AppCompatTextView, so swapping the two description
   * arguments or the title in bind would compile yet put the wrong views in interpretDescOne,
   * interpretDescTwo and title.
   */
  public CardS3HpInterpretDreamsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btInterpretDreamsBtn,
      @NonNull AppCompatImageView ivInterpretDreamsBg,
      @NonNull AppCompatTextView tvInterpretDreamsDecOne,
      @NonNull AppCompatTextView tvInterpretDreamsDecTwo, @NonNull AppCompatTextView tvTitle) {
    this.root = rootView;
    this.interpretButton = btInterpretDreamsBtn;
    this.interpretBackground = ivInterpretDreamsBg;
    this.interpretDescOne = tvInterpretDreamsDecOne;
    this.interpretDescTwo = tvInterpretDreamsDecTwo;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as inflate(inflater, null, false): the card's root gets no parent layout parameters and
   * stays detached.
   */
  @NonNull
  public static CardS3HpInterpretDreamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardS3HpInterpretDreamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the card's own root rather
    // than parent. addView then attaches it by hand, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.card_s3_hp_interpret_dreams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the five IDs. rootView itself must be a
   * ConstraintLayout, or the cast before the constructor call throws ClassCastException.
   */
  @NonNull
  public static CardS3HpInterpretDreamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this first lookup fails, the error names bt_interpret_dreams_btn and none of the later
      // IDs are checked.
      id = R.id.bt_interpret_dreams_btn;
      AppCompatButton btInterpretDreamsBtn = ViewBindings.findChildViewById(rootView, id);
      if (btInterpretDreamsBtn == null) {
        break missingId;
      }

      id = R.id.iv_interpret_dreams_bg;
      AppCompatImageView ivInterpretDreamsBg = ViewBindings.findChildViewById(rootView, id);
      if (ivInterpretDreamsBg == null) {
        break missingId;
      }

      id = R.id.tv_interpret_dreams_dec_one;
      AppCompatTextView tvInterpretDreamsDecOne = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpretDreamsDecOne == null) {
        break missingId;
      }

      id = R.id.tv_interpret_dreams_dec_two;
      AppCompatTextView tvInterpretDreamsDecTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvInterpretDreamsDecTwo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CardS3HpInterpretDreamsBinding((ConstraintLayout) rootView, btInterpretDreamsBtn,
          ivInterpretDreamsBg, tvInterpretDreamsDecOne, tvInterpretDreamsDecTwo, tvTitle);
    }
    // id is always assigned here because every break follows an assignment. The message reads like
    // "Missing required view with ID: com.ralveria.dasbible:id/tvTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
