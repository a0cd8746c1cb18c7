/*
 * Stateless static helpers shared by the screens. The JSON helper feeds list rows. The confirm
 * dialog pairs a question with a loaded interstitial through AdController. Promoted-app links go
 * to the store through UrlOpener, so they start from an activity whenever one exists.
 */
package all.messenger.video.util

import all.messenger.video.ads.AdController
import all.messenger.video.models.AppResponse
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import messenger.chats.social.messenger.lite.apps.R
import org.json.JSONArray
import org.json.JSONObject

class StringUtils {
    companion object {
        @JvmStatic
        fun isEmpty(text: String?) = text.isNullOrEmpty()

        @JvmStatic
        fun isNotEmpty(text: String?) = !isEmpty(text)

        /** Gives an inner screen's toolbar a back arrow that closes [activity]. */
        @JvmStatic
        fun styleToolbar(activity: Activity, toolbar: Toolbar) {
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationOnClickListener { activity.finish() }
        }

        /** The objects of [array], or none when it is null. */
        @JvmStatic
        fun toJsonObjectList(array: JSONArray?): ArrayList<JSONObject> {
            val list = ArrayList<JSONObject>()
            // Non-object elements are skipped, so [{"a":1}, 5, null] yields one object. array!!
            // never runs on a null array, since the range is then 0 until 0 and empty.
            for (i in 0 until (array?.length() ?: 0)) array!!.optJSONObject(i)?.let { list.add(it) }
            return list
        }

        /**
         * Asks [message] in the custom_dialog layout, with a loaded ad shown beside it. Each answer closes
         * the dialog, then runs its action.
         */
        @JvmStatic
        fun showConfirmDialog(
            layout: ViewGroup, activity: Activity, adController: AdController?, message: String,
            yes: String, no: String, onYes: () -> Unit, onNo: () -> Unit
        ) {
            val view = LayoutInflater.from(activity).inflate(R.layout.custom_dialog, layout, false)
            val dialog = Dialog(activity)
            dialog.setContentView(view)
            view.findViewById<TextView>(R.id.textView_title).text = message
            // Dismissing before the action means the dialog is already closed when the action
            // finishes the activity or starts another screen.
            view.findViewById<TextView>(R.id.next_button).apply { text = yes }.setOnClickListener { dialog.dismiss(); onYes() }
            view.findViewById<TextView>(R.id.cancel_button).apply { text = no }.setOnClickListener { dialog.dismiss(); onNo() }
            dialog.show()
            // The ad is shown after the dialog with no listener, so nothing is told when it
            // closes; an absent or unloaded controller just leaves the dialog showing.
            if (adController != null && adController.isLoaded()) adController.show(null)
        }

        /** Opens the promoted [app]'s store page, from [from] or else the activity in front. */
        @JvmStatic
        fun openApp(app: AppResponse, from: Activity?, source: String) {
            AnalyticsLogger.logEvent(source, "Open " + app.name)
            // The market scheme targets the store app directly; if nothing handles it, UrlOpener
            // logs the failure instead of letting it crash.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
            UrlOpener.openIntent(intent, from)
        }
    }
}
