/*
 * Receives taps on Firebase In-App Messaging messages and records an analytics event. It then
 * hands the action URL to DeepLinkHandler, which ignores a null or empty one.
 */
package all.messenger.video.util

import all.messenger.video.DeepLinkHandler
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener

/** Opens the link of a tapped in-app message. */
class FirebaseMessageListener : FirebaseInAppMessagingClickListener {
    override fun messageClicked(actionUrl: String?) {
        AnalyticsLogger.logEvent("In-App Message", "Clicked")
        DeepLinkHandler.open(actionUrl)
    }
}
