/*
 * Starts view and other intents from the best context available, so callers without an activity
 * can still open links.
 */
package all.messenger.video.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlOpener {
    @JvmStatic
    fun openUrl(url: String) = openIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Starts [intent] from [from], else the activity in front, else the app (a new task unless it is started
     * from an activity); a missing handler is logged.
     */
    fun openIntent(intent: Intent, from: Context? = null) {
        val context = from ?: AnalyticsLogger.getCurrentActivity() ?: AnalyticsLogger.context
        // Starting from a non-activity context needs NEW_TASK; for example, with no activity in
        // front the application context is used and gets the flag.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log(e)
        }
    }
}
