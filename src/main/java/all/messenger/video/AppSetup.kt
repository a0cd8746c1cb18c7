/*
 * Forces AppConfig to read and cache its JSON; the returned instance is discarded.
 */
package all.messenger.video

import all.messenger.video.config.AppConfig
import android.app.Activity

object AppSetup {
    /** Loads the app's config before the home screen reads it. */
    fun initialize(activity: Activity) {
        AppConfig.getInstance(activity)
    }
}
