/*
 * Renders the share layout, filled with the given text, off screen into a Bitmap sized to match an
 * existing on-screen view. It inflates the layout into a detached FrameLayout and measures it at
 * the source view's width. When the content is shorter than the source, it stretches the title to
 * fill the gap. It then lays out the layout and draws it onto a transparent ARGB_8888 canvas. Any
 * exception yields null, such as the one thrown for a zero width when the source view has not been
 * laid out yet.
 */
package app.util2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ui.binding.ShareContentBinding

object ViewCapture {
    fun renderViewToBitmap(context: Context, sourceView: View, content: String): Bitmap? {
        try {
            val wrapper = FrameLayout(context)
            val inflater = ShareContentBinding.inflate(LayoutInflater.from(context), wrapper, false)

            // 데이터 세팅
            val targetView = inflater.root
            inflater.title.text = content

            wrapper.addView(targetView)

            // 1. 너비는 원본 뷰의 너비에 맞춤 (중요)
            val widthSpec = View.MeasureSpec.makeMeasureSpec(sourceView.width, View.MeasureSpec.EXACTLY)

            // 2. 높이는 처음에는 제한 없이(UNSPECIFIED) 두어 실제 필요한 높이를 계산
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            // 3. 내용물 크기 측정
            targetView.measure(widthSpec, heightSpec)

            // 4. 내용이 원본 뷰보다 짧은 경우 처리 (공백 채우기)
            var finalHeight = targetView.measuredHeight

            // Example: with a 1200 px source and content measuring 900 px, the title gets 1200 px
            // minus the fixed area and the bitmap is 1200 px tall; content taller than the source
            // keeps its own measured height.
            if (finalHeight < sourceView.height) {
                val fixedHeightArea = dpToPx(90) + dpToPx(1) + dpToPx(20) + dpToPx(20) + dpToPx(20) // 90+1+20+20+20 = 151dp

                val remainingHeight = sourceView.height - fixedHeightArea

                val titleParams = inflater.title.layoutParams
                titleParams.height = remainingHeight // 여기가 늘어나면서 부모인 targetView의 높이도 강제로 늘어남
                inflater.title.layoutParams = titleParams

                finalHeight = sourceView.height // 높이를 원본과 동일하게 맞춤
            }
            // Remeasures with an exact height so the enlarged title params take effect before
            // layout.
            targetView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY))

            targetView.layout(0, 0, targetView.measuredWidth, finalHeight)//w,h

            // 6. 그리기
            val bitmap = Bitmap.createBitmap(targetView.measuredWidth,finalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Clears the fresh bitmap to transparent, so any area the layout does not paint stays
            // see-through.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            targetView.draw(canvas)

            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
