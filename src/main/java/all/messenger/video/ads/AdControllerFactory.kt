/*
 * Builds AdControllers whose interstitial uses the exit_inter ad unit id. The id is read through
 * AnalyticsLogger's context, so AnalyticsApplication must have set that context first.
 */
package all.messenger.video.ads

import all.messenger.video.util.AnalyticsLogger
import messenger.chats.social.messenger.lite.apps.R

object AdControllerFactory {
    /** With [load], the controller asks for its interstitial at once; else it has none. */
    @JvmStatic
    fun create(load: Boolean) = AdController(
        if (load) AnalyticsLogger.loadInterstitialAd(AnalyticsLogger.context.getString(R.string.exit_inter)) else null
    )
}
