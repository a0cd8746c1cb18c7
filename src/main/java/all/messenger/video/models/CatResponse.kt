package all.messenger.video.models

/** A category as CustomActivity receives it; toolbarTitle, when set, replaces the name as title. */
class CatResponse(val name: String? = null, val toolbarTitle: String? = null)
