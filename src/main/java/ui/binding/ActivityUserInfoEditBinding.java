/*
 * Inflates the activity_user_info_edit layout and binds its thirteen required descendants, plus
 * the root, into final fields. Both inflate overloads pass through bind, which is also the entry
 * point for a view tree that has already been inflated. bind checks the ids one at a time in
 * declaration order and builds the instance only after all of them are found. If a view is
 * missing, bind throws a NullPointerException that names the first absent id rather than returning
 * a partly filled binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null once the binding exists, because bind never constructs it with
 * a missing view. The view references stay valid for as long as the inflated tree is kept.
 */
public final class ActivityUserInfoEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ImageView editIv;

  @NonNull
  public final LinearLayoutCompat editNameLayout;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LinearLayoutCompat imageListBg;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ShapeableImageView ivCurrentAvant;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Here the status bar placeholder is typed as Space, so the view carrying this id in the layout
   * must be a Space, or the cast in bind fails.
   */
  @NonNull
  public final Space statusBarHolder;

  @NonNull
  public final AppCompatTextView tvPost;

  public ActivityUserInfoEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull Space bottomSpace, @NonNull TextView confirm, @NonNull ImageView deleteIv,
      @NonNull ImageView editIv, @NonNull LinearLayoutCompat editNameLayout, @NonNull EditText etName,
      @NonNull LinearLayoutCompat imageListBg, @NonNull AppCompatImageView ivBack,
      @NonNull ShapeableImageView ivCurrentAvant, @NonNull RecyclerView rvImageList,
      @NonNull NestedScrollView scrollView, @NonNull Space statusBarHolder,
      @NonNull AppCompatTextView tvPost) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.confirm = confirm;
    this.deleteIv = deleteIv;
    this.editIv = editIv;
    this.editNameLayout = editNameLayout;
    this.etName = etName;
    this.imageListBg = imageListBg;
    this.ivBack = ivBack;
    this.ivCurrentAvant = ivCurrentAvant;
    this.rvImageList = rvImageList;
    this.scrollView = scrollView;
    this.statusBarHolder = statusBarHolder;
    this.tvPost = tvPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment. The caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params, never for attaching. When
    // attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(R.layout.activity_user_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named.
    int id;
    // The labelled block turns thirteen lookups into one exit path. Any null breaks to the throw
    // after the block, with id already holding the failing view. For example, if etName is absent,
    // the five views before it have already been found, and the message names et_name.
    missingId: {
      id = R.id.bottomSpace;
      // findChildViewById searches below rootView, not rootView itself. The cast throws
      // ClassCastException if the view found has another type, which is a different failure from a
      // missing id.
      Space bottomSpace = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.edit_iv;
      ImageView editIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editIv == null) {
        break missingId;
      }

      id = R.id.edit_name_layout;
      LinearLayoutCompat editNameLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (editNameLayout == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.image_list_bg;
      LinearLayoutCompat imageListBg = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (imageListBg == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_current_avant;
      ShapeableImageView ivCurrentAvant = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentAvant == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      Space statusBarHolder = (Space) ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.tv_post;
      AppCompatTextView tvPost = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      // Only reached after every lookup returned a view. The root is cast to ConstraintLayout, so
      // a layout whose root type has changed fails here.
      return new ActivityUserInfoEditBinding((ConstraintLayout) rootView, bottomSpace, confirm,
          deleteIv, editIv, editNameLayout, etName, imageListBg, ivBack, ivCurrentAvant,
          rvImageList, scrollView, statusBarHolder, tvPost);
    }
    // The full resource name, in package:type/entry form, is looked up only on failure, so a
    // successful bind never pays for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
