/*
 * Gathers general Android helpers as top-level and extension functions: click throttling, image
 * sharing and saving, layout tweaks, unit and time formatting, clipboard access, context
 * unwrapping, and wrappers that swallow failures. The two click throttles keep their state in
 * file-level variables: a map of per-view last-click times, and one timestamp shared by every view
 * that uses the global variant. saveBitmapToSharedUri returns a content URI that shareImage or
 * shareImageToApp can send, since both grant read permission on the stream. The log functions take
 * lambdas and discard them, so runSafely and safeRunSuspend report failures only through a
 * caller-supplied onFailure.
 */
package app.util2

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide

import com.ralveria.dasbible.R

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Keyed by View.hashCode(), holding the elapsedRealtime of each view's last accepted click;
 * entries are never removed.
 */
private val clickTimes = mutableMapOf<Int, Long>()

/**
 * 防抖点击监听器扩展函数
 * @param onClick 点击事件回调
 */
fun View.setDebouncedClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val key = view.hashCode()
        val last = clickTimes[key] ?: 0L
        // A missing entry reads as 0, so a view's first click passes once uptime is at least 500
        // ms. With the last accepted click at 10_000, a click at 10_300 is dropped and one at
        // 10_500 passes, because the test is >=.
        if (now - last >= 500) {
            clickTimes[key] = now
            onClick(view)
        }
    }
}

/**
 * 分享图片到其他应用
 * @param imageUri 图片的Uri
 */
fun Context.shareImage(imageUri: Uri) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, imageUri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // NEW_TASK lets the chooser start from a non-Activity context such as the application
        // context.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(Intent.createChooser(shareIntent, "share_image"))
}

/**
 * 分享图片到指定应用
 * @param packageName 目标应用包名
 * @param imageUri 图片的Uri
 */
fun Context.shareImageToApp(packageName: String? = null, imageUri: Uri) {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, imageUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            packageName?.let { setPackage(it) }
        }
        startActivity(shareIntent)
    } catch (e: ActivityNotFoundException) {
        // 应用未安装
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@shareImageToApp, getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show()
        }
    } catch (e: Exception) {
        // 其他错误
        CoroutineScope(Dispatchers.Main).launch {
            Toast.makeText(this@shareImageToApp, getString(R.string.image_share_failed), Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * 格式化时间戳
 * @param timestamp 时间戳
 * @return 格式化后的时间字符串 YYYYMMDD HH:MM:SS
 */
fun formatTimestamp(timestamp: Long): String? {
    val dateFormat = SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.getDefault())
    return dateFormat.format(timestamp)
}

/**
 * One timestamp shared by every view using setGlobalDebouncedClickListener, so a click on one view
 * also blocks clicks on all the others for 500 ms.
 */
private var lastClickTime: Long = 0

fun View.setGlobalDebouncedClickListener(onClick: (View) -> Unit) {
    setOnClickListener { view ->
        val currentTime = SystemClock.elapsedRealtime()
        // Strictly greater than 500, unlike the per-view variant: a click exactly 500 ms after the
        // last one is dropped here.
        if (currentTime - lastClickTime > 500) {
            lastClickTime = SystemClock.elapsedRealtime()
            onClick(view)
        }
    }
}

fun View.setBottomMargin(bottomMargin: Int) {
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    layoutParams.bottomMargin = bottomMargin
    // Assigning the params back is what triggers a new layout pass; views without margin params
    // are left unchanged.
    this.layoutParams = layoutParams
}

fun View.addToHeight(value: Int) {
    val layoutParams = layoutParams ?: return
    // Clamped at 0, so shrinking a 40 px view by 100 gives 0 rather than a negative height.
    layoutParams.height = (layoutParams.height + value).coerceAtLeast(0)
    this.layoutParams = layoutParams
}

fun ImageView.setBlurredImage(imageRes: Int) {
    // 使用 RenderEffect 进行模糊处理（API 31+）
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        setImageResource(imageRes)
        // The blur applies to the whole rendered view, with radius 20 on both axes.
        setRenderEffect(RenderEffect.createBlurEffect(20f, 20f, Shader.TileMode.MIRROR))
    } else {
        // 低版本回退到 Glide
        Glide.with(this).asBitmap().load(imageRes).transform(BlurTransform()).into(this)
    }
}

fun Context.copyToClipboard(text: String) {
    // Any failure, including a failed cast of the system service, is silently dropped.
    runCatching { // 作用类似 try catch 但用法和 Result 有些类似，可以针对try catch 封装
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

fun dpToPx(dp: Int): Int {
    // Uses the system display density, not the calling context's. For example, at density 2.75, 10
    // dp gives 27.5 + 0.5 = 28 px.
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density + 0.5).toInt() // +0.5 用于四舍五入
}

fun Context.findFragmentActivity(): FragmentActivity? {
    var context = this
    // Unwraps baseContext links until it finds a FragmentActivity; a context that is not a
    // ContextWrapper ends the walk with null.
    while (context is ContextWrapper) {
        if (context is FragmentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * 获取当前 View 的宿主 Activity 的 FragmentActivity
 */
fun View.findFragmentActivityFromView(): FragmentActivity? {
    return context.findFragmentActivity()
}

fun formatDuration(durationMillis: Long): String {
    val totalSeconds = (durationMillis / 1000).let {
        // Any partial second rounds up: 61_001 ms becomes 62 s and formats as "01:02". Minutes are
        // not capped, so 3_600_000 ms gives "60:00".
        if (durationMillis % 1000 > 0) it + 1 else it // 向上取整
    }
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return String.format("%02d:%02d", minutes, seconds)
}

fun logDebug(msg: () -> String, tag: () -> String = { "debugLog" }) {
    // 不输出日志，参数不会被调用
}

fun logError(
    msg: () -> String,
    tag: () -> String = { "errorLog" },
    throwable: (() -> Throwable)? = null
) {
    // 不输出日志，参数不会被调用
}

fun logWarning(msg: () -> String) {
    // 不输出日志，参数不会被调用
}

fun pxToDp(px: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    // At density 3, 100 px gives 33.33 + 0.5, which truncates to 33 dp.
    return (px / density + 0.5).toInt() // +0.5 用于四舍五入
}

fun Dialog.showSafely() {
    runCatching {
        show()
    }
}

fun Dialog.dismissSafely() {
    runCatching {
        dismiss()
    }
}

inline fun <T> runSafely(
    tag: String = "safe_error",
    noinline onFailure: (Throwable) -> Unit = { e ->
        logError({ "run failed, $e" }, { tag })
    },
    block: () -> T
): T? {
    // A null result means either that block failed or that it returned null itself.
    return try {
        block()
    } catch (t: Throwable) {
        onFailure(t)
        null
    }
}

suspend inline fun <T> safeRunSuspend(
    tag: String = "safe_error",
    crossinline onFailure: (Throwable) -> Unit = { e ->
        logError({ "suspend run failed, $e" }, { tag })
    },
    block: suspend () -> T
): T? {
    return try {
        block()
    } catch (t: Throwable) {
        onFailure(t)
        null
    }
}

// 保存传入的 Bitmap 到应用私有目录并返回 FileProvider 的 URI（用于分享）
fun Context.saveBitmapToSharedUri(bitmap: Bitmap): Uri? = try {
    val sharedDir = File(filesDir, "shared_images")
    if (!sharedDir.exists()) sharedDir.mkdirs()
    // The millisecond timestamp in the name keeps each save in its own file.
    val imageFile = File(sharedDir, "share_${System.currentTimeMillis()}.png")
    FileOutputStream(imageFile).use { out ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        out.flush()
    }
    // The authority is the package name plus ".fileprovider" and must match a declared
    // FileProvider; if it does not, the thrown exception is caught below and null is returned.
    FileProvider.getUriForFile(this, "${packageName}.fileprovider", imageFile)
} catch (e: Exception) {
    e.printStackTrace()
    null
}
