/*
 * Sizes the main image of a rendered native ad once the template has its real width, writing into
 * the same LayoutParams the image view was added with.
 */
package soldavan.multiplatform.topon

import android.content.Context
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import soldavan.multiplatform.AdViewBinding
import soldavan.multiplatform.dp2px

internal class TopOnNativeAdLayoutListener(
    private val binding: AdViewBinding,
    private val context: Context,
    private val mainImageWidth: Int,
    private val mainImageHeight: Int,
    private val mainImageParam: FrameLayout.LayoutParams,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself on the first call makes the sizing run once per render.
        binding.rootView
            .viewTreeObserver
            .removeOnGlobalLayoutListener(this)
        val parentWidth = binding.rootView.width - dp2px(context, 10f).toInt()
        // Example: with a 730 px root and 10 dp equal to 30 px, parentWidth is 700. A 1200x600
        // image gets 700x350, while a square or unknown size gets height 700*600/1024 = 410.
        if (mainImageWidth > 0 && mainImageHeight > 0 && mainImageWidth > mainImageHeight) {
            // 가로로 긴 이미지
            val calculatedHeight = (parentWidth * mainImageHeight) / mainImageWidth
            mainImageParam.apply {
                width = parentWidth
                height = calculatedHeight
            }
        } else {
            // 기본 1.7:1의 비율
            mainImageParam.apply {
                width = FrameLayout.LayoutParams.MATCH_PARENT
                height = (parentWidth * 600) / 1024
            }
        }
    }
}
