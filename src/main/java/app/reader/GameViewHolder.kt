package app.reader

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 游戏项的 ViewHolder */
class GameViewHolder(view: View) : RecyclerView.ViewHolder(view)
