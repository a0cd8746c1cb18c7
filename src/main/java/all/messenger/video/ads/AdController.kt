/*
 * Lets the exit flow ask whether the interstitial is ready and show it. isShowing stays true from
 * show until the ad reports closed or dismiss is called. An absent or unloaded ad reports failure
 * at once instead of opening.
 */
package all.messenger.video.ads

import com.google.android.gms.ads.InterstitialAd

/** Shows one interstitial ad and tells a listener when it opens and closes. */
class AdController(val interstitialAd: InterstitialAd?) {
    var isShowing = false
        private set

    fun isLoaded() = interstitialAd?.isLoaded == true

    fun show(listener: AdListener?) {
        val ad = interstitialAd
        if (ad == null || !ad.isLoaded) {
            listener?.onAdFailed()
            return
        }
        isShowing = true
        ad.setAdListener(object : com.google.android.gms.ads.AdListener() {
            override fun onAdClosed() {
                isShowing = false
                listener?.onAdClosed()
            }
        })
        ad.show()
        // onAdOpened fires right after show is requested, not from the ad's own callback.
        listener?.onAdOpened()
    }

    fun dismiss(callback: AdCallback?) {
        isShowing = false
    }
}
