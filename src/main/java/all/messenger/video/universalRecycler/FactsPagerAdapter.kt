/*
 * Turns a JSON array into swipeable pages that reuse the list row layout and
 * UniversalRecyclerView.bindRow, so a page shows exactly what a list row would. The page view
 * itself is the key object that instantiateItem returns. That is why isViewFromObject compares by
 * identity and destroyItem removes the view directly.
 */
package all.messenger.video.universalRecycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import messenger.chats.social.messenger.lite.apps.R
import org.json.JSONArray

/** A page per item of [items], showing its title and text. */
open class FactsPagerAdapter(private val context: Context, private val items: JSONArray) : PagerAdapter() {

    override fun getCount() = items.length()

    override fun isViewFromObject(view: View, page: Any) = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.row_item, container, false)
        // Throws if the element at this position is not a JSON object.
        UniversalRecyclerView.bindRow(page, items.getJSONObject(position))
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }
}
