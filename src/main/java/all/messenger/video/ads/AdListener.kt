/*
 * Callbacks from AdController.show: opened after showing, closed when dismissed, failed when no ad
 * was ready.
 */
package all.messenger.video.ads

interface AdListener {
    fun onAdOpened()
    fun onAdClosed()
    fun onAdFailed()
}
