/*
 * Fetches a book's pending download URLs and their byte total, plus the stored-size info, then
 * fills the settings dialog's download panel on the main thread. When nothing is pending and
 * stored info exists, it shows the stored totals and marks the download complete. Otherwise it
 * wires a start/stop toggle. Start enqueues each URL and resumes the download manager, stop pauses
 * it, and both report the new state through onDownloadStateChanged.
 */
package com.ralveria.dasbible.player

import android.view.View
import com.ralveria.dasbible.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util2.setGlobalDebouncedClickListener

internal suspend fun DownloadInfoLoader(bookName: String, d: BibleReadSettingDialog) {
    // A null result ends the function before any UI is touched.
    val result = AudioPlayer.create().fetchDownloadUrls(bookName) ?: return
    val sizeInfo = AudioPlayer.create().fetchDownloadSizes(bookName)

    val (urls, sizeBytes) = result
    val totalChapters = urls.size
    // Integer division truncates to whole MB, so 5,500,000 bytes shows as 5 MB.
    val caction = (sizeBytes / 1024 / 1024).toInt()

    withContext(Dispatchers.Main) {
        // Skips the UI update when the dialog's binding is null.
        val b = d.binding ?: return@withContext
        b.downloadProgress.progress = 0
        b.downloadProgress.max = totalChapters

        // With no pending URLs but null size info, this falls through to the else branch, which
        // shows 0 chapters.
        if (urls.isEmpty() && sizeInfo != null) {
            // Nothing left to fetch: show the totals of what is already stored
            val list = sizeInfo.first
            b.downloadChapterCount.text = "${list.size} Chapters"
            b.downloadFileSize.text = "${sizeInfo.second / 1024 / 1024} MB"
            d.markDownloadComplete()
        } else {
            b.downloadChapterCount.text = "$totalChapters Chapters"
            b.downloadFileSize.text = "$caction MB"

            b.tvStartDownload.setGlobalDebouncedClickListener {
                if (d.isDownloading) {
                    b.tvStartDownload.setText(R.string.download)
                    AudioComponents.downloadManager.pauseDownloads()
                    AudioComponents.downloadManager.setStopReason(null, 0)
                    d.isDownloading = false
                } else {
                    d.isDownloading = true
                    b.tvStartDownload.setText(R.string.stop)
                    b.downloadProgress.visibility = View.VISIBLE
                    for (u in urls) d.downloader.enqueue(u)
                    AudioComponents.downloadManager.resumeDownloads()
                }
                d.onDownloadStateChanged?.invoke(BibleReadSettingDialog.SettingType.DOWNLOAD, d.isDownloading)
            }
        }
    }

}
