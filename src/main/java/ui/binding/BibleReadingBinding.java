/*
 * Holds typed references to the views of the activity_bible_reading layout, so callers avoid
 * repeated ID lookups. Both inflate overloads inflate the layout, optionally attach it to a
 * parent, and pass the root to bind. bind looks up every required child by ID in a fixed order and
 * either builds the holder or throws, naming the first ID it could not find. After that, callers
 * read views through the public final fields and getRoot; the object has no other state and never
 * changes.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.DefaultToolbar;

public final class BibleReadingBinding implements ViewBinding {

  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View bottomBg;

  @NonNull public final CircularProgressIndicator downloadProgress;

  @NonNull public final AppCompatImageView ivChangePlaying;

  @NonNull public final AppCompatImageView ivDownload;

  @NonNull public final AppCompatImageView ivOneLooper;

  @NonNull public final AppCompatImageView ivPlayNext;

  @NonNull public final AppCompatImageView ivPlayPrev;

  @NonNull public final AppCompatImageView ivPlaySpeed;

  @NonNull public final AppCompatImageView ivSoundType;

  @NonNull public final AppCompatImageView ivTimer;

  @NonNull public final AppCompatSeekBar playSeekbar;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final AppCompatTextView soundTypeName;

  @NonNull public final Space statusBarHolder;

  @NonNull public final DefaultToolbar toolbar;

  @NonNull public final AppCompatTextView tvCurrent;

  @NonNull public final TextView tvPlaySpeed;

  @NonNull public final TextView tvTimerTxt;

  @NonNull public final AppCompatTextView tvTotal;

  /**
   * Stores the references without checking them, so the fields are non-null only if the caller
   * passes non-null views; bind only calls this once all lookups have succeeded.
   */
  public BibleReadingBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBg,
      @NonNull CircularProgressIndicator downloadProgress,
      @NonNull AppCompatImageView ivChangePlaying, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivOneLooper, @NonNull AppCompatImageView ivPlayNext,
      @NonNull AppCompatImageView ivPlayPrev, @NonNull AppCompatImageView ivPlaySpeed,
      @NonNull AppCompatImageView ivSoundType, @NonNull AppCompatImageView ivTimer,
      @NonNull AppCompatSeekBar playSeekbar, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView soundTypeName, @NonNull Space statusBarHolder,
      @NonNull DefaultToolbar toolbar, @NonNull AppCompatTextView tvCurrent,
      @NonNull TextView tvPlaySpeed, @NonNull TextView tvTimerTxt, @NonNull AppCompatTextView tvTotal) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.downloadProgress = downloadProgress;
    this.ivChangePlaying = ivChangePlaying;
    this.ivDownload = ivDownload;
    this.ivOneLooper = ivOneLooper;
    this.ivPlayNext = ivPlayNext;
    this.ivPlayPrev = ivPlayPrev;
    this.ivPlaySpeed = ivPlaySpeed;
    this.ivSoundType = ivSoundType;
    this.ivTimer = ivTimer;
    this.playSeekbar = playSeekbar;
    this.recyclerView = recyclerView;
    this.soundTypeName = soundTypeName;
    this.statusBarHolder = statusBarHolder;
    this.toolbar = toolbar;
    this.tvCurrent = tvCurrent;
    this.tvPlaySpeed = tvPlaySpeed;
    this.tvTimerTxt = tvTimerTxt;
    this.tvTotal = tvTotal;
  }

  /**
   * Returns the same ConstraintLayout given to the constructor; this is the view a caller puts on
   * screen, for example with setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BibleReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root element's layout_* attributes have no parent to be
    // resolved against, so the caller must set layout params if it needs them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BibleReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflate with true would return the parent instead
    // of the new root; attaching is instead done by hand just below, so bind still receives the
    // inflated root.
    View root = inflater.inflate(R.layout.activity_bible_reading, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view missing from the inflated layout makes this throw instead of returning a
    // partial binding.
    return bind(root);
  }

  @NonNull
  public static BibleReadingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds the missing view's ID.
    int id;
    // Views are checked in the order written, so only the first missing one is reported; e.g. if
    // bottom_bg is found but download_progress is not, the block is left with id set to
    // R.id.download_progress and the later checks never run.
    missingId: {
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.download_progress;
      // A view found under this ID but of another type fails the cast with a ClassCastException,
      // not with the missing-view error below.
      CircularProgressIndicator downloadProgress = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.iv_change_playing;
      AppCompatImageView ivChangePlaying = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChangePlaying == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_one_looper;
      AppCompatImageView ivOneLooper = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivOneLooper == null) {
        break missingId;
      }

      id = R.id.iv_play_next;
      AppCompatImageView ivPlayNext = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNext == null) {
        break missingId;
      }

      id = R.id.iv_play_prev;
      AppCompatImageView ivPlayPrev = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPrev == null) {
        break missingId;
      }

      id = R.id.iv_play_speed;
      AppCompatImageView ivPlaySpeed = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySpeed == null) {
        break missingId;
      }

      id = R.id.iv_sound_type;
      AppCompatImageView ivSoundType = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSoundType == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      AppCompatImageView ivTimer = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.play_seekbar;
      AppCompatSeekBar playSeekbar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (playSeekbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sound_type_name;
      AppCompatTextView soundTypeName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (soundTypeName == null) {
        break missingId;
      }

      id = R.id.statusBarHolder;
      Space statusBarHolder = (Space) ViewBindings.findChildViewById(rootView, id);
      if (statusBarHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DefaultToolbar toolbar = (DefaultToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_current;
      AppCompatTextView tvCurrent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_timer_txt;
      TextView tvTimerTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTxt == null) {
        break missingId;
      }

      id = R.id.tv_total;
      AppCompatTextView tvTotal = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // rootView itself is never looked up by ID; the cast fails with a ClassCastException if bind
      // is given a root that is not a ConstraintLayout.
      return new BibleReadingBinding((ConstraintLayout) rootView, bottomBg, downloadProgress,
          ivChangePlaying, ivDownload, ivOneLooper, ivPlayNext, ivPlayPrev, ivPlaySpeed,
          ivSoundType, ivTimer, playSeekbar, recyclerView, soundTypeName, statusBarHolder, toolbar,
          tvCurrent, tvPlaySpeed, tvTimerTxt, tvTotal);
    }
    // The numeric ID is turned into its resource name, in the "package:type/entry" form, so the
    // message is readable; an ID unknown to these resources would make getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, so callers see the failure at bind time rather
    // than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
