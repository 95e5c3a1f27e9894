/*
 * Binds a layout whose whole tree is a single FragmentContainerView, exposing it both as the root
 * and as fcvRoot; inflate builds the view and hands it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ralveria.dasbible.R;

public final class ActivityPrivacySplashBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  /**
   * Same object as rootView, because the container is the layout's root rather than a child.
   */
  @NonNull
  public final FragmentContainerView fcvRoot;

  public ActivityPrivacySplashBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fcvRoot) {
    this.rootView = rootView;
    this.fcvRoot = fcvRoot;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySplashBinding bind(@NonNull View rootView) {
    // No child lookups are done, so the only failures are a null root, reported with the message
    // "rootView", or a root of another type, which fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FragmentContainerView fcvRoot = (FragmentContainerView) rootView;

    return new ActivityPrivacySplashBinding((FragmentContainerView) rootView, fcvRoot);
  }

  @NonNull
  public static ActivityPrivacySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
