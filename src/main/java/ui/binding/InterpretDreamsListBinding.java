/*
 * Binds the activity_interpret_dreams_list layout: a ConstraintLayout root with a back image, a
 * title text, two plain views and a RecyclerView list. The root is also exposed a second time as
 * main. Both inflate overloads end in bind. bind resolves the children by id in a fixed order and
 * builds the instance only when all are present. Otherwise it throws a NullPointerException naming
 * the first absent id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;

public final class InterpretDreamsListBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dreamsListBack;

  /**
   * Holds the same object as rootView: bind casts the root into it without any lookup.
   */
  @NonNull
  public final ConstraintLayout main;

  /**
   * The RecyclerView that shows the list. This binding only holds the reference and sets no
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView dreamsList;

  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final AppCompatTextView dreamsListTitle;

  @NonNull
  public final View dreamsListTop;

  public InterpretDreamsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDreamsListBack, @NonNull ConstraintLayout main,
      @NonNull RecyclerView rvDreamsList, @NonNull View statusBarHolder,
      @NonNull AppCompatTextView tvDreamsListTitle, @NonNull View vDreamsListTop) {
    this.rootView = rootView;
    this.dreamsListBack = ivDreamsListBack;
    this.main = main;
    this.dreamsList = rvDreamsList;
    this.statusBarHolder = statusBarHolder;
    this.dreamsListTitle = tvDreamsListTitle;
    this.dreamsListTop = vDreamsListTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InterpretDreamsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterpretDreamsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. The optional addView afterwards requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_interpret_dreams_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterpretDreamsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search, so when the block breaks it names the first absent
      // child. The order is back icon, list, statusBarHolder, title, top view.
      id = R.id.iv_dreams_list_back;
      AppCompatImageView dreamsListBack = ViewBindings.findChildViewById(rootView, id);
      if (dreamsListBack == null) {
        break missingId;
      }

      // main comes from a cast, not a search, so it never triggers the missing-view error. The
      // cast sits after the back icon lookup: a missing back icon is reported first, and a wrong
      // root type then throws ClassCastException before the other children are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.rv_dreams_list;
      RecyclerView dreamsList = ViewBindings.findChildViewById(rootView, id);
      if (dreamsList == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tv_dreams_list_title;
      // The found view is assigned to AppCompatTextView, so a view with this id of another type
      // throws ClassCastException.
      AppCompatTextView dreamsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (dreamsListTitle == null) {
        break missingId;
      }

      id = R.id.v_dreams_list_top;
      View dreamsListTop = ViewBindings.findChildViewById(rootView, id);
      if (dreamsListTop == null) {
        break missingId;
      }

      // rootView and main are passed the same root object, so both fields point to one
      // ConstraintLayout.
      return new InterpretDreamsListBinding((ConstraintLayout) rootView, dreamsListBack, main,
          dreamsList, statusBarHolder, dreamsListTitle, dreamsListTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
