package com.ralveria.dasbible.player

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.bible.Chapter
import app.util2.showSafely
import com.ralveria.dasbible.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.binding.ReadSettingBinding

/**
 * Bottom sheet of the audio screen for one setting: the play speed, the sleep timer (minutes on a
 * scale) or the download of the chapter's book.
 */
class BibleReadSettingDialog(
    activity: Activity,
    private val type: SettingType,
    private val chapter: Chapter?,
    val onDownloadStateChanged: ((SettingType, Boolean) -> Unit)?
) : Dialog(activity, R.style.DialogFragment) {

    enum class SettingType { SPEED, TIMER, DOWNLOAD }

    var binding: ReadSettingBinding? = null
    var isDownloading = false
    val downloader: AudioPlayer = AudioPlayer.create()

    companion object {
        fun show(activity: Activity, type: SettingType, chapter: Chapter? = null, onOptionConfirmed: ((SettingType, Boolean) -> Unit)?) {
            BibleReadSettingDialog(activity, type, chapter, onOptionConfirmed).showSafely()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val b = ReadSettingBinding.inflate(layoutInflater)
        binding = b
        setContentView(b.root)
        window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }
        val download = type == SettingType.DOWNLOAD
        b.clDownloadInfo.visibility = if (download) View.VISIBLE else View.GONE
        b.linearScale.visibility = if (download) View.GONE else View.VISIBLE
        when (type) {
            SettingType.SPEED -> {
                b.settingTitle.setText(R.string.speed)
                b.settingState.text = "${downloader.speed}x"
                b.linearScale.setScaleData(2f, 0.5f, 0.25f, 2, downloader.speed, "%.2fx")
                b.linearScale.valueListener = { _, value ->
                    downloader.changeSpeed(value)
                    b.settingState.text = "${value}x"
                    onDownloadStateChanged?.invoke(type, true)
                }
            }
            SettingType.TIMER -> {
                b.settingTitle.setText(R.string.timer)
                b.linearScale.setScaleData(60f, 0f, 5f, 6, 0f)
                b.linearScale.valueListener = { _, value ->
                    downloader.setPlayTimerMinutes(value.toInt())
                    b.settingState.text = "${value.toInt()} min"
                    onDownloadStateChanged?.invoke(type, true)
                }
            }
            SettingType.DOWNLOAD -> {
                b.settingTitle.setText(R.string.download)
                b.downloadBookName.text = chapter?.title ?: ""
                val bookName = chapter?.title ?: return
                CoroutineScope(Dispatchers.Main).launch { DownloadInfoLoader(bookName, this@BibleReadSettingDialog) }
            }
        }
    }

    /** Every chapter of the book is in the cache already. */
    fun markDownloadComplete() {
        val b = binding ?: return
        b.ivDownloadSuccess.visibility = View.VISIBLE
        b.tvStartDownload.visibility = View.GONE
        b.downloadProgress.visibility = View.GONE
    }
}
