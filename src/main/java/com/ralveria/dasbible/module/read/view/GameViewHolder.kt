package com.ralveria.dasbible.module.read.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Game entry item shown after the last row of a chapter.
 */
class GameViewHolder(view: View) : RecyclerView.ViewHolder(view)
