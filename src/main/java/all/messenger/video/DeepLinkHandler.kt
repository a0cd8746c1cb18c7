/*
 * Shared link opener for list rows and tapped in-app messages; a null link is dropped just like an
 * empty one.
 */
package all.messenger.video

import all.messenger.video.util.UrlOpener

object DeepLinkHandler {
    /** Opens a non-empty link with ACTION_VIEW; an empty one does nothing. */
    @JvmStatic
    fun open(url: String?) {
        if (!url.isNullOrEmpty()) UrlOpener.openUrl(url)
    }
}
