/*
 * Robolectric tests of the home screen's back-press exit dialog, checking each answer with and
 * without a loaded interstitial. Each test drives its home screen through answerExitDialog. That
 * helper also checks that the dialog shows the exit question and closes after a click.
 */
package all.messenger.video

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

@RunWith(RobolectricTestRunner::class)
class ExitFlowTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets its own home screen from
     * launchHome.
     */
    private val home = launchHome()

    /** Back, then the exit dialog's button [id]. */
    private fun answerExitDialog(id: Int) {
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.exit_confiramtion), dialog.findViewById<TextView>(R.id.textView_title).text)
        dialog.findViewById<TextView>(id).performClick()
        idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noClosesTheDialogAndShowsALoadedAd() {
        home.adController!!.interstitialAd!!.markLoaded()
        answerExitDialog(R.id.cancel_button)
        assertFalse(home.isFinishing)
        // The test name treats an ad as used up once shown, so isLoaded turning false is the sign
        // that No showed it.
        assertFalse(home.adController!!.isLoaded())
    }

    @Test
    fun yesWithoutAnAdLeaves() {
        answerExitDialog(R.id.next_button)
        assertTrue(home.isFinishing)
        // Without an ad, the home screen finishes without starting ThankYouActivity.
        assertNull(nextStarted())
    }

    @Test
    fun yesWithALoadedAdShowsItThenThanksTheUser() {
        home.adController!!.interstitialAd!!.markLoaded()
        answerExitDialog(R.id.next_button)
        assertEquals(ThankYouActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(home.isFinishing)
    }
}
