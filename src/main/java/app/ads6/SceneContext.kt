/*
 * Pairs the activity hosting an ad with the name of its scene.
 */
package app.ads6

import androidx.activity.ComponentActivity

class SceneContext(val activity: ComponentActivity, val sceneName: String)
