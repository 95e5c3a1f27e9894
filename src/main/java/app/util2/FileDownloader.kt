/*
 * Fetches a URL over HTTP and streams the response body into a file. It can do this on a new
 * background thread with progress callbacks, or by blocking the caller and returning a Boolean.
 * Both paths run the request through one OkHttp client wrapped by Firebase Performance's execute
 * and copy the body in 8 KB chunks. If an exception interrupts the copy, the destination file is
 * deleted. A non-2xx status stops before the file is opened, so the file is left as it was.
 */
package app.util2

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class FileDownloader {

    /**
     * Shared by both download paths; each FileDownloader instance builds its own client with
     * 15-second connect, read and write timeouts.
     */
    @JvmField
    val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()
    /**
     * Callbacks run on the worker thread started by download, so UI work inside them has to be
     * posted to the main thread.
     */
    interface Listener {
        fun onProgress(progress: Int)
        fun onSuccess(file: File)
        fun onFailure(e: Exception)
    }

    /**
     * Returns at once; each call starts a new Thread, and there is no handle to cancel it.
     */
    fun download(url: String, destination: File, listener: Listener? = null) {
        Thread {
            runDownload(url, destination, listener)
        }.start()
    }

    /**
     * Blocks the calling thread for the whole request and copy, so it needs to run off the main
     * thread; it returns true only after the body has been fully written.
     */
    fun downloadSync(url: String, destination: File): Boolean {
        return try {
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (!response.isSuccessful) {
                logDebug({"data download error code:{${response.code}}"},{"quiz_update"})
                response.close()
                return false
            }
            val body = response.body ?: return false
            destination.outputStream().use { fos ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    var read: Int
                    // The also block stores the byte count before the comparison; read returns -1
                    // at end of stream.
                    while (input.read(buffer).also { read = it } != -1) {
                        fos.write(buffer, 0, read)
                    }
                }
            }
            true
        } catch (e: Exception) {
            logDebug({"data download error :{${e.message}}"},{"quiz_update"})
            destination.delete()
            false
        }
    }

    private fun runDownload(url: String, saveFile: File, listener: Listener?) {
        try {
            val request = Request.Builder().url(url).build()
            val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (!response.isSuccessful) {
                response.close()
                listener?.onFailure(IOException("Unexpected  response: ${response.code}"))
                return
            }

            val body = response.body ?: throw IOException("Empty response body")
            // contentLength is -1 when the server sends no length, which turns off progress
            // reporting below.
            val contentLength = body.contentLength()

            saveFile.outputStream().use { fos ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8192)
                    var read: Int
                    var total: Long = 0

                    while (input.read(buffer).also { read = it } != -1) {
                        fos.write(buffer, 0, read)
                        total += read

                        // 전체 길이를 알 때만 진행률 알림
                        if (contentLength > 0) {
                            // total is a Long, so total * 100 does not overflow; for example, 4096
                            // of 10000 bytes gives 40, and the same value can be reported for
                            // several chunks in a row.
                            val progress = ((total * 100) / contentLength).toInt()
                            listener?.onProgress(progress)
                        }
                    }
                }
            }

            listener?.onSuccess(saveFile)

        } catch (e: Exception) {
            saveFile.delete()
            listener?.onFailure(e)
        }
    }
}
