/*
 * Robolectric tests of the notification list screen built by createNotiIntent and of the deep-link
 * path. Notifications are stored in NotificationStore when DeeplinkActivity gets title and
 * deep_link extras, or when the home screen is launched with title and text extras. The list then
 * reads them back. anEmptyListSaysSoAndCloses relies on each test starting with nothing stored.
 */
package all.messenger.video

import all.messenger.video.activities.HomeScreenTabActivity
import all.messenger.video.universalRecycler.UniversalRecyclerView
import all.messenger.video.util.NotificationStore
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import messenger.chats.social.messenger.lite.apps.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private fun openList() = start(CustomActivity::class.java, CustomActivity.createNotiIntent(app))

    /**
     * Stores one notification that has a title and a deep link but no text.
     */
    private fun storeOne() = start(DeeplinkActivity::class.java, Intent().putExtra("title", "Sale").putExtra("deep_link", "https://example.com/sale"))

    @Test
    fun notificationsFromADeepLinkAndFromHomeExtrasAreListedNewestFirst() {
        storeOne()
        // Keeps the two stores apart in time, so the newest-first order checked below does not
        // rest on a tie.
        Thread.sleep(5)
        launchHome { putExtra("title", "Hello").putExtra("text", "World") }
        val list = openList()
        val rows = list.findViewById<UniversalRecyclerView>(R.id.start_rv)
        assertEquals(2, rows.adapter!!.itemCount)
        val newest = rows.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Hello", newest.findViewById<TextView>(R.id.row_title).text)
        assertEquals("World", newest.findViewById<TextView>(R.id.row_text).text)
        assertTrue(newest.findViewById<TextView>(R.id.row_date).text.isNotEmpty())
        // The deep-link entry was stored without text, so its text view is empty.
        assertEquals("", rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.row_text).text)

        // Tapping a row opens its deep link as the data of a started intent.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("https://example.com/sale", nextStarted()!!.dataString)
    }

    @Test
    fun anEmptyListSaysSoAndCloses() {
        assertTrue(openList().isFinishing)
        assertEquals("No Notifications Found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteAsksFirstAndYesClearsAll() {
        storeOne()
        val list = openList()
        val delete = optionsMenu(list).findItem(R.id.action_delete)
        assertTrue(delete.isVisible)
        // The menu item is fired directly. The first dialog is cancelled, which must leave both
        // the screen and the stored entry.
        list.onOptionsItemSelected(delete)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.cancel_button).performClick()
        assertFalse(list.isFinishing)
        assertEquals(1, NotificationStore.getNotifications(app).size)

        list.onOptionsItemSelected(delete)
        // Confirming is expected to clear every entry, close the screen and show a toast.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.next_button).performClick()
        assertTrue(list.isFinishing)
        assertEquals(0, NotificationStore.getNotifications(app).size)
        assertEquals("Notification Cleared", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aDeepLinkIsForwardedToHomeWhichOpensIt() {
        // A VIEW intent's URI is expected to be forwarded to the home screen as its deep_link
        // extra.
        start(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/offer")))
        val forwarded = nextStarted()!!
        assertEquals(HomeScreenTabActivity::class.java.name, forwarded.component!!.className)
        assertEquals("https://example.com/offer", forwarded.getStringExtra("deep_link"))

        // Copies the forwarded extras into the launcher intent, so home opens the link on start.
        val home = launchHome { putExtras(forwarded) }
        assertEquals("https://example.com/offer", nextStarted()!!.dataString)
        // An empty deep_link starts nothing. The queue is already empty because nextStarted
        // removes each intent it returns.
        home.handleIntentExtras(Intent().putExtra("deep_link", ""))
        assertNull(nextStarted())
    }
}
