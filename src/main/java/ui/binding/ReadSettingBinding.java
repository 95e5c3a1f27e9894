/*
 * Wraps the layout R.layout.dialog_bible_read_setting. Its ConstraintLayout root has descendants
 * including a background image, a setting title and state, a LinerScaleView, a wifi-state icon,
 * and download-related views: book name, chapter count, file size, a linear progress indicator, a
 * success icon and a start-download text. inflate produces the view tree, and bind resolves all
 * twelve descendants by id in field order. bind returns the binding only when every view is
 * present and otherwise throws a NullPointerException naming the first missing id. The class keeps
 * no state beyond these references.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ralveria.dasbible.R;
import com.ralveria.dasbible.widget.LinerScaleView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReadSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ShapeableImageView and LinearProgressIndicator come from the Material Components library, so
   * the layout must declare those classes or subclasses for the typed lookups in bind to succeed.
   */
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
   * Typed as the custom LinerScaleView widget and found under the id linear_scale.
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
   * The constructor performs no checks; only bind verifies that each view exists. Code that builds
   * the binding directly must pass thirteen non-null views.
   */
  public ReadSettingBinding(@NonNull ConstraintLayout rootView,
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
  public static ReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. When attachToParent is true the
    // root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bible_read_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadSettingBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with id naming the missing view.
    int id;
    missingId: {
      // The order of these ids decides which one the exception reports. With cl_download_info and
      // wifi_state_iv both absent, the block breaks at cl_download_info and never reaches
      // wifi_state_iv.
      id = R.id.bg_image;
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

      // The lookup uses the id ivDownload_success exactly, so renaming it in the layout without
      // changing this line makes the lookup fail.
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

      // Reached only after all twelve lookups succeed; the ConstraintLayout cast on the root runs
      // last.
      return new ReadSettingBinding((ConstraintLayout) rootView, bgImage, clDownloadInfo,
          downloadBookName, downloadChapterCount, downloadFileSize, downloadProgress,
          ivDownloadSuccess, linearScale, settingState, settingTitle, tvStartDownload, wifiStateIv);
    }
    // The message carries the resource name rather than the raw int, so a crash log identifies the
    // missing view directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
