package devotion

import java.io.Serializable

/**
 * UI模型
 */

data class DevotionUIData(
    val index: String,
    val daily: String,
    val content: String,
    val authorName: String,
    val authorAvatar: String,     // 用于网络头像
    val authorAvatarResId: Int,   // 用于本地头像
    val title: String?,
    val prayer: String?
) : Serializable
