/*
 * Shows a list of image URLs as one horizontal row of padded ATNativeImageView children that split
 * the row equally by weight, with each height taken from screen width, image count and an optional
 * aspect ratio.
 */
package ads.topon

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ads6.dpToPx
import com.anythink.nativead.api.ATNativeImageView

/**
 * 把 List<imageUrl> 平铺成水平条。
 * 单张宽/高比可由调用方指定（否则按 1024:600）；这里用满宽度 + weight=1 均分铺满。
 */
class ImageStripView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Adding 0.5 before truncating rounds the 5dp inset to the nearest pixel.
     */
    val padding = (dpToPx(context, 5f) + 0.5).toInt()

    fun addImages(imageList: List<String>, aspectWidth: Int, aspectHeight: Int) {
        this.removeAllViews()
        val size = imageList.size
        imageList.forEach { imageUrl ->
            val width = resources.displayMetrics.widthPixels
            val view = ATNativeImageView(context).apply {
                setImage(imageUrl)
                setPadding(padding, padding, padding, padding)
            }
            val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                (width * 600 / size) / 1024,
            )
            // A positive ratio replaces the default, e.g. 16:9 with the same inputs gives
            // 9*1080/3/16=202 px.
            if (aspectWidth > 0 && aspectHeight > 0) {
                params.height = (aspectHeight * width / size) / aspectWidth
            }
            params.weight = 1f
            this.addView(view, params)
        }
    }
}
