/*
 * Robolectric tests of the screens that show lists of items: a category screen built from category
 * JSON, a list screen, a paged news screen, and the home screen's tab pages, whose row taps start
 * those screens. Each test starts its activity through start from TestSupport, which lays the
 * window out so recycler rows get view holders. The test then reads views or the next started
 * intent. The items JSON is shared by the first three tests, so their expected counts of 2 come
 * from it.
 */
package all.messenger.video

import all.messenger.video.universalRecycler.UniversalRecyclerView
import all.messenger.video.util.CustomViewPager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.InterstitialAd
import messenger.chats.social.messenger.lite.apps.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * The second item has no link, so the screens are checked with an item missing a field; both
     * items still count as rows.
     */
    private val items = """[{"title":"One","link":"https://example.com/1"},{"title":"Two"}]"""

    private fun rowsOf(activity: android.app.Activity) = activity.findViewById<UniversalRecyclerView>(R.id.start_rv)

    @Test
    fun categoryScreenTitlesColoursAndLaysOutItsItems() {
        // The toolbar title is expected to come from toolbarTitle, not name, and type g with
        // spanCount 2 is expected to give a two-column grid.
        val screen = start(CustomActivity::class.java, CustomActivity.createCatIntent(app,
            """{"name":"Chat apps","toolbarTitle":"Chats","type":"g","spanCount":2,"data":$items}"""))
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Chats", toolbar.title)
        // The cast assumes the toolbar background is a plain ColorDrawable; any other drawable
        // fails here with a ClassCastException rather than an assertion.
        assertEquals(0xFF1E88E5.toInt(), (toolbar.background as ColorDrawable).color)
        assertEquals(2, rowsOf(screen).adapter!!.itemCount)
        assertEquals(2, (rowsOf(screen).layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun categoryWithoutDataSaysSomethingWentWrong() {
        // With no data key, the screen is expected to finish during setup and show a toast instead
        // of an empty list.
        val screen = start(CustomActivity::class.java, CustomActivity.createCatIntent(app, """{"name":"Empty"}"""))
        assertTrue(screen.isFinishing)
        assertEquals("Something went wrong !!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun listScreenTitlesAndLaysOutItsItems() {
        // Here inside_type h is expected to give a horizontal linear layout, and header becomes
        // the toolbar title.
        val screen = start(RecyclerActivity::class.java, Intent().putExtra("data", """{"header":"Puzzles","inside_type":"h","data":$items}"""))
        assertEquals("Puzzles", screen.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(RecyclerView.HORIZONTAL, (rowsOf(screen).layoutManager as LinearLayoutManager).orientation)
        assertEquals(2, rowsOf(screen).adapter!!.itemCount)
    }

    @Test
    fun newsScreenOpensAtItsPositionAndBackWaitsForALoadedAd() {
        // For news, data is a bare JSON array rather than an object, and pos 1 selects the second
        // page.
        val news = start(NewsActivity::class.java, Intent().putExtra("data", items).putExtra("pos", 1))
        assertEquals(1, news.findViewById<CustomViewPager>(R.id.vertical_view_pager).currentItem)
        assertEquals(2, news.viewPager.adapter!!.count)
        // The field is private, so it is read by reflection; markLoaded is the ad class's test
        // hook that makes isLoaded true.
        ReflectionHelpers.getField<InterstitialAd>(news, "interstitialAd").markLoaded()
        news.onBackPressed()
        // With a loaded ad, back shows the ad instead of finishing. The ad's close callback is
        // posted to the main looper, so the activity finishes only once idle runs it.
        assertFalse(news.isFinishing)
        idle()
        assertTrue(news.isFinishing)
    }

    @Test
    fun tappedRowsOpenTheirItemsByKind() {
        val home = launchHome()
        // Pages are sorted by their position argument because the fragment manager's list order
        // need not match tab order; each page's root view is its recycler.
        val pages = home.supportFragmentManager.fragments.sortedBy { it.requireArguments().getInt("position") }
            .map { it.requireView() as UniversalRecyclerView }
        fun tap(page: Int, row: Int): Intent {
            // A holder exists only for a row that layout placed on screen; a row off screen gives
            // null and the !! throws.
            pages[page].findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            return nextStarted()!!
        }
        val cat = tap(0, 0)
        assertEquals(CustomActivity::class.java.name, cat.component!!.className)
        assertEquals("Chat apps", org.json.JSONObject(cat.getStringExtra(CustomActivity.catResponseExtra)!!).getString("name"))
        val news = tap(0, 1)
        assertEquals(NewsActivity::class.java.name, news.component!!.className)
        // The news intent is expected to carry the tapped row as pos and an array of four items.
        assertEquals(1, news.getIntExtra("pos", 0))
        assertEquals(4, JSONArray(news.getStringExtra("data")).length())
        // Row 3 of the first page opens a link, so its intent data is the URL.
        assertEquals("https://example.com/help", tap(0, 3).dataString)
        val list = tap(1, 0)
        assertEquals(RecyclerActivity::class.java.name, list.component!!.className)
        assertEquals("Puzzle games", org.json.JSONObject(list.getStringExtra("data")!!).getString("header"))
    }
}
