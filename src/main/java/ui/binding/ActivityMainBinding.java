/*
 * Gives the main screen layout typed final fields so callers can reach its views without repeated
 * id lookups. inflate and inflateWithParent build the view tree and pass its root to bind. bind
 * looks up each required child by id, casts it to its widget type and passes them all to the
 * constructor. bind stops at the first child it cannot find and throws a NullPointerException
 * naming that id's resource, so bind returns a binding only when every field is set. The root
 * itself fills both rootView and clMainRoot, so those two fields hold the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralveria.dasbible.R;
import com.ralveria.dasbible.module.main.bottom_navigation.BottomNavigationLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is assigned once in the constructor. When bind creates the binding, no field is
 * null.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree and is what getRoot returns. It is the same object as
   * clMainRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  /**
   * This field is not looked up by id. bind assigns the root view itself here.
   */
  @NonNull
  public final ConstraintLayout clMainRoot;

  @NonNull
  public final TextView communityRedPoint;

  @NonNull
  public final BottomNavigationLayout mainBottomNavigation;

  /**
   * There are five numbered icon fields and five numbered label fields, and bind requires all ten
   * to be present.
   */
  @NonNull
  public final ImageView mainBottomTabIv1;

  @NonNull
  public final ImageView mainBottomTabIv2;

  @NonNull
  public final ImageView mainBottomTabIv3;

  @NonNull
  public final ImageView mainBottomTabIv4;

  @NonNull
  public final ImageView mainBottomTabIv5;

  @NonNull
  public final TextView mainBottomTabTv1;

  @NonNull
  public final TextView mainBottomTabTv2;

  @NonNull
  public final TextView mainBottomTabTv3;

  @NonNull
  public final TextView mainBottomTabTv4;

  @NonNull
  public final TextView mainBottomTabTv5;

  @NonNull
  public final FrameLayout mainContainer;

  /**
   * This field is typed only as View, so callers that need methods of a specific widget must cast
   * it.
   */
  @NonNull
  public final View quizRedPoint;

  /**
   * Stores the views exactly as given, with no checks. Only bind ensures that each argument was
   * actually found.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
                             @NonNull FrameLayout adViewContainer,
                             @NonNull ConstraintLayout clMainRoot,
                             @NonNull TextView communityRedPoint,
                             @NonNull BottomNavigationLayout mainBottomNavigation,
                             @NonNull ImageView mainBottomTabIv1,
                             @NonNull ImageView mainBottomTabIv2,
                             @NonNull ImageView mainBottomTabIv3,
                             @NonNull ImageView mainBottomTabIv4,
                             @NonNull ImageView mainBottomTabIv5,
                             @NonNull TextView mainBottomTabTv1,
                             @NonNull TextView mainBottomTabTv2,
                             @NonNull TextView mainBottomTabTv3,
                             @NonNull TextView mainBottomTabTv4,
                             @NonNull TextView mainBottomTabTv5,
                             @NonNull FrameLayout mainContainer, @NonNull View quizRedPoint) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.clMainRoot = clMainRoot;
    this.communityRedPoint = communityRedPoint;
    this.mainBottomNavigation = mainBottomNavigation;
    this.mainBottomTabIv1 = mainBottomTabIv1;
    this.mainBottomTabIv2 = mainBottomTabIv2;
    this.mainBottomTabIv3 = mainBottomTabIv3;
    this.mainBottomTabIv4 = mainBottomTabIv4;
    this.mainBottomTabIv5 = mainBottomTabIv5;
    this.mainBottomTabTv1 = mainBottomTabTv1;
    this.mainBottomTabTv2 = mainBottomTabTv2;
    this.mainBottomTabTv3 = mainBottomTabTv3;
    this.mainBottomTabTv4 = mainBottomTabTv4;
    this.mainBottomTabTv5 = mainBottomTabTv5;
    this.mainContainer = mainContainer;
    this.quizRedPoint = quizRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the layout's own root rather than the parent.
    // A non-null parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. The returned binding still wraps the inflated
      // root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of activity_main. Because of the ConstraintLayout casts, any
   * other root type throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // On the first missing view the block is left with its id still set.
    int id;
    // A missing child breaks out to the single shared error path after the block. If the block
    // runs to its end, every lookup succeeded and the method returns from inside it.
    missingId:
    {
      // id is set before each search so the error path can name the exact view that was not found.
      // For example, if main_container is absent, id holds R.id.main_container and the thirteen
      // lookups before it have already succeeded.
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      // The root is reused here, so this step has no id and no null check and cannot fail.
      ConstraintLayout clMainRoot = (ConstraintLayout) rootView;

      id = R.id.community_red_point;
      TextView communityRedPoint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (communityRedPoint == null) {
        break missingId;
      }

      id = R.id.main_bottom_navigation;
      // The result is cast to the app's own navigation layout class. A view of another type under
      // this id throws ClassCastException instead of taking the missing-id path.
      BottomNavigationLayout mainBottomNavigation =
          (BottomNavigationLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv1;
      ImageView mainBottomTabIv1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv1 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv2;
      ImageView mainBottomTabIv2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv2 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv3;
      ImageView mainBottomTabIv3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv3 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv4;
      ImageView mainBottomTabIv4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv4 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_iv5;
      ImageView mainBottomTabIv5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabIv5 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv1;
      TextView mainBottomTabTv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv1 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv2;
      TextView mainBottomTabTv2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv2 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv3;
      TextView mainBottomTabTv3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv3 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv4;
      TextView mainBottomTabTv4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv4 == null) {
        break missingId;
      }

      id = R.id.main_bottom_tab_tv5;
      TextView mainBottomTabTv5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBottomTabTv5 == null) {
        break missingId;
      }

      id = R.id.main_container;
      FrameLayout mainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.quiz_red_point;
      // There is no cast here because the field is typed as View.
      View quizRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (quizRedPoint == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the root passed both as
      // rootView and as clMainRoot.
      return new ActivityMainBinding((ConstraintLayout) rootView, adViewContainer, clMainRoot,
          communityRedPoint, mainBottomNavigation, mainBottomTabIv1, mainBottomTabIv2,
          mainBottomTabIv3, mainBottomTabIv4, mainBottomTabIv5, mainBottomTabTv1, mainBottomTabTv2,
          mainBottomTabTv3, mainBottomTabTv4, mainBottomTabTv5, mainContainer, quizRedPoint);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so callers that catch other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
