/*
 * Wraps the fragment_quiz_pause layout: a ConstraintLayout root with two image views, exposed as
 * quit and resume. Both inflate overloads route through bind. bind resolves the two children by id
 * and throws a NullPointerException naming the first absent one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class FragmentQuizPauseBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView quit;

  @NonNull
  public final AppCompatImageView resume;

  public FragmentQuizPauseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivQuit, @NonNull AppCompatImageView ivResume) {
    this.rootView = rootView;
    this.quit = ivQuit;
    this.resume = ivResume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizPauseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizPauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand when asked. A null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.fragment_quiz_pause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizPauseBinding bind(@NonNull View rootView) {
    int id;
    // ivQuit is checked before ivResume, so when both are absent the message names ivQuit.
    missingId: {
      id = R.id.ivQuit;
      AppCompatImageView quit = ViewBindings.findChildViewById(rootView, id);
      if (quit == null) {
        break missingId;
      }

      id = R.id.ivResume;
      AppCompatImageView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a ConstraintLayout throws ClassCastException
      // only after both children were found.
      return new FragmentQuizPauseBinding((ConstraintLayout) rootView, quit, resume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
