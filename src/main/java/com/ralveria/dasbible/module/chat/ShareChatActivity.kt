/*
 * Shows a passed text inside a card layout and lets the user share or save that card as an image.
 * Both actions render the card view to a bitmap on the IO dispatcher through ViewCapture, passing
 * the text along. Sharing writes the bitmap as a PNG in app-private storage, turns the file into a
 * FileProvider content URI and opens the system chooser. Saving hands the bitmap to ImageSaver and
 * first requests storage permissions when they are missing. Outcomes are shown as toasts on the
 * main thread, and the page view and each button click send an analytics event.
 */
package com.ralveria.dasbible.module.chat

import analytics.DataReporter
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import app.util2.ImageSaver
import app.util2.ViewCapture
import app.util2.logError
import app.util2.setDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import ui.binding.ActivityShareChatBinding
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareChatActivity : BaseActivity<ActivityShareChatBinding>() {


       companion object {
              /**
               * 启动 ShareChatActivity。
               *
               * @param context 上下文
               * @param content 分享内容
               */
              fun start(context: Context, content: String) {
                     val intent = Intent(context, ShareChatActivity::class.java)
                     // The text travels under the "content" extra, the same key that contentText
                     // reads back.
                     intent.putExtra("content", content)
                     context.startActivity(intent)
              }
       }

       override fun getBindingInflater(): (LayoutInflater) -> ActivityShareChatBinding
              = ActivityShareChatBinding::inflate

       /**
        * 分享内容
        */
       private val contentText: String by lazy {
              // This is read once, on first use; a missing extra or a null intent gives an empty
              // string, so the title and the rendered image show blank text instead of failing.
              intent?.getStringExtra("content").orEmpty()
       }

       /**
        * The launcher is registered as a field initializer because result launchers must be
        * registered before the activity reaches STARTED; launching it later from a click is
        * allowed.
        */
       private val permissionLauncher = registerForActivityResult(
              ActivityResultContracts.RequestMultiplePermissions()
       ) { result: Map<String, Boolean> ->
              val ok = result.values.all { it }
              // Every requested permission must be granted: a result of {A: true, B: false} shows
              // the failure toast, while an empty result map counts as all granted and goes on to
              // save.
              if (ok) saveImageToGallery()
              else Toast.makeText(this, R.string.image_saved_permission_fail, Toast.LENGTH_SHORT)
                     .show()
       }

       override fun onCreate(savedInstanceState: Bundle?) {
              super.onCreate(savedInstanceState)
              DataReporter.reportEvent("chat_share_page_show")

              with(viewBinding) {
                     ivBack.setDebouncedClickListener {
                            finish()
                     }
                     ivShare.setDebouncedClickListener {
                            shareLayoutAsImage()
                            // The event is sent right after the asynchronous share starts, so it
                            // is reported whether or not sharing later succeeds.
                            DataReporter.reportEvent("share_page_click_share")
                     }
                     ivDownload.setDebouncedClickListener {
                            // When permission is already held, the save runs at once; otherwise it
                            // runs only from the permission callback.
                            if (ImageSaver.hasStoragePermission(this@ShareChatActivity)) {
                                   saveImageToGallery()
                            } else {
                                   requestPermissionsThenSave()
                            }
                            DataReporter.reportEvent("share_page_click_download")
                     }
                     llContent.title.text = contentText
              }
       }

       override fun onNewIntent(intent: Intent) {
              super.onNewIntent(intent)
       }

       fun requestPermissionsThenSave() {
              val perms = ImageSaver.getStoragePermissions()
              // An empty array means no permission is needed on this device, so the contract is
              // not launched.
              if (perms.isNotEmpty()) {
                     permissionLauncher.launch(perms)
              } else {
                     // 无需申请权限，直接保存
                     saveImageToGallery()
              }
       }

       private fun saveBitmapToCacheUri(bitmap: Bitmap): Uri? {
              return try {
                     // The images go under the internal files directory; the FileProvider path
                     // configuration must cover this folder, or getUriForFile throws and this
                     // method returns null.
                     val cacheDir = File(filesDir, "shared_images")
                     if (!cacheDir.exists()) {
                            cacheDir.mkdirs()
                     }

                     // The file name carries a millisecond timestamp, so each share writes a new
                     // file and earlier files stay on disk.
                     val imageFile = File(cacheDir, "share_${System.currentTimeMillis()}.png")

                     // use closes the stream even if compress throws; the quality value of 100 has
                     // no effect because PNG is lossless.
                     FileOutputStream(imageFile).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                            out.flush()
                     }
                     // 生成 FileProvider URI
                     FileProvider.getUriForFile(
                            this,
                            "${this.packageName}.fileprovider",
                            imageFile
                     )
              } catch (e: Exception) {
                     // Any failure while creating, writing or resolving the file yields null,
                     // which the caller turns into the share-failed toast.
                     e.printStackTrace()
                     null
              }
       }

       private fun saveImageToGallery() {
              runCatching {
                     // lifecycleScope cancels this work if the activity is destroyed before
                     // rendering or saving finishes.
                     lifecycleScope.launch(Dispatchers.IO) {
                            val ctx = this@ShareChatActivity
                            val view = viewBinding.llContent.root
                            val bmp = ViewCapture.renderViewToBitmap(ctx, view, contentText)
                            if (bmp == null) {
                                   // A null bitmap ends the save with no toast, unlike the share
                                   // path, which reports the failure.
                                   return@launch
                            }
                            // The outcome comes back through a callback with a success flag and
                            // the saved URI; the URI is only logged here.
                            ImageSaver.saveBitmap(this@ShareChatActivity, bmp) { saved, uri ->
                                   logError({ "saveImagetoGallery uri -> $uri" })
                                   // 结果提示切回主线程
                                   lifecycleScope.launch(Dispatchers.Main) {
                                          if (saved) {
                                                 Toast.makeText(
                                                        this@ShareChatActivity,
                                                        R.string.image_saved_successfully,
                                                        Toast.LENGTH_SHORT
                                                 ).show()
                                          } else {
                                                 Toast.makeText(
                                                        ctx,
                                                        R.string.image_saved_failed,
                                                        Toast.LENGTH_SHORT
                                                 ).show()
                                          }
                                   }
                            }
                     }
              }
       }


       private fun launchShareIntent(imageUri: Uri) {
              val shareIntent = Intent(Intent.ACTION_SEND).apply {
                     // The generic image MIME type lets the chooser list any app that accepts
                     // images.
                     type = "image/*"
                     putExtra(Intent.EXTRA_STREAM, imageUri)
                     // This grants the receiving app temporary read access to the FileProvider
                     // URI; without it, the target app could not open the file.
                     addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                     addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              }
              // The chooser title is the literal text "share_image", not a string resource.
              val chooser = Intent.createChooser(shareIntent, "share_image")
              this@ShareChatActivity.startActivity(chooser)
       }

       /**
        * 将布局视图转换为图片并分享。
        *
        * 1. 将布局 View 转换为 Bitmap。
        * 2. 保存 Bitmap 到应用私有目录。
        * 3. 使用 FileProvider 生成 Uri。
        * 4. 启动系统分享 Intent 分享图片。
        */
       private fun shareLayoutAsImage() {
              // The whole pipeline runs on IO, and only the failure toasts switch to Main through
              // withContext.
              lifecycleScope.launch(Dispatchers.IO) {
                     val ctx = this@ShareChatActivity
                     val view = viewBinding.llContent.root
                     val bmp = ViewCapture.renderViewToBitmap(ctx, view, contentText)
                     if (bmp == null) {
                            withContext(Dispatchers.Main) {
                                   Toast.makeText(ctx, R.string.image_share_failed, Toast.LENGTH_SHORT)
                                          .show()
                            }
                            return@launch
                     }
                     val imageUri = saveBitmapToCacheUri(bmp)
                     // A null bitmap and a null URI both end in the same share-failed toast, so
                     // the user cannot tell which step failed.
                     if (imageUri != null) {
                            launchShareIntent(imageUri)
                     } else {
                            withContext(Dispatchers.Main) {
                                   Toast.makeText(ctx, R.string.image_share_failed, Toast.LENGTH_SHORT)
                                          .show()
                            }
                     }
              }
       }
}
