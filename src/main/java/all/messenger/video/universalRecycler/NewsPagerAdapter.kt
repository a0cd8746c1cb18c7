package all.messenger.video.universalRecycler

import android.content.Context
import org.json.JSONArray

/** A page per news item, showing its title and text. */
class NewsPagerAdapter(context: Context, items: JSONArray) : FactsPagerAdapter(context, items)
