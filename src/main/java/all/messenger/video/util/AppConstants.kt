/*
 * A shared constant naming the notifications event category.
 */
package all.messenger.video.util

object AppConstants {
    const val NOTIFICATION_EVENT = "Notifications"
}
