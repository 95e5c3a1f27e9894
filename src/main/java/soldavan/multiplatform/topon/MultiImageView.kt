/*
 * Shows a row of ad images from URLs, each in its own ATNativeImageView with equal weight and the
 * same padding inside a horizontal LinearLayout. Row height comes from the screen width divided
 * among the images, scaled by the caller's aspect ratio or a fixed default.
 */
package soldavan.multiplatform.topon

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.anythink.nativead.api.ATNativeImageView
import soldavan.multiplatform.dp2px

/**
 * @description: 多图展示类
 */
class MultiImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 5dp converted to pixels, with 0.5 added so truncation rounds to the nearest pixel.
     */
    val padding: Int = (dp2px(context, 5f) + 0.5).toInt()

    init {
        orientation = HORIZONTAL
    }

    /**
     * 设置需要显示的图片
     */
    fun setImageList(imageList: List<String>, imageWidth: Int, imageHeight: Int) {
        removeAllViews()
        // An empty list skips the loop, so the divisions by size below never see zero.
        val size = imageList.size
        for (url in imageList) {
            val screenWidth = resources.displayMetrics.widthPixels
            val imageView = ATNativeImageView(context)
            imageView.setImage(url)
            imageView.setPadding(padding, padding, padding, padding)
            // Default height uses a 600:1024 height-to-width ratio per image slot, for example
            // width 1080 and two images gives 1080*600/2/1024 = 316 with integer division.
            val params = LayoutParams(-1, screenWidth * 600 / size / 1024)
            if (imageWidth > 0 && imageHeight > 0) {
                // The caller's dimensions replace the default ratio only when both are positive.
                params.height = screenWidth * imageHeight / size / imageWidth
            }
            params.weight = 1f
            addView(imageView, params)
        }
    }
}
