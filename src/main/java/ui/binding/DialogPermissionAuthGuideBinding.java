/*
 * Binds the dialog_permission_auth_guide layout to final fields: a ConstraintLayout root with a
 * close icon, two RecyclerViews and four text views. Inflating goes through bind, which looks up
 * the seven children in a fixed order. It throws on the first one not found, naming its resource.
 * Callers own the returned object and read its fields directly; nothing is recomputed after
 * construction.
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

public final class DialogPermissionAuthGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvBannerBottom;

  @NonNull
  public final RecyclerView rvBannerTop;

  @NonNull
  public final AppCompatTextView tvEnsureTurnOn;

  @NonNull
  public final AppCompatTextView tvPermissionDesc;

  @NonNull
  public final AppCompatTextView tvPermissionTitle;

  @NonNull
  public final AppCompatTextView tvTipsContent;

  public DialogPermissionAuthGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvBannerBottom,
      @NonNull RecyclerView rvBannerTop, @NonNull AppCompatTextView tvEnsureTurnOn,
      @NonNull AppCompatTextView tvPermissionDesc, @NonNull AppCompatTextView tvPermissionTitle,
      @NonNull AppCompatTextView tvTipsContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvBannerBottom = rvBannerBottom;
    this.rvBannerTop = rvBannerTop;
    this.tvEnsureTurnOn = tvEnsureTurnOn;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionTitle = tvPermissionTitle;
    this.tvTipsContent = tvTipsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionAuthGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, so the root gets no parent-derived layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionAuthGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens at most once, below, and only when
    // requested.
    View root = inflater.inflate(R.layout.dialog_permission_auth_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionAuthGuideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. The break leaves it pointing at the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      // Lookups run in this order, so if both iv_close and tv_tips_content are absent, only
      // iv_close is reported.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_banner_bottom;
      RecyclerView rvBannerBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBannerBottom == null) {
        break missingId;
      }

      id = R.id.rv_banner_top;
      RecyclerView rvBannerTop = ViewBindings.findChildViewById(rootView, id);
      if (rvBannerTop == null) {
        break missingId;
      }

      id = R.id.tv_ensure_turn_on;
      AppCompatTextView tvEnsureTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (tvEnsureTurnOn == null) {
        break missingId;
      }

      id = R.id.tvPermissionDesc;
      AppCompatTextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      AppCompatTextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      AppCompatTextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found. A root of another
      // class therefore fails here with ClassCastException, not earlier.
      return new DialogPermissionAuthGuideBinding((ConstraintLayout) rootView, ivClose,
          rvBannerBottom, rvBannerTop, tvEnsureTurnOn, tvPermissionDesc, tvPermissionTitle,
          tvTipsContent);
    }
    // Resolves the numeric id back to its package:type/name string through the root's Resources.
    // An id unknown to those resources would make this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
