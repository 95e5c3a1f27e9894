/*
 * Binds a native template view to the activity and scene name it serves.
 */
package app.ads6

import androidx.activity.ComponentActivity
import soldavan.multiplatform.NativeTemplateView

class NativeTemplateHolder(
    val activity: ComponentActivity,
    val sceneName: String,
    val templateView: NativeTemplateView,
)
