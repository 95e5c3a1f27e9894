/*
 * Wraps the root of R.layout.view_chat_bottom_space, which has no child views to look up, so the
 * binding holds only that root View. inflate builds the view and bind just wraps it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralveria.dasbible.R;

public final class ViewChatBottomSpaceBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public ViewChatBottomSpaceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBottomSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBottomSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.view_chat_bottom_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatBottomSpaceBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null at run time, so this check fails early with the
    // parameter name as the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewChatBottomSpaceBinding(rootView);
  }
}
