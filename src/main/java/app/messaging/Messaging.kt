package app.messaging

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.Firebase

/**
 * Ignores its receiver and always returns the default FirebaseMessaging instance.
 */
val Firebase.messaging: FirebaseMessaging get() = FirebaseMessaging.getInstance()


/**
 * Builds a [RemoteMessage] addressed to [to], configured by the [init] block.
 *
 * @param to The recipient passed to the [RemoteMessage.Builder].
 * @param init The block that builds this message.
 */
@Deprecated(
  message = "Migrate to use the KTX API from the main module: https://firebase.google.com/docs/android/kotlin-migration.",
  replaceWith = ReplaceWith(expression = "", imports = []),
)
public inline fun RemoteMessage(to: String, init: RemoteMessage.Builder.() -> Unit): RemoteMessage {
  val builder = RemoteMessage.Builder(to)
  // init runs on the builder before build, so every field it sets ends up in the message.
  builder.init()
  return builder.build()
}
