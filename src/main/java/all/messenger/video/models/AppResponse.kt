package all.messenger.video.models

/** A promoted app: its name and the package that its store page is found by. */
class AppResponse(val name: String = "", val packageName: String = "")
