/*
 * Inflates layout_task_toast, or binds a view already inflated from it, and holds the
 * ConstraintLayout root, again as container, plus five descendant views in final fields. The
 * inflate overloads delegate to bind. bind casts the root first, then checks each child by id and
 * throws a NullPointerException naming the first one missing. The constructor runs only when every
 * lookup succeeds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralveria.dasbible.R;

public final class TaskToastBinding implements ViewBinding {
  /**
   * Same ConstraintLayout instance as container, since bind passes rootView for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivToastIcon;

  @NonNull
  public final LinearLayout linerTask;

  @NonNull
  public final LottieAnimationView lottieTaskFinish;

  @NonNull
  public final AppCompatTextView tvToastTitle;

  /**
   * viewTaskLine is declared as plain View, so a view of any type under its id satisfies bind.
   */
  @NonNull
  public final View viewTaskLine;

  public TaskToastBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivToastIcon, @NonNull LinearLayout linerTask,
      @NonNull LottieAnimationView lottieTaskFinish, @NonNull AppCompatTextView tvToastTitle,
      @NonNull View viewTaskLine) {
    this.root = rootView;
    this.container = container;
    this.ivToastIcon = ivToastIcon;
    this.linerTask = linerTask;
    this.lottieTaskFinish = lottieTaskFinish;
    this.tvToastTitle = tvToastTitle;
    this.viewTaskLine = viewTaskLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaskToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false takes layout params from parent without
    // attaching; the explicit addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_task_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskToastBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      // container is the root itself and is cast up front, before any lookup, so a root of the
      // wrong type throws ClassCastException even when every child is present; findChildViewById
      // would not find the root, since it searches descendants only.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ivToastIcon;
      AppCompatImageView ivToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivToastIcon == null) {
        break missingId;
      }

      id = R.id.linerTask;
      LinearLayout linerTask = ViewBindings.findChildViewById(rootView, id);
      if (linerTask == null) {
        break missingId;
      }

      id = R.id.lottieTaskFinish;
      LottieAnimationView lottieTaskFinish = ViewBindings.findChildViewById(rootView, id);
      if (lottieTaskFinish == null) {
        break missingId;
      }

      id = R.id.tvToastTitle;
      AppCompatTextView tvToastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToastTitle == null) {
        break missingId;
      }

      id = R.id.viewTaskLine;
      View viewTaskLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskLine == null) {
        break missingId;
      }

      // rootView is cast a second time here; both casts yield the same instance, which is stored
      // in root and in container.
      return new TaskToastBinding((ConstraintLayout) rootView, container, ivToastIcon, linerTask,
          lottieTaskFinish, tvToastTitle, viewTaskLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
