/*
 * Renders a passage of text into a card, sizes the card to fit the screen, and exports the card as
 * a bitmap for saving or sharing. Launch extras are read lazily from the intent. onCreate binds
 * the content, then a chain of posted callbacks runs updateUI and measureCard once the views have
 * real sizes. Every button goes through onClick, which finishes, shares to one app, saves with a
 * storage-permission check, or opens a general share. Each export path builds the bitmap on the
 * main thread with generateShareImage, then hands it off from an IO coroutine; most failures end
 * in a toast.
 */
package com.ralveria.dasbible.module.read.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.ralveria.dasbible.R
import com.ralveria.dasbible.base.BaseActivity
import com.ralveria.dasbible.module.read.widget.BibleShareContent
import analytics.DataReporter
import app.util2.ImageSaver
import app.util2.dpToPx
import app.util2.appDpToPx
import app.util2.logDebug
import app.util2.saveBitmapToSharedUri
import app.util2.setDebouncedClickListener
import app.util2.shareImage
import app.util2.shareImageToApp
import ui.binding.ActivityShareBibleBinding
import androidx.core.view.drawToBitmap
import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.min

class ShareBibleActivity : BaseActivity<ActivityShareBibleBinding>(), View.OnClickListener {

    companion object {
        /**
         * Extra keys written by startWithContent and read back by the lazy properties; a missing
         * key reads as an empty string.
         */
        const val KEY_TITLE = "key_title"
        const val KEY_CONTENT = "key_content"
        const val KEY_URL = "key_url"

        fun startEmpty(context: Context) {
            context.startActivity(Intent(context, ShareBibleActivity::class.java))
        }

        /**
         * url defaults to null, which is stored as a null extra and later read back as "" through
         * orEmpty.
         */
        fun startWithContent(
            context: Context,
            title: String,
            content: String,
            url: String? = null
        ) {
            val intent = Intent(context, ShareBibleActivity::class.java).apply {
                putExtra(KEY_TITLE, title)
                putExtra(KEY_CONTENT, content)
                putExtra(KEY_URL, url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the intent is read on first access rather than during construction, when no intent
     * is attached yet.
     */
    private val title: String by lazy { readTitleExtra() }
    val content: String by lazy { readContentExtra() }
    private val url: String by lazy { readUrlExtra() }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * the Activity Result API requires; the callback receives one granted/denied entry per
     * requested permission.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            onPermissionResult(result)
        }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityShareBibleBinding = ActivityShareBibleBinding::inflate

    private fun readTitleExtra(): String {
        // The safe call and orEmpty together turn both a null intent and a missing extra into "".
        return intent?.getStringExtra(KEY_TITLE).orEmpty()
    }

    private fun readContentExtra(): String {
        return intent?.getStringExtra(KEY_CONTENT).orEmpty()
    }

    private fun readUrlExtra(): String {
        return intent?.getStringExtra(KEY_URL).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.flContent.visibility = View.VISIBLE
        // Every action view routes to the same onClick, which dispatches on the view id; the
        // debounced listener filters rapid repeat taps.
        viewBinding.ivCancel.setDebouncedClickListener { onClick(it) }
        viewBinding.ivWhatsapp.setDebouncedClickListener { onClick(it) }
        viewBinding.ivFacebook.setDebouncedClickListener { onClick(it) }
        viewBinding.ivInstagram.setDebouncedClickListener { onClick(it) }
        viewBinding.ivSave.setDebouncedClickListener { onClick(it) }
        viewBinding.ivMore.setDebouncedClickListener { onClick(it) }

        // The coroutine switches straight to Main, because setData and post touch views and must
        // run on the UI thread.
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                viewBinding.shareContent.setData(content)
                // post defers updateUI until after the next layout pass, so shareContent has a
                // real width for measureCard's exact width spec.
                viewBinding.shareContent.post { updateUI() }
            }
        }
    }

    // Limits the card height to the space left between the top margin and the bottom actions.
    private fun measureCard(
        clBottomAction: ConstraintLayout,
        clAppInfo: ConstraintLayout,
        screenHeight: Int,
        topMargin: Int,
        bottomMargin: Int,
        tvContent: BibleShareContent,
        cardView: CardView
    ) {
        val actionHeight = clBottomAction.height
        val appHeight = clAppInfo.height

        // Measuring at the current width with an UNSPECIFIED height yields the text's full natural
        // height, even when that is taller than the screen.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(
            tvContent.width,
            View.MeasureSpec.EXACTLY
        )
        val heightSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        tvContent.measure(widthSpec, heightSpec)

        val contentHeight = tvContent.measuredHeight
        val cardHeight = contentHeight + appHeight
        // Example at density 2: heightPixels 2000, margins 108 and 96, action bar 200, so
        // usableHeight is 1596. Content 1800 plus app info 150 gives 1950, so the card is clamped
        // to 1596. Content 600 gives a card of 750.
        val usableHeight = screenHeight - topMargin - bottomMargin - actionHeight

        // Assigning layoutParams through the setter requests a new layout, which applies the
        // changed height.
        cardView.layoutParams = cardView.layoutParams.apply {
            height = min(cardHeight, usableHeight)
        }
    }

    fun updateUI() {
        val tvContent = viewBinding.shareContent

        val clBottomAction = viewBinding.clBottomAction
        val clAppInfo = viewBinding.clAppInfo
        val cardView = viewBinding.cardView

        val screenHeight = resources.displayMetrics.heightPixels
        val topMargin = 54f.appDpToPx()
        val bottomMargin = 48f.appDpToPx()

        // A second post on clBottomAction waits until the action bar and app info have been laid
        // out, so their heights are not zero.
        clBottomAction.post {
            measureCard(
                clBottomAction, clAppInfo,
                screenHeight, topMargin, bottomMargin,
                tvContent, cardView
            )
        }
    }

    /**
     * Stacks shareContent above clAppInfo in one bitmap as wide as shareContent, with corners
     * clipped to a 20dp radius. Because an ARGB_8888 bitmap starts transparent, the clipped
     * corners stay transparent. It reads view sizes, so callers must run it on the main thread.
     * Any exception, such as zero-sized views making createBitmap or drawToBitmap throw, is turned
     * into a null return.
     */
    fun generateShareImage(): Bitmap? {
        return runCatching {
            val shareContentHeight = viewBinding.shareContent.height
            val clAppInfoHeight = viewBinding.clAppInfo.height

            val shareContent = viewBinding.shareContent
            val shareApp = viewBinding.clAppInfo

            val bitmap = Bitmap.createBitmap(
                shareContent.width,
                shareContentHeight + clAppInfoHeight,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(bitmap)

            val rectF = RectF(
                0f,
                0f,
                bitmap.width.toFloat(),
                bitmap.height.toFloat()
            )
            val radius = dpToPx(this, 20f).toFloat()

            val path = Path().apply {
                addRoundRect(
                    rectF,
                    radius,
                    radius,
                    Path.Direction.CW
                )
            }

            // The clip must be set before drawing, because it only affects draws that come after
            // it.
            canvas.clipPath(path)

            val paint = Paint().apply {
                isAntiAlias = true
            }

            // The snapshot's pixels are copied onto the canvas, so the temporary bitmap is
            // recycled at once to free its memory.
            shareContent.drawToBitmap(Bitmap.Config.ARGB_8888).also {
                canvas.drawBitmap(it, 0f, 0f, paint)
                it.recycle()
            }

            shareApp.drawToBitmap(Bitmap.Config.ARGB_8888).also {
                // Drawing at y = shareContentHeight places the strip directly under the content.
                // For example, with content 900px high, the strip occupies rows 900 onward.
                canvas.drawBitmap(
                    it,
                    0f,
                    shareContentHeight.toFloat(),
                    paint
                )
                it.recycle()
            }

            bitmap
        }.getOrNull()
    }

    private fun onPermissionResult(result: Map<String, Boolean>) {
        // A single denied permission aborts with a toast. Saving only proceeds when every entry is
        // granted, which includes an empty result.
        if (result.entries.any { !it.value }) {
            Toast.makeText(
                this,
                R.string.image_saved_permission_fail,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        saveImageToGallery()
    }

    private fun requestStoragePermission() {
        val permissions = ImageSaver.getStoragePermissions()
        // An empty list means this platform level needs no runtime permission, so the save
        // proceeds directly.
        if (permissions.isNotEmpty()) {
            permissionLauncher.launch(permissions)
        } else {
            saveImageToGallery()
        }
    }

    fun saveImageToGallery() {
        runCatching {
            lifecycleScope.launch(Dispatchers.IO) {
                // The bitmap is built on Main and the save is started from IO. If
                // generateShareImage returns null, nothing is saved and no toast is shown.
                val bitmap = withContext(Dispatchers.Main) { generateShareImage() }
                bitmap?.let {
                    ImageSaver.saveBitmap(this@ShareBibleActivity, it) { success, uri ->
                        logDebug({ "saveImageToGallery uri -> $uri" })

                        // The toast is launched on Main whatever thread ImageSaver calls back on,
                        // and is tied to the activity's lifecycle.
                        lifecycleScope.launch(Dispatchers.Main) {
                            if (success) {
                                Toast.makeText(
                                    this@ShareBibleActivity,
                                    R.string.image_saved_successfully,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    this@ShareBibleActivity,
                                    R.string.image_saved_failed,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
            }
        }
    }

    fun shareMore() {
        // Builds the image on Main, writes it to a shareable URI on IO, then opens the share; a
        // null bitmap or a null URI both end in the same failure toast.
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = withContext(Dispatchers.Main) { generateShareImage() }
            if (bitmap != null) {
                val uri = saveBitmapToSharedUri(bitmap)
                if (uri != null) {
                    // Unlike shareToApp, shareImage is called here from the IO context without
                    // switching back to Main.
                    shareImage(uri)
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@ShareBibleActivity,
                            R.string.image_share_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@ShareBibleActivity,
                        R.string.image_share_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Follows the same flow as shareMore, but sends the URI to the app with the given package
     * name, on the main thread.
     */
    fun shareToApp(packageName: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val bitmap = withContext(Dispatchers.Main) { generateShareImage() }
            if (bitmap != null) {
                val uri = saveBitmapToSharedUri(bitmap)
                if (uri != null) {
                    withContext(Dispatchers.Main) {
                        shareImageToApp(packageName, uri)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            this@ShareBibleActivity,
                            R.string.image_share_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        this@ShareBibleActivity,
                        R.string.image_share_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view or an unknown id matches no branch and does nothing. Each analytics event is
        // reported right after its action starts, whether or not that action later succeeds.
        when (v?.id) {
            R.id.ivCancel -> {
                finish()
            }

            R.id.ivWhatsapp -> {
                shareToApp("com.whatsapp")
                DataReporter.reportEvent("share_to_app", bundleOf("app_name" to "whatsapp"))
            }

            R.id.ivFacebook -> {
                shareToApp("com.facebook.katana")
                DataReporter.reportEvent("share_to_app", bundleOf("app_name" to "facebook"))
            }

            R.id.ivInstagram -> {
                shareToApp("com.instagram.android")
                DataReporter.reportEvent("share_to_app", bundleOf("app_name" to "instagram"))
            }

            R.id.ivSave -> {
                // Saves immediately if permission is already held. Otherwise it asks first, and
                // onPermissionResult or requestStoragePermission then calls saveImageToGallery.
                if (ImageSaver.hasStoragePermission(this)) {
                    saveImageToGallery()
                } else {
                    requestStoragePermission()
                }
                DataReporter.reportEvent("share_action_save")
            }

            R.id.ivMore -> {
                shareMore()
                DataReporter.reportEvent("share_action_more")
            }
        }
    }

}
