package all.messenger.video.ads

/** What AdController.dismiss takes; its callers pass none. */
interface AdCallback
