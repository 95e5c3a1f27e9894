/*
 * Maps pray and devotion data models to UI models and loads a devotion author's avatar into an
 * ImageView. DevotionData.toDevotionUiData resolves the avatar name to a drawable id. The
 * loadAvatar functions then prefer an http or https URL, then that id, then a default drawable.
 * The two loaders differ only in whether Glide is bound to a View or a FragmentActivity.
 */
package devotion

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.home.PrayUIData
import app.pray.PrayHelper
import com.bumptech.glide.Glide
import com.ralveria.dasbible.R
import com.ralveria.dasbible.module.pray.data.DevotionData
import com.ralveria.dasbible.module.pray.data.PrayData

// UI extension functions for data models

/**
 * 通用的加载头像逻辑
 */
fun DevotionUIData.loadAvatar(view: View, imageView: ImageView) {
    // Any exception thrown while choosing or loading the image is swallowed, and the ImageView is
    // left unchanged.
    runCatching {
        when {
            // The URL check comes first, so a web avatar wins even when authorAvatarResId is
            // nonzero; Glide shows the holder while loading and the default avatar on failure.
            authorAvatar.startsWith("http://") || authorAvatar.startsWith("https://") -> {
                Glide.with(view)
                    .load(authorAvatar)
                    .placeholder(R.drawable.icon_default_head_holder)
                    .error(R.drawable.ic_devotion_avatar_default)
                    .into(imageView)
            }
            authorAvatarResId != 0 -> imageView.setImageResource(authorAvatarResId)
            else -> {
                imageView.setImageResource(R.drawable.ic_devotion_avatar_default)
            }
        }
    }
}

/**
 * 通用的加载头像逻辑（处理 Activity）
 */
fun DevotionUIData.loadAvatarFromActivity(activity: FragmentActivity, imageView: ImageView) {
    runCatching {
        when {
            authorAvatar.startsWith("http://") || authorAvatar.startsWith("https://") -> {
                Glide.with(activity)
                    .load(authorAvatar)
                    .placeholder(R.drawable.icon_default_head_holder)
                    .error(R.drawable.ic_devotion_avatar_default)
                    .into(imageView)
            }
            authorAvatarResId != 0 -> imageView.setImageResource(authorAvatarResId)
            else -> {
                imageView.setImageResource(R.drawable.ic_devotion_avatar_default)
            }
        }
    }
}

fun PrayData.toPrayUiData(): PrayUIData {
    // The flag picks the source, m when true and n otherwise, and is also stored as isMorning, so
    // the two always agree.
    val isNewDevotion = PrayHelper.isBeforeDevotionHourNow()
    return if (isNewDevotion) {
        PrayUIData(
            daily = m.daily,
            content = m.content,
            index = m.index,
            data = this,
            isMorning = isNewDevotion,
            inspiration = m.inspiration
        )
    } else {
        PrayUIData(
            daily = n.daily,
            content = n.content,
            index = n.index,
            data = this,
            isMorning = isNewDevotion,
            inspiration = n.inspiration
        )
    }
}

fun DevotionData.toDevotionUiData(context: Context): DevotionUIData {
    // getIdentifier looks up the avatar string as a drawable name. A miss gives 0, an exception is
    // mapped to 0, and either becomes the default avatar, so the id is never 0; a URL avatar gets
    // the default id but still loads from the network in loadAvatar.
    val avatarResId = runCatching {
        context.resources.getIdentifier(authorAvatar, "drawable", context.packageName)
    }.getOrDefault(0).takeIf { it != 0 } ?: R.drawable.ic_devotion_avatar_default

    return DevotionUIData(
        index = index,
        daily = daily,
        content = content,
        authorName = authorName,
        authorAvatar = authorAvatar,
        authorAvatarResId = avatarResId,
        title = title,
        prayer = prayer
    )
}
