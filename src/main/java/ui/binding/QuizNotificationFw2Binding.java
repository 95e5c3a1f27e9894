/*
 * Binds the layout_quiz_notification_fw2 layout: a ConstraintLayout root with a background image,
 * two close icons, a swap row with its icon and text, two MyMarqueeTextView texts and a content
 * text. inflate builds the tree, and bind resolves nine child IDs in a fixed order. bind stops
 * with a NullPointerException at the first missing ID. container is not looked up: it is the root
 * view, so container and root hold the same object.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.MyMarqueeTextView;

public final class QuizNotificationFw2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView background;

  @NonNull
  public final AppCompatImageView closeFw;

  @NonNull
  public final AppCompatImageView closeFwExpand;

  @NonNull
  public final AppCompatImageView swapIcon;

  /**
   * Refers to the same ConstraintLayout as root, even though its constructor parameter is named
   * llContainer.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout swapLayout;

  @NonNull
  public final MyMarqueeTextView textA;

  @NonNull
  public final MyMarqueeTextView textB;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatTextView swapText;

  /**
   * Three AppCompatImageView, two MyMarqueeTextView and two AppCompatTextView parameters sit side
   * by side. Only bind's argument order keeps ivCloseFw and ivCloseFwExpand, or tvA and tvB, in
   * their own fields.
   */
  public QuizNotificationFw2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBg, @NonNull AppCompatImageView ivCloseFw,
      @NonNull AppCompatImageView ivCloseFwExpand, @NonNull AppCompatImageView ivSwap,
      @NonNull ConstraintLayout llContainer, @NonNull LinearLayout llSwap,
      @NonNull MyMarqueeTextView tvA, @NonNull MyMarqueeTextView tvB,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvSwap) {
    this.root = rootView;
    this.background = ivBg;
    this.closeFw = ivCloseFw;
    this.closeFwExpand = ivCloseFwExpand;
    this.swapIcon = ivSwap;
    this.container = llContainer;
    this.swapLayout = llSwap;
    this.textA = tvA;
    this.textB = tvB;
    this.content = tvContent;
    this.swapText = tvSwap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuizNotificationFw2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizNotificationFw2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates layout_quiz_notification_fw2 detached, so the returned view is the notification
    // root. addView attaches it only when attachToParent is true, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_quiz_notification_fw2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizNotificationFw2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup result is assigned to a ShapeableImageView variable. If the view under this ID
      // has another type, the assignment fails with ClassCastException rather than returning null.
      id = R.id.ivBg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close_fw;
      AppCompatImageView ivCloseFw = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFw == null) {
        break missingId;
      }

      id = R.id.iv_close_fw_expand;
      AppCompatImageView ivCloseFwExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFwExpand == null) {
        break missingId;
      }

      id = R.id.ivSwap;
      AppCompatImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      // Uses the root itself. Since id still holds ivSwap's ID at this point, a later failure is
      // always reported under a looked-up child's ID, never the container's.
      ConstraintLayout llContainer = (ConstraintLayout) rootView;

      id = R.id.llSwap;
      LinearLayout llSwap = ViewBindings.findChildViewById(rootView, id);
      if (llSwap == null) {
        break missingId;
      }

      id = R.id.tvA;
      MyMarqueeTextView tvA = ViewBindings.findChildViewById(rootView, id);
      if (tvA == null) {
        break missingId;
      }

      id = R.id.tvB;
      MyMarqueeTextView tvB = ViewBindings.findChildViewById(rootView, id);
      if (tvB == null) {
        break missingId;
      }

      id = R.id.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSwap;
      AppCompatTextView tvSwap = ViewBindings.findChildViewById(rootView, id);
      if (tvSwap == null) {
        break missingId;
      }

      return new QuizNotificationFw2Binding((ConstraintLayout) rootView, ivBg, ivCloseFw,
          ivCloseFwExpand, ivSwap, llContainer, llSwap, tvA, tvB, tvContent, tvSwap);
    }
    // Names the first failed lookup. If tvA is absent, for example, the message ends in id/tvA,
    // and tvB, tvContent and tvSwap are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
