/*
 * Inflates fragment_game, or binds a view already inflated from it, into a binding whose
 * ConstraintLayout root and three child views are held in final fields. Control runs from either
 * inflate overload through bind. bind finds the children by id in a fixed order and constructs the
 * binding only after all of them are present.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class GameFragmentBinding implements ViewBinding {
  /**
   * Same object as main; both come from the one root view passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView ivPlayButton;

  @NonNull
  public final ImageView ivPlayButtonBg;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final AppCompatTextView tvGameCount;

  public GameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ivPlayButton, @NonNull ImageView ivPlayButtonBg,
      @NonNull ConstraintLayout main, @NonNull AppCompatTextView tvGameCount) {
    this.root = rootView;
    this.ivPlayButton = ivPlayButton;
    this.ivPlayButtonBg = ivPlayButtonBg;
    this.main = main;
    this.tvGameCount = tvGameCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but attachment is done explicitly below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      id = R.id.iv_play_button;
      AppCompatTextView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.iv_play_button_bg;
      ImageView ivPlayButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButtonBg == null) {
        break missingId;
      }

      // main is the root view itself, which findChildViewById does not search, so it is cast from
      // rootView; that cast requires the layout root to be a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tvGameCount;
      AppCompatTextView tvGameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGameCount == null) {
        break missingId;
      }

      return new GameFragmentBinding((ConstraintLayout) rootView, ivPlayButton, ivPlayButtonBg,
          main, tvGameCount);
    }
    // Reached only through a break; a missing iv_play_button_bg, for example, is reported by its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
