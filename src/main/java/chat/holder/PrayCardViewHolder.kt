/*
 * Shows a prayer card. When the item's payload is DetailPrayData, it fills the daily text and the
 * reference index. A tap anywhere on the card reports an event and opens PrayActivity; this click
 * needs no item state, so it is bound through a companion function reference.
 */
package chat.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.DataReporter
import app.util2.setGlobalDebouncedClickListener
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.chat.model.ChatListItem
import com.ralveria.dasbible.module.pray.PrayActivity
import com.ralveria.dasbible.module.pray.data.DetailPrayData
import ui.binding.ChatPrayBinding

class PrayCardViewHolder(parent: ViewGroup) : ChatBaseViewHolder(LayoutInflater.from(parent.context)
    .inflate(R.layout.view_chat_pray, parent, false)) {

    private val binding = ChatPrayBinding.bind(itemView)

    override fun bind(data: ChatListItem?) {
        super.bind(data)
        // A null item returns before the click listener is bound.
        data ?: return
        val cData = data.data
        // For any other payload type, the two text views are not set in this bind.
        if (cData is DetailPrayData) {
            binding.tvPray.text = cData.daily
            binding.tvRef.text = cData.index
        }
        binding.cardBg.setGlobalDebouncedClickListener(onClick = ::onCardClick)
    }

    companion object {
        const val VIEW_TYPE = 3

        fun onCardClick(v: View) {
            DataReporter.reportWithParams("chat_pray_card_click")
            PrayActivity.start(v.context)
        }
    }
}
