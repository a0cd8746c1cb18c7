/*
 * Displays a list of JSON objects in row_item rows and routes a tapped row by its "ty" field. News
 * rows open NewsActivity with the whole list and the tapped position. Rec and cat rows open their
 * screens with only that item as JSON text. Anything else is treated as a link. No rows appear
 * until setItems is called, because it both stores the list that open reads and installs the
 * adapter.
 */
package all.messenger.video.universalRecycler

import all.messenger.video.CustomActivity
import all.messenger.video.DeepLinkHandler
import all.messenger.video.NewsActivity
import all.messenger.video.RecyclerActivity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import messenger.chats.social.messenger.lite.apps.R
import org.json.JSONArray
import org.json.JSONObject
import java.text.DateFormat
import java.util.Date

/** A list of JSON items, one row each; a tapped row opens its item by the item's "ty". */
class UniversalRecyclerView(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var items = ArrayList<JSONObject>()

    fun setItems(items: ArrayList<JSONObject>) {
        this.items = items
        // Each call installs a new adapter that closes over the same list open reads, so the rows
        // shown and the taps handled stay in step.
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = items.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                object : ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_item, parent, false)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                bindRow(holder.itemView, items[position])
                // The position is read when the row is tapped, not when it is bound.
                holder.itemView.setOnClickListener { open(holder.adapterPosition) }
            }
        }
    }

    private fun open(position: Int) {
        val item = items[position]
        when (item.optString("ty")) {
            "news" -> context.startActivity(Intent(context, NewsActivity::class.java)
                .putExtra("data", JSONArray(items).toString()).putExtra("pos", position))
            "rec" -> context.startActivity(Intent(context, RecyclerActivity::class.java).putExtra("data", item.toString()))
            "cat" -> context.startActivity(CustomActivity.createCatIntent(context, item.toString()))
            else -> DeepLinkHandler.open(item.optString("link", item.optString("deepLink")))
        }
    }

    companion object {
        /** Shows an item's title (else its name), its text and, where it has one, its date. */
        fun bindRow(row: View, item: JSONObject) {
            // Title wins over name, so an item holding only {"name":"Games"} shows Games as its
            // title.
            row.findViewById<TextView>(R.id.row_title).text = item.optString("title", item.optString("name"))
            row.findViewById<TextView>(R.id.row_text).text = item.optString("text")
            row.findViewById<TextView>(R.id.row_date).text =
                if (item.has("date")) DateFormat.getDateTimeInstance().format(Date(item.getLong("date"))) else ""
        }
    }
}
