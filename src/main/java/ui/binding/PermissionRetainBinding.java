/*
 * Gives typed access to the views of the activity_permission_retain layout, whose root is a
 * ConstraintLayout. Inflating builds the tree and passes its root to bind, which fetches eighteen
 * descendants by ID in a fixed order. Any absent view stops the sequence and throws with that
 * view's resource name. Otherwise all eighteen views and the root go into one new instance whose
 * fields cannot be reassigned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.TextWithInlineIconView;

public final class PermissionRetainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout painFrame1;

  @NonNull
  public final FrameLayout painFrame2;

  @NonNull
  public final FrameLayout painFrame3;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayoutCompat appealLayout1;

  @NonNull
  public final LinearLayoutCompat appealLayout2;

  @NonNull
  public final LinearLayoutCompat appealLayout3;

  /**
   * A plain View found under statusBarHolder; only its View API is reachable through this field.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final AppCompatTextView appealText1;

  @NonNull
  public final AppCompatTextView appealText2;

  @NonNull
  public final AppCompatTextView appealText3;

  /**
   * Typed as the app's TextWithInlineIconView, unlike the other texts here, which are
   * AppCompatTextView.
   */
  @NonNull
  public final TextWithInlineIconView painText1;

  @NonNull
  public final TextWithInlineIconView painText2;

  @NonNull
  public final TextWithInlineIconView painText3;

  @NonNull
  public final AppCompatTextView ensureTurnOnText;

  @NonNull
  public final AppCompatTextView permissionTitle;

  @NonNull
  public final AppCompatTextView tipsContent;

  /**
   * Parameters must be passed in exactly this order. Neighbours such as the three FrameLayouts or
   * the many AppCompatTextViews share a type, so swapping two still compiles but binds the wrong
   * views. Nothing here checks for null.
   */
  public PermissionRetainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout painFrame1, @NonNull FrameLayout painFrame2,
      @NonNull FrameLayout painFrame3, @NonNull AppCompatImageView backgroundImage,
      @NonNull AppCompatImageView icon, @NonNull LinearLayoutCompat appealLayout1,
      @NonNull LinearLayoutCompat appealLayout2, @NonNull LinearLayoutCompat appealLayout3,
      @NonNull View statusBarHolder, @NonNull AppCompatTextView appealText1,
      @NonNull AppCompatTextView appealText2, @NonNull AppCompatTextView appealText3,
      @NonNull TextWithInlineIconView painText1, @NonNull TextWithInlineIconView painText2,
      @NonNull TextWithInlineIconView painText3, @NonNull AppCompatTextView ensureTurnOnText,
      @NonNull AppCompatTextView permissionTitle, @NonNull AppCompatTextView tipsContent) {
    this.root = rootView;
    this.painFrame1 = painFrame1;
    this.painFrame2 = painFrame2;
    this.painFrame3 = painFrame3;
    this.backgroundImage = backgroundImage;
    this.icon = icon;
    this.appealLayout1 = appealLayout1;
    this.appealLayout2 = appealLayout2;
    this.appealLayout3 = appealLayout3;
    this.statusBarHolder = statusBarHolder;
    this.appealText1 = appealText1;
    this.appealText2 = appealText2;
    this.appealText3 = appealText3;
    this.painText1 = painText1;
    this.painText2 = painText2;
    this.painText3 = painText3;
    this.ensureTurnOnText = ensureTurnOnText;
    this.permissionTitle = permissionTitle;
    this.tipsContent = tipsContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionRetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root carries no layout params until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done separately below so
    // that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.activity_permission_retain, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRetainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported below.
    int id;
    // The lookups run in this order, and the first null one ends the block with id pointing at it;
    // views after it are never searched.
    missingId: {
      id = R.id.framePain1;
      FrameLayout painFrame1 = ViewBindings.findChildViewById(rootView, id);
      if (painFrame1 == null) {
        break missingId;
      }

      id = R.id.framePain2;
      FrameLayout painFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (painFrame2 == null) {
        break missingId;
      }

      id = R.id.framePain3;
      FrameLayout painFrame3 = ViewBindings.findChildViewById(rootView, id);
      if (painFrame3 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The appeal layouts, appeal texts and pain texts are numbered sets, but each number is a
      // separate ID with its own check.
      id = R.id.linearAppeal1;
      LinearLayoutCompat appealLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (appealLayout1 == null) {
        break missingId;
      }

      id = R.id.linearAppeal2;
      LinearLayoutCompat appealLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (appealLayout2 == null) {
        break missingId;
      }

      id = R.id.linearAppeal3;
      LinearLayoutCompat appealLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (appealLayout3 == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.textAppeal1;
      AppCompatTextView appealText1 = ViewBindings.findChildViewById(rootView, id);
      if (appealText1 == null) {
        break missingId;
      }

      id = R.id.textAppeal2;
      AppCompatTextView appealText2 = ViewBindings.findChildViewById(rootView, id);
      if (appealText2 == null) {
        break missingId;
      }

      id = R.id.textAppeal3;
      AppCompatTextView appealText3 = ViewBindings.findChildViewById(rootView, id);
      if (appealText3 == null) {
        break missingId;
      }

      id = R.id.textPain1;
      // findChildViewById returns whatever type the target variable asks for, so the check against
      // TextWithInlineIconView happens at this assignment, not inside the lookup, and a different
      // class throws ClassCastException.
      TextWithInlineIconView painText1 = ViewBindings.findChildViewById(rootView, id);
      if (painText1 == null) {
        break missingId;
      }

      id = R.id.textPain2;
      TextWithInlineIconView painText2 = ViewBindings.findChildViewById(rootView, id);
      if (painText2 == null) {
        break missingId;
      }

      id = R.id.textPain3;
      TextWithInlineIconView painText3 = ViewBindings.findChildViewById(rootView, id);
      if (painText3 == null) {
        break missingId;
      }

      id = R.id.tv_ensure_turn_on;
      AppCompatTextView ensureTurnOnText = ViewBindings.findChildViewById(rootView, id);
      if (ensureTurnOnText == null) {
        break missingId;
      }

      id = R.id.tvPermissionTitle;
      AppCompatTextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips_content;
      AppCompatTextView tipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tipsContent == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new PermissionRetainBinding((ConstraintLayout) rootView, painFrame1, painFrame2,
          painFrame3, backgroundImage, icon, appealLayout1, appealLayout2, appealLayout3,
          statusBarHolder, appealText1, appealText2, appealText3, painText1, painText2, painText3,
          ensureTurnOnText, permissionTitle, tipsContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if textAppeal2 is missing, the block ends with id equal to its ID, and the
    // message reports that single name even if later views such as tv_tips_content are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
