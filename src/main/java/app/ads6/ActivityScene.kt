/*
 * Pairs a component activity with the name of the scene it hosts.
 */
package app.ads6

import androidx.activity.ComponentActivity

class ActivityScene(val activity: ComponentActivity, val sceneName: String)
