/*
 * Robolectric tests of the home screen's navigation drawer: the QR scan item with its permission
 * rationale, the dialog shown for each kind of scan result, the links and screens other items
 * start, and the promo and contact items that config and connectivity hide. Items are fired by
 * passing the drawer's own MenuItem to onNavigationItemSelected, and started intents are read from
 * Robolectric's queues. The scan helper grants permissions, catches the scanner's start and feeds
 * back a chosen result in place of a camera.
 */
package all.messenger.video

import all.messenger.video.config.AppConfig
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.blikoon.qrcodescanner.QrCodeActivity
import com.google.android.material.navigation.NavigationView
import messenger.chats.social.messenger.lite.apps.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class QrAndDrawerTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh home screen.
     */
    private val home = launchHome()
    /**
     * A getter, so the menu is looked up anew on each use.
     */
    private val drawerMenu get() = home.findViewById<NavigationView>(R.id.nav_view).menu

    private fun select(id: Int) = home.onNavigationItemSelected(drawerMenu.findItem(id))

    /** Scans with the permissions granted and hands back [data] as the scanner's result. */
    private fun scan(resultCode: Int, data: Intent): AlertDialog {
        // With both permissions granted, selecting the item starts the scanner directly, skipping
        // the rationale dialog that the first test covers.
        shadowOf(app).grantPermissions(CAMERA, READ_EXTERNAL_STORAGE)
        select(R.id.action_qr_nav)
        val request = shadowOf(home).nextStartedActivityForResult
        // Robolectric also queues a for-result start among plain started activities. Popping it
        // here keeps later nextStarted calls from seeing the scanner.
        assertEquals(QrCodeActivity::class.java.name, nextStarted()!!.component!!.className)
        // Delivers the result to the activity's onActivityResult under the request code of the
        // matching request.
        shadowOf(home).receiveResult(request.intent, resultCode, data)
        return ShadowAlertDialog.getLatestAlertDialog()
    }

    /**
     * The key must match the scanner library's result extra exactly.
     */
    private fun scanned(text: String) = Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", text)

    @Test
    fun withoutPermissionsTheRationaleAsksForThemAndAGrantStartsTheScanner() {
        select(R.id.action_qr_nav)
        // The rationale's positive button asks for the permissions; idle runs the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val asked = arrayOf(CAMERA, READ_EXTERNAL_STORAGE)
        assertArrayEquals(asked, shadowOf(home).lastRequestedPermission.requestedPermissions)
        shadowOf(app).grantPermissions(*asked)
        // Passes request code 102, with results of 0, which is PERMISSION_GRANTED.
        home.onRequestPermissionsResult(102, asked, intArrayOf(0, 0))
        assertEquals(QrCodeActivity::class.java.name, shadowOf(home).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun scanResultsAreShownOrOpenedByKind() {
        // A web link gives a titled dialog whose neutral button opens it.
        val link = scan(Activity.RESULT_OK, scanned("https://example.com/qr"))
        assertEquals("Scan result", shadowOf(link).title)
        link.getButton(DialogInterface.BUTTON_NEUTRAL).apply { assertEquals("Open Link", text) }.performClick()
        idle()
        assertEquals("https://example.com/qr", nextStarted()!!.dataString)

        // A upi link is opened as soon as the result arrives, with no button pressed.
        scan(Activity.RESULT_OK, scanned("upi://pay?pa=shop@bank"))
        assertEquals("upi://pay?pa=shop@bank", nextStarted()!!.dataString)

        // Plain text goes only into the dialog's message, with an OK button.
        val text = scan(Activity.RESULT_OK, scanned("just text"))
        assertEquals("just text", shadowOf(text).message)
        assertEquals("OK", text.getButton(DialogInterface.BUTTON_NEUTRAL).text)

        // A cancelled scan that carries the error extra gives the error dialog.
        val failed = scan(Activity.RESULT_CANCELED, Intent().putExtra("com.blikoon.qrcodescanner.error_decoding_image", "blurred"))
        assertEquals("Scan Error", shadowOf(failed).title)
    }

    @Test
    fun drawerItemsOpenTheirScreensAndLinks() {
        // Each of these items is expected to start a VIEW intent with exactly this URI; the rate
        // entry is built from the running package's name.
        mapOf(
            R.id.policy_nav to "https://example.com/privacy",
            R.id.rate_us_nav to "market://details?id=" + app.packageName,
            R.id.app_1_nav to "market://details?id=com.example.chat",
            R.id.app_2_nav to "market://details?id=com.example.video",
            R.id.contact_us to "mailto:contact@messenger.example",
        ).forEach { (id, uri) ->
            select(id)
            assertEquals(uri, nextStarted()!!.dataString)
        }
        select(R.id.share_nav)
        // Share goes through a chooser rather than straight to a target.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted()!!.action)
        select(R.id.daily_fact_nav)
        assertEquals(FactsActivity::class.java.name, nextStarted()!!.component!!.className)
        select(R.id.notification_nav)
        assertTrue(nextStarted()!!.getBooleanExtra(CustomActivity.showNotiExtra, false))
        // Games starts nothing; it moves the home pager to its second page.
        select(R.id.action_games_nav)
        assertEquals(1, home.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun navMenuNamesPromoAppsAndHidesThemWhenDisabledAndContactUsOffline() {
        assertEquals("Example Chat", drawerMenu.findItem(R.id.app_1_nav).title)
        assertTrue(drawerMenu.findItem(R.id.app_2_nav).isVisible)
        assertTrue(drawerMenu.findItem(R.id.contact_us).isVisible)
        // The flag is set on the object that getConfigJson returns, and the next launchHome sees
        // it only because that object is reused. The finally block puts it back, so later tests in
        // the same run see promos enabled.
        val promo = AppConfig.getConfigJson(app).getJSONObject("nav_promo").put("enabled", false)
        try {
            // No active network is treated as offline, which is expected to hide contact us.
            shadowOf(connectivity).setActiveNetworkInfo(null)
            val menu = launchHome().findViewById<NavigationView>(R.id.nav_view).menu
            assertFalse(menu.findItem(R.id.app_1_nav).isVisible || menu.findItem(R.id.app_2_nav).isVisible)
            assertFalse(menu.findItem(R.id.contact_us).isVisible)
            assertTrue(menu.findItem(R.id.ad_free).isVisible)
        } finally {
            promo.put("enabled", true)
        }
    }
}
