/*
 * Checks permissions against the application context and asks for them through a rationale dialog
 * on the current foreground activity. The request result goes to that activity under the caller's
 * code. With no activity in front, no dialog appears and nothing is requested.
 */
package all.messenger.video.util

import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtil {
    val requestCode = 102

    fun hasPermission(permission: String) =
        ContextCompat.checkSelfPermission(AnalyticsLogger.context, permission) == PackageManager.PERMISSION_GRANTED

    /** Shows [rationale]; its OK asks for [permissions] from the activity in front. */
    fun requestPermissions(rationale: String, permissions: Array<String>, code: Int) {
        // Checked before building the dialog, because AlertDialog needs an activity rather than
        // the application context.
        val activity = AnalyticsLogger.getCurrentActivity() ?: return
        AlertDialog.Builder(activity)
            .setMessage(rationale)
            .setPositiveButton("OK") { _, _ -> ActivityCompat.requestPermissions(activity, permissions, code) }
            .show()
    }
}
