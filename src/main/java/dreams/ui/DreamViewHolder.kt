/*
 * Fills one dream row with an image loaded by Glide from the image URL, plus the title and
 * subtitle in two text views.
 */
package dreams.ui

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.dreams.data.Dream
import app.util2.dpToPx
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class DreamViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(data: Dream) {
        // The same default drawable shows while the image loads and if loading fails. The image is
        // center-cropped first, then its corners are rounded by 15 dp converted to pixels.
        Glide.with(itemView.context)
            .load(data.image_url)
            .placeholder(R.drawable.interpret_dreams_default_small)
            .error(R.drawable.interpret_dreams_default_small)
            .transform(CenterCrop(), RoundedCorners(dpToPx(dp = 15)))
            .into(itemView.findViewById<ImageView>(R.id.iv_item_dreams_photo)!!)
        // Each bind looks the views up again, and the !! throws if the inflated layout lacks an
        // id.
        itemView.findViewById<AppCompatTextView>(R.id.tv_item_dreams_title)!!.text = data.title
        itemView.findViewById<AppCompatTextView>(R.id.tv_item_dreams_des)!!.text = data.subtitle
    }
}
