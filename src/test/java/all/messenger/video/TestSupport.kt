/*
 * Helpers shared by the tests. start builds an activity through Robolectric's setup, then layout
 * measures and places its window so list rows get view holders, and idle runs what the main looper
 * has queued. nextStarted pops one started intent at a time, so tests must read intents in the
 * order the app started them.
 */
package all.messenger.video

import all.messenger.video.activities.HomeScreenTabActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.Toolbar
import messenger.chats.social.messenger.lite.apps.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

val app get() = RuntimeEnvironment.getApplication()

val connectivity get() = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/** The home screen, started by the manifest's launcher intent with [extras]. */
fun launchHome(extras: Intent.() -> Unit = {}): HomeScreenTabActivity {
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<HomeScreenTabActivity>
    return start(type, intent)
}

fun <T : Activity> start(type: Class<T>, intent: Intent): T = layout(Robolectric.buildActivity(type, intent).setup().get())

/** Measures and lays out the whole window, as a phone's screen would. */
fun <T : Activity> layout(activity: T): T {
    // Runs posted work, such as fragment transactions, before measuring, and again afterwards for
    // work posted during layout.
    idle()
    val decor = activity.window.decorView
    decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
    decor.layout(0, 0, 720, 1280)
    idle()
    return activity
}

/** The options menu as the toolbar holds it once opened. */
fun optionsMenu(activity: Activity): Menu {
    activity.openOptionsMenu()
    idle()
    // The items are read from the toolbar's menu, so a screen without a toolbar view fails here.
    return activity.findViewById<Toolbar>(R.id.toolbar).menu
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

/**
 * True when any line logged under tag contains text.
 */
fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }
