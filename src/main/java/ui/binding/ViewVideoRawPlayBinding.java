/*
 * Gives typed access to the views of the view_video_raw_play layout: an ImageView and an ExoPlayer
 * PlayerView under a FrameLayout root. The inflate overloads build the tree and delegate to bind,
 * which finds both children by id and throws, naming the id, if either is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ralveria.dasbible.R;

public final class ViewVideoRawPlayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView firstFrame;

  @NonNull
  public final PlayerView player;

  public ViewVideoRawPlayBinding(@NonNull FrameLayout rootView, @NonNull ImageView firstFrame,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.firstFrame = firstFrame;
    this.player = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVideoRawPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVideoRawPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and only added to parent when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_video_raw_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVideoRawPlayBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.first_frame;
      // Looked up first, so when both children are absent the error names first_frame.
      ImageView firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException here after both
      // lookups pass.
      return new ViewVideoRawPlayBinding((FrameLayout) rootView, firstFrame, player);
    }
    // For example, if first_frame is found but playerView is not, id holds R.id.playerView and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
