/*
 * Maps stored prayer and devotion data to UI models. Prayer data takes its morning part m or night
 * part n. Devotion data resolves its avatar name to a drawable id.
 */
package com.ralveria.dasbible.module.pray.data

import android.content.Context
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.home.data.PrayUIData
import com.ralveria.dasbible.module.pray.repository.PrayHelper

fun PrayData.toPrayUIData(): PrayUIData {
    // The choice depends on PrayHelper.isMorning at call time, so the same PrayData maps
    // differently across the day.
    val isMorning = PrayHelper.isMorning()
    return when {
        isMorning -> PrayUIData(m.daily, m.content,m.index,this, isMorning)
        else -> PrayUIData(n.daily, n.content,n.index, this,isMorning)
    }
}

fun DevotionData.toUIData(context: Context): DevotionUIData {
    // getIdentifier returns 0 for a name with no matching drawable, and the catch also yields 0.
    // Either way the default avatar is used.
    val avatarResInt = try {
        context.resources.getIdentifier(this.authorAvatar, "drawable", context.packageName)
    } catch (e: Throwable) {
        0
    }
    return DevotionUIData(
        index, daily, content, authorName, authorAvatar,
        if (avatarResInt == 0) R.drawable.ic_devotion_avatar_default else avatarResInt
    )
}
