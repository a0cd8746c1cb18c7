/*
 * Runs first in the process to give AnalyticsLogger the application context and to hold the
 * Firebase Analytics instance that getAnalytics hands out.
 */
package all.messenger.video

import all.messenger.video.util.AnalyticsLogger
import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AnalyticsLogger.context = this
        analytics = FirebaseAnalytics.getInstance(this)
    }

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws, because it is lateinit.
         */
        private lateinit var analytics: FirebaseAnalytics

        @JvmStatic
        fun getAnalytics() = analytics
    }
}
