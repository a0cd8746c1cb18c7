/*
 * Sends a caught throwable with its stack trace to Logcat under the ErrorLogger tag.
 */
package all.messenger.video.util

import android.util.Log

object ErrorLogger {
    @JvmStatic
    fun log(e: Throwable) {
        Log.e("ErrorLogger", e.toString(), e)
    }
}
