/*
 * Robolectric tests of HomeScreenTabActivity driven by the bundled config. They check the
 * configured styling and tabs, what selecting a tab records and does to the app bar, the options
 * menu actions, the offline ad-free item, tab_position extras, and the toolbar long press.
 * AppConfig caches one mutable object that later launches read. Tests that change it therefore
 * restore it in a finally block.
 */
package all.messenger.video

import all.messenger.video.activities.HomeScreenTabActivity
import all.messenger.video.config.AppConfig
import all.messenger.video.room.noti_db.NotiEntity
import all.messenger.video.util.NotificationStore
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import messenger.chats.social.messenger.lite.apps.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    @Test
    fun startShowsTheConfiguredToolbarAndTabsOrTheDefaults() {
        val home = launchHome()
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Messenger", toolbar.title)
        val tabs = home.findViewById<TabLayout>(R.id.tab_layout)
        val header = home.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        // The toolbar, tab strip and drawer header must all carry the configured toolbar color.
        for (bar in listOf(toolbar, tabs, header)) assertEquals(0xFF1E88E5.toInt(), (bar.background as ColorDrawable).color)
        assertEquals(View.VISIBLE, tabs.visibility)
        // Tab titles follow the config's tab names in order.
        assertEquals(listOf("Messengers", "Games"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals(2, home.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)

        // This is the cached object every launch reads, so edits here change what the next
        // launchHome shows.
        val config = AppConfig.getConfigJson(app)
        val color = config.getString("toolbar_color")
        val allTabs = config.getJSONArray("tabs")
        try {
            // An empty color and a single tab should give the default toolbar color and hide the
            // tab strip.
            config.put("toolbar_color", "").put("tabs", JSONArray().put(allTabs.get(0)))
            val plain = launchHome()
            assertEquals(0xFF3BB9FF.toInt(), (plain.findViewById<Toolbar>(R.id.toolbar).background as ColorDrawable).color)
            assertEquals(View.GONE, plain.findViewById<TabLayout>(R.id.tab_layout).visibility)
        } finally {
            // Restores both keys even if an assertion fails, so other tests see the bundled
            // config.
            config.put("toolbar_color", color).put("tabs", allTabs)
        }
    }

    @Test
    fun selectingATabRecordsItsScreenAndFoldsTheAppBarByItsConfig() {
        val home = launchHome()
        val appBar = home.findViewById<AppBarLayout>(R.id.appbar)
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(1)!!.select()
        layout(home)
        // Advancing the main looper two seconds lets delayed work posted by the tab change run
        // before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(logged("FirebaseAnalytics", "screen: Games Screen"))
        // A top equal to minus the total scroll range means the app bar is fully collapsed for the
        // second tab.
        assertEquals(-appBar.totalScrollRange, appBar.top)
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(0)!!.select()
        layout(home)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, appBar.top)
    }

    @Test
    fun optionsMenuRatesSharesAndOpensNotifications() {
        val home = launchHome()
        val menu = optionsMenu(home)
        // The notifications item stays hidden while the store holds no notification.
        assertFalse(menu.findItem(R.id.action_noti).isVisible)
        home.onOptionsItemSelected(menu.findItem(R.id.action_rateus))
        assertEquals("market://details?id=" + app.packageName, nextStarted()!!.dataString)
        home.onOptionsItemSelected(menu.findItem(R.id.action_share))
        assertEquals(Intent.ACTION_CHOOSER, nextStarted()!!.action)

        // Saving one notification and then rebuilding the menu should make the item appear.
        NotificationStore.saveNotification(app, NotiEntity("Hi", "There", "noti", null, null, 1L))
        home.invalidateOptionsMenu()
        assertTrue(optionsMenu(home).findItem(R.id.action_noti).isVisible)
        home.onOptionsItemSelected(menu.findItem(R.id.action_noti))
        assertTrue(nextStarted()!!.getBooleanExtra(CustomActivity.showNotiExtra, false))
    }

    @Test
    fun adFreeShowsOnlyOfflineWithInAppPurchaseEnabled() {
        val home = launchHome()
        // While online the ad-free item stays hidden; removing the active network and rebuilding
        // the menu shows it.
        assertFalse(optionsMenu(home).findItem(R.id.ad_free_top).isVisible)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        home.invalidateOptionsMenu()
        assertTrue(optionsMenu(home).findItem(R.id.ad_free_top).isVisible)
    }

    @Test
    fun tabPositionSelectsThatTabOrTheFirst() {
        assertEquals(1, launchHome { putExtra("tab_position", 1) }.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val home = launchHome { putExtra("tab_position", 1) }
        // A tab_position beyond the two tabs falls back to the first tab.
        home.handleIntentExtras(Intent().putExtra("tab_position", 7))
        assertEquals(0, home.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun longPressOnTheToolbarLogsTheInstanceIdToken() {
        launchHome().findViewById<Toolbar>(R.id.toolbar).performLongClick()
        idle()
        assertTrue(logged("Messenger", "GCM ID"))
    }
}
