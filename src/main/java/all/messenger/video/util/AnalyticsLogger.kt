/*
 * Holds the application context and the current foreground activity for code that has neither at
 * hand. Events go to the Firebase instance that AnalyticsApplication created, with the action in
 * an "action" parameter. Links and intents go through UrlOpener, which prefers the current
 * activity. Both context and analytics are set in AnalyticsApplication.onCreate, so the methods
 * that use them throw if called earlier.
 */
package all.messenger.video.util

import all.messenger.video.AnalyticsApplication
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.ads.InterstitialAd

/** Analytics events, toasts and the rate, share and email actions, from the activity in front. */
object AnalyticsLogger {
    lateinit var context: Context

    private var currentActivity: Activity? = null

    @JvmStatic
    fun setCurrentActivity(activity: Activity?) {
        // Null is accepted; openIntent then falls back to the application context, and
        // requestPermissions does nothing.
        currentActivity = activity
    }

    @JvmStatic
    fun getCurrentActivity() = currentActivity

    @JvmStatic
    fun logEvent(category: String, action: String) =
        AnalyticsApplication.getAnalytics().logEvent(category, Bundle().apply { putString("action", action) })

    @JvmStatic
    fun showToast(text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

    /** Opens this app's store page. */
    @JvmStatic
    fun rateApp() = UrlOpener.openUrl("market://details?id=" + context.packageName)

    @JvmStatic
    fun shareApp(from: Context?) {
        // The shared text is the store web page built from this app's package name.
        val text = "https://play.google.com/store/apps/details?id=" + context.packageName
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        UrlOpener.openIntent(Intent.createChooser(send, "Share via"), from)
    }

    @JvmStatic
    fun sendEmail(address: String) = UrlOpener.openIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))

    @JvmStatic
    fun loadInterstitialAd(adUnitId: String) = InterstitialAd(context).apply { setAdUnitId(adUnitId) }
}
