/*
 * Saves a Bitmap as a PNG into the shared Pictures collection and picks the path by API level. On
 * Android 10 (Q) and later it inserts through MediaStore, which needs no storage permission. Below
 * Q it writes a File under the public Pictures directory and asks the media scanner to index it.
 * The permission helpers follow the same Q split, so on older devices a caller checks
 * hasStoragePermission and requests getStoragePermissions before calling saveBitmap. Results reach
 * the caller only through the callback, as true with the saved Uri or as false with null.
 */
package app.util2

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageSaver {

    const val WRITE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE"

    /**
     * 권한 체크
     */
    fun hasStoragePermission(context: Context): Boolean {
        // From Q on, writing to the MediaStore Pictures collection needs no runtime permission, so
        // this reports true without checking.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            true
        } else {
            ContextCompat.checkSelfPermission(context, WRITE_PERMISSION) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * 권한 요청용 상수
     */
    fun getStoragePermissions() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // An empty array tells the caller there is nothing to request on Q and later.
        emptyArray<String>()
    } else {
        arrayOf(WRITE_PERMISSION)
    }

    fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        name: String? = null,
        quality: Int = 100,
        callback: (success: Boolean, uri: Uri?) -> Unit
    ) {
        // Second-resolution timestamp formatted in the device's default locale, used only when no
        // name is given.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // Without a name, a timestamped "IMG_yyyyMMdd_HHmmss" name is used. Names ending in ".jpg"
        // or ".png" are kept, and any other name gets ".png" added, e.g. "photo" becomes
        // "photo.png".
        val fileName = (name ?: "IMG_$timestamp")
            .let { if (it.endsWith(".jpg") || it.endsWith(".png")) it else "$it.png" }

        // The inner save methods catch their own errors, but calls made before their try blocks,
        // such as resolver.insert or the Pictures directory lookup, can still throw here and are
        // reported as failure.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToMediaStore(context, bitmap, fileName, quality, callback)
            } else {
                saveToExternalStorage(context, bitmap, fileName, quality, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false, null)
        }
    }

    fun saveToExternalStorage(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        quality: Int,
        callback: (Boolean, Uri?) -> Unit
    ) {
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageFile = File(imagesDir, fileName)

        // The mkdirs result is not checked; if the directory cannot be made, the FileOutputStream
        // below throws and the catch reports failure.
        if (!imagesDir.exists()) imagesDir.mkdirs()

        try {
            // use closes the stream even if compress throws, and the catch then reports failure.
            FileOutputStream(imageFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)
                out.flush()
            }

            // The callback is not called directly but from the scanner's completion listener once
            // the file is indexed, passing whatever Uri the scanner reports.
            MediaScannerConnection.scanFile(
                context,
                arrayOf(imageFile.absolutePath),
                arrayOf("image/png"),
            ) { _, uri -> callback(true, uri) }

        } catch (e: Exception) {
            e.printStackTrace()
            callback(false, null)
        }
    }

    fun saveToMediaStore(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        quality: Int,
        callback: (Boolean, Uri?) -> Unit
    ) {
        val contentValues = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // IS_PENDING 1 keeps the new row hidden from other apps while its bytes are still
            // being written.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val resolver = context.contentResolver
        // insert returns null when the row cannot be created, which leads to the failure branch at
        // the end.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        if (uri != null) {
            try {
                resolver.openOutputStream(uri)?.use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)
                }
                // Clearing first makes the update change only IS_PENDING, which publishes the
                // finished image.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
                callback(true, uri)
            } catch (e: Exception) {
                // Removes the half-written pending row so that no empty entry is left in the
                // collection.
                resolver.delete(uri, null, null)
                e.printStackTrace()
                callback(false, null)
            }
        } else {
            callback(false, null)
        }
    }
}
