/*
 * Binds the web screen layout: a root ConstraintLayout holding a progress indicator, a plain View,
 * a DefaultToolbar and a WebView, each kept in a final field. Inflation and binding follow one
 * path, from inflate to bind to the constructor. bind fails with NullPointerException if any of
 * the four children is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.DefaultToolbar;

public final class DefaultWebBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearProgressIndicator progress;

  /**
   * Typed only as View, so bind keeps it without a cast and accepts any view class carrying this
   * id.
   */
  @NonNull
  public final View statusBarHolder;

  @NonNull
  public final DefaultToolbar toolbar;

  @NonNull
  public final WebView webView;

  public DefaultWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearProgressIndicator progress, @NonNull View statusBarHolder,
      @NonNull DefaultToolbar toolbar, @NonNull WebView webView) {
    this.root = rootView;
    this.progress = progress;
    this.statusBarHolder = statusBarHolder;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DefaultWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_default_web, parent, false);
    // Calling with attach set to true needs a non-null parent, because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultWebBinding bind(@NonNull View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.progress;
      LinearProgressIndicator progress = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      View statusBarHolder = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      // The lookup order only affects the message. With progress and statusBarHolder present but
      // toolbar missing, id is R.id.toolbar at the break and webView is never looked up.
      id = R.id.toolbar;
      DefaultToolbar toolbar = (DefaultToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new DefaultWebBinding((ConstraintLayout) rootView, progress, statusBarHolder, toolbar,
          webView);
    }
    // Reached only through a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
