/*
 * The single callback shape HttpTask uses to deliver a finished request.
 */
package all.messenger.video.network

interface ResponseListener {
    /** [errorCode] 0 is success, with the body text as [result]; else the HTTP status, or -1. */
    fun onResponse(errorCode: Int, result: Any?)
}
