package notification

/**
 * Notification Data
 */
class NotificationData(
    val msgId: String,
    val msgType: Int,
    val sid: String,
    val priority: Int,
    val actionMain: String,
    val cardStyle: String,
    val contentId: String,

    val title: String,
    val icon: String,
    val description: String,
    val extra: String,
)
