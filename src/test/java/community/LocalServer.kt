package community

import android.os.Looper
import android.view.View
import java.time.Duration
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.AppServer
import app.reader.clockAtNow
import app.util2.CookieManagerJar

/** Starts the local server replacement and points the app's host settings at it. */
object LocalServer {

    fun start(): AppServer {
        clockAtNow() // the app's shared click guard keeps earlier tests' tap times
        val server = AppServer(0).start()
        // A new server knows no earlier test's login, while the process-wide DataStore still holds its cookie.
        io { CookieManagerJar.clearAll() }
        pointAt(server.url())
        return server
    }

    fun pointAt(url: String) {
        val context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(
                context,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("key").setProjectId("local").build()
            )
        }
        val config = FirebaseRemoteConfig.getInstance()
        await(config.setDefaultsAsync(mapOf<String, Any>("server_api_host" to url, "account_login_host" to url)))
    }

    /** Runs the main looper and waits (at most 10 s) until done() holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app's clicks are debounced by 500 ms of uptime: let 1 s pass first. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    fun <T> await(task: Task<T>) = waitFor { task.isComplete }

    /** Room refuses the main thread, and the test runs on it: database and network calls go here. */
    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }
}
