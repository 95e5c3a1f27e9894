/*
 * Binds a scrollable details layout whose root is a NestedScrollView, exposing its image, text,
 * list and plain View children as final fields. inflate builds the tree and defers to bind. bind
 * resolves each child by id, reuses the root itself for the main field, and either returns a
 * complete binding or throws naming the first missing view. Callers holding an existing view can
 * call bind directly.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View Binding object for {@code res/layout/activity_interpret_dreams_details.xml} layout file.
 */
public final class DreamsDetailsBinding implements ViewBinding {
  /**
   * Root of the layout; main refers to this same object, so changes made through either field
   * affect one view.
   */
  @NonNull
  public final NestedScrollView root;

  /**
   * Held as plain View, so the binding exposes no subtype and any subclass-specific call needs a
   * cast by the caller.
   */
  @NonNull
  public final View ddView;

  @NonNull
  public final AppCompatImageView ivDreamsDetailsPhoto;

  @NonNull
  public final AppCompatImageView ivDreamsListBack;

  /**
   * Not found by id: bind fills it by casting rootView, which makes it the same reference as root.
   */
  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final RecyclerView rvDreamsDetailsList;

  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final AppCompatTextView tvDreamsDetailsSubtitle;

  @NonNull
  public final AppCompatTextView tvDreamsListTitle;

  @NonNull
  public final View vDreamsDetailsLine;

  @NonNull
  public final View vDreamsListTop;

  /**
   * Stores all eleven views as passed; the constructor does not verify that root and main are the
   * same object, a link that only bind sets up.
   */
  public DreamsDetailsBinding(@NonNull NestedScrollView root, @NonNull View ddView,
      @NonNull AppCompatImageView ivDreamsDetailsPhoto,
      @NonNull AppCompatImageView ivDreamsListBack, @NonNull NestedScrollView main,
      @NonNull RecyclerView rvDreamsDetailsList, @NonNull View statusBarHolder,
      @NonNull AppCompatTextView tvDreamsDetailsSubtitle,
      @NonNull AppCompatTextView tvDreamsListTitle, @NonNull View vDreamsDetailsLine,
      @NonNull View vDreamsListTop) {
    this.root = root;
    this.ddView = ddView;
    this.ivDreamsDetailsPhoto = ivDreamsDetailsPhoto;
    this.ivDreamsListBack = ivDreamsListBack;
    this.main = main;
    this.rvDreamsDetailsList = rvDreamsDetailsList;
    this.statusBarHolder = statusBarHolder;
    this.tvDreamsDetailsSubtitle = tvDreamsDetailsSubtitle;
    this.tvDreamsListTitle = tvDreamsListTitle;
    this.vDreamsDetailsLine = vDreamsDetailsLine;
    this.vDreamsListTop = vDreamsListTop;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DreamsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DreamsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the NestedScrollView root; attaching, when
    // asked, is done by hand next and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_interpret_dreams_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Exit target for failed lookups; at that point id names the view that was not found.
    missingId: {
      id = R.id.dd;
      View ddView = ViewBindings.findChildViewById(rootView, id);
      if (ddView == null) {
        break missingId;
      }

      id = R.id.iv_dreams_details_photo;
      AppCompatImageView ivDreamsDetailsPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDreamsDetailsPhoto == null) {
        break missingId;
      }

      id = R.id.iv_dreams_list_back;
      AppCompatImageView ivDreamsListBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDreamsListBack == null) {
        break missingId;
      }

      // A cast of rootView, not a lookup, so id is not updated and this step cannot reach the
      // error path; a root of another type throws ClassCastException here, before
      // rvDreamsDetailsList and the later views are checked.
      NestedScrollView main = (NestedScrollView) rootView;

      id = R.id.rv_dreams_details_list;
      RecyclerView rvDreamsDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (rvDreamsDetailsList == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tv_dreams_details_subtitle;
      AppCompatTextView tvDreamsDetailsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamsDetailsSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dreams_list_title;
      AppCompatTextView tvDreamsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDreamsListTitle == null) {
        break missingId;
      }

      id = R.id.v_dreams_details_line;
      View vDreamsDetailsLine = ViewBindings.findChildViewById(rootView, id);
      if (vDreamsDetailsLine == null) {
        break missingId;
      }

      id = R.id.v_dreams_list_top;
      View vDreamsListTop = ViewBindings.findChildViewById(rootView, id);
      if (vDreamsListTop == null) {
        break missingId;
      }

      // rootView is cast a second time for the root argument; both casts yield the same reference
      // passed in two positions.
      return new DreamsDetailsBinding((NestedScrollView) rootView, ddView, ivDreamsDetailsPhoto,
          ivDreamsListBack, main, rvDreamsDetailsList, statusBarHolder, tvDreamsDetailsSubtitle,
          tvDreamsListTitle, vDreamsDetailsLine, vDreamsListTop);
    }
    // Builds the message from the full resource name of id; for example, a missing list is
    // reported by the name rv_dreams_details_list with its package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
