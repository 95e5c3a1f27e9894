/*
 * Supplies a RecyclerView with a long repeating run of banner images, so it seems to loop
 * endlessly. The item count is the image count times REPEAT_COUNT, and each position is mapped
 * back to a real image by modulo. startPosition is the middle of that run, so a caller can scroll
 * there and swipe either way for a long time.
 */
package floatwindow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralveria.dasbible.R

class BannerAdapter(
    private val imageResIds: List<Int>,
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    companion object {
        const val REPEAT_COUNT = 1000
    }

    class BannerViewHolder(
        private val imageView: AppCompatImageView,
    ) : RecyclerView.ViewHolder(imageView) {
        fun bindImage(resId: Int) {
            imageView.setImageResource(resId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_permission_auth_banner, parent, false) as AppCompatImageView
        return BannerViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // With 3 images, position 2501 gives 2501 % 3 = 2, the third image. An empty list makes
        // getItemCount 0, so this line is never reached.
        val actualImageId = position % imageResIds.size
        holder.bindImage(imageResIds[actualImageId])
    }

    override fun getItemCount(): Int {
        return imageResIds.size * REPEAT_COUNT // 无限滚动效果
    }

    val startPosition: Int get() {
        // This is always a multiple of the list size, so the start shows the first image. With 3
        // images it is 3 * 1000 / 2 = 1500, and 1500 % 3 = 0.
        return imageResIds.size * REPEAT_COUNT / 2
    }
}
