package app.content

/**
 * Builds the ContentItem the Rock SDK is started with: the app id (package name), its encoded
 * form, the version code and the version name; debug turns the item's enabled flag on.
 */
class ContentItemBuilder(
    private val appId: String,
    private val encodedAppId: String,
    private val versionCode: Int,
    private val versionName: String,
) {
    var debug: Boolean = false

    fun build(): ContentItem = ContentItem(
        title = appId,
        subtitle = encodedAppId,
        iconRes = 0,
        actionText = "",
        sortOrder = versionCode,
        hint = versionName,
        enabled = debug,
    )
}
