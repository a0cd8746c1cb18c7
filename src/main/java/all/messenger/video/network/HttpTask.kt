/*
 * Does one blocking GET on an AsyncTask worker and reports through ResponseListener on the main
 * thread. errorCode is written in doInBackground and read in onPostExecute, which AsyncTask runs
 * after the background step. It carries 0 on success, the HTTP status on a non-200 answer, or -1
 * on an I/O failure.
 */
package all.messenger.video.network

import all.messenger.video.util.ErrorLogger
import android.os.AsyncTask
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** GETs [url] off the main thread and hands the body to [listener] on it. */
class HttpTask(private val listener: ResponseListener, private val url: String) : AsyncTask<String, Void, String?>() {
    private var errorCode = 0

    override fun doInBackground(vararg params: String): String? = try {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.bufferedReader().use { it.readText() }
            } else {
                errorCode = connection.responseCode
                null
            }
        } finally {
            // Runs on both paths, so the connection is released even when reading the body fails.
            connection.disconnect()
        }
    } catch (e: IOException) {
        ErrorLogger.log(e)
        errorCode = -1
        null
    }

    override fun onPostExecute(result: String?) {
        listener.onResponse(errorCode, result)
    }
}
