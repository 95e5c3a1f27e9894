/*
 * Kotlin extensions on Firebase that return FirebaseInstallations, either for the default app or
 * for an explicitly passed FirebaseApp.
 */
package installation.ktx

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations

val Firebase.getInstallations: FirebaseInstallations
    get() = FirebaseInstallations.getInstance()

fun Firebase.getInstallations(app: FirebaseApp): FirebaseInstallations =
    FirebaseInstallations.getInstance(app)
