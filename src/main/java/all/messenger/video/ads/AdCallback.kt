package all.messenger.video.ads

/** Told of a dismissed ad. */
interface AdCallback
