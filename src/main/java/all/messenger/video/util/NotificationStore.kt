/*
 * Static wrappers that route saving, listing and clearing notifications through the shared
 * NotiDatabase and its DAO. Each runs on the calling thread. That is allowed on the main thread
 * only because the database was built with allowMainThreadQueries.
 */
package all.messenger.video.util

import all.messenger.video.room.noti_db.NotiDatabase
import all.messenger.video.room.noti_db.NotiEntity
import android.content.Context

/** The stored notifications. */
class NotificationStore {
    companion object {
        @JvmStatic
        fun saveNotification(context: Context, notiEntity: NotiEntity) =
            NotiDatabase.getInstance(context).notiDao().insert(notiEntity)

        /** Newest first. */
        @JvmStatic
        fun getNotifications(context: Context): List<NotiEntity> = NotiDatabase.getInstance(context).notiDao().all

        @JvmStatic
        fun clearNotifications(context: Context) = NotiDatabase.getInstance(context).notiDao().deleteAll()
    }
}
