/*
 * Holds typed references to the twelve child views of the dialog_bible_read_setting layout and its
 * ConstraintLayout root, so callers reach each view through a final field instead of looking it up
 * again. An instance is only made through inflate or bind. inflate builds the view tree from the
 * layout and hands its root to bind. bind finds each child by id and fails on the first one that
 * is absent. The private constructor sets the fields once, so a binding always refers to the one
 * view tree it was built from.
 */
package com.ralveria.dasbible.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.LinerScaleView;

/**
 * Implements ViewBinding, so code that accepts any binding can call getRoot to reach this layout's
 * root.
 */
public final class DialogBibleReadSettingBinding implements ViewBinding {
  /**
   * Kept private. Callers reach the root only through getRoot, which returns it already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bgImage;

  @NonNull
  public final ConstraintLayout clDownloadInfo;

  @NonNull
  public final AppCompatTextView downloadBookName;

  @NonNull
  public final AppCompatTextView downloadChapterCount;

  @NonNull
  public final AppCompatTextView downloadFileSize;

  @NonNull
  public final LinearProgressIndicator downloadProgress;

  @NonNull
  public final AppCompatImageView ivDownloadSuccess;

  /**
   * Typed as the project's LinerScaleView, so bind needs the view with id linear_scale to be that
   * class or a subclass.
   */
  @NonNull
  public final LinerScaleView linearScale;

  @NonNull
  public final AppCompatTextView settingState;

  @NonNull
  public final AppCompatTextView settingTitle;

  @NonNull
  public final AppCompatTextView tvStartDownload;

  @NonNull
  public final AppCompatImageView wifiStateIv;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private DialogBibleReadSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bgImage, @NonNull ConstraintLayout clDownloadInfo,
      @NonNull AppCompatTextView downloadBookName,
      @NonNull AppCompatTextView downloadChapterCount,
      @NonNull AppCompatTextView downloadFileSize,
      @NonNull LinearProgressIndicator downloadProgress,
      @NonNull AppCompatImageView ivDownloadSuccess, @NonNull LinerScaleView linearScale,
      @NonNull AppCompatTextView settingState, @NonNull AppCompatTextView settingTitle,
      @NonNull AppCompatTextView tvStartDownload, @NonNull AppCompatImageView wifiStateIv) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.clDownloadInfo = clDownloadInfo;
    this.downloadBookName = downloadBookName;
    this.downloadChapterCount = downloadChapterCount;
    this.downloadFileSize = downloadFileSize;
    this.downloadProgress = downloadProgress;
    this.ivDownloadSuccess = ivDownloadSuccess;
    this.linearScale = linearScale;
    this.settingState = settingState;
    this.settingTitle = settingTitle;
    this.tvStartDownload = tvStartDownload;
    this.wifiStateIv = wifiStateIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBibleReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBibleReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, even when attachToParent is true. The inflater still
    // uses parent to build layout params for the root, but it returns the layout's own root
    // instead of parent, and that root is what bind needs. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_bible_read_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBibleReadSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its resource id in id before searching, so a break leaves id holding
    // exactly the id that was not found. Lookups run in a fixed order and stop at the first miss.
    // If both bg_image and wifi_state_iv were absent, only bg_image would be reported.
    missingId: {
      id = R.id.bg_image;
      // findChildViewById searches the root's descendants, not the root itself. Its result is cast
      // to the declared local type, so a view with this id but of another class throws
      // ClassCastException instead of returning null.
      ShapeableImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.cl_download_info;
      ConstraintLayout clDownloadInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDownloadInfo == null) {
        break missingId;
      }

      id = R.id.download_book_name;
      AppCompatTextView downloadBookName = ViewBindings.findChildViewById(rootView, id);
      if (downloadBookName == null) {
        break missingId;
      }

      id = R.id.download_chapter_count;
      AppCompatTextView downloadChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (downloadChapterCount == null) {
        break missingId;
      }

      id = R.id.download_file_size;
      AppCompatTextView downloadFileSize = ViewBindings.findChildViewById(rootView, id);
      if (downloadFileSize == null) {
        break missingId;
      }

      id = R.id.download_progress;
      LinearProgressIndicator downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.ivDownload_success;
      AppCompatImageView ivDownloadSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadSuccess == null) {
        break missingId;
      }

      id = R.id.linear_scale;
      LinerScaleView linearScale = ViewBindings.findChildViewById(rootView, id);
      if (linearScale == null) {
        break missingId;
      }

      id = R.id.setting_state;
      AppCompatTextView settingState = ViewBindings.findChildViewById(rootView, id);
      if (settingState == null) {
        break missingId;
      }

      id = R.id.setting_title;
      AppCompatTextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.tv_start_download;
      AppCompatTextView tvStartDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDownload == null) {
        break missingId;
      }

      id = R.id.wifi_state_iv;
      AppCompatImageView wifiStateIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiStateIv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeeded. This cast requires the layout root to be
      // a ConstraintLayout.
      return new DialogBibleReadSettingBinding((ConstraintLayout) rootView, bgImage,
          clDownloadInfo, downloadBookName, downloadChapterCount, downloadFileSize,
          downloadProgress, ivDownloadSuccess, linearScale, settingState, settingTitle,
          tvStartDownload, wifiStateIv);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, for example
    // ending in id/wifi_state_iv, so the exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
