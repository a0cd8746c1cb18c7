/*
 * Robolectric tests of FactsActivity loading facts over HTTP from a local server. Each test
 * instance starts a JDK HttpServer on a free loopback port and points the cached config's
 * facts_url at it. A test can change the status and body the server sends before starting the
 * screen. The cases cover a good answer becoming pager pages, offline retry, and a server error or
 * non-array body showing the retry message.
 */
package all.messenger.video

import all.messenger.video.config.AppConfig
import all.messenger.video.util.CustomViewPager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sun.net.httpserver.HttpServer
import messenger.chats.social.messenger.lite.apps.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class FactsTest {
    /**
     * Mutable so a test can swap in a body that is not a JSON array.
     */
    private var facts = """[{"title":"Fact one","text":"Honey never spoils."},{"title":"Fact two","text":"Octopuses have three hearts."}]"""
    private var status = 200
    /**
     * Port 0 lets the system pick a free port, which init reads back through server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/facts.json") { exchange ->
            val body = facts.toByteArray()
            // The declared length must match the bytes written, so it comes from the encoded body
            // rather than the string length.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val network = shadowOf(connectivity)

    init {
        // This writes into the JSONObject that AppConfig caches, so FactsActivity requests this
        // server's URL.
        AppConfig.getConfigJson(app).put("facts_url", "http://127.0.0.1:${server.address.port}/facts.json")
    }

    @After
    fun stopServer() = server.stop(0)

    /** Waits, at most ten seconds, for the request to be answered. */
    private fun awaitAnswer(screen: FactsActivity) {
        val deadline = System.currentTimeMillis() + 10_000
        // Loops while the progress bar shows and retry does not, sleeping and calling idle in turn
        // so the background request's result can be delivered.
        while (view(screen, R.id.progress_bar).visibility == View.VISIBLE && view(screen, R.id.retry_button).visibility != View.VISIBLE &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun view(screen: FactsActivity, id: Int) = screen.findViewById<View>(id)

    @Test
    fun factsFromTheServerBecomePages() {
        val screen = start(FactsActivity::class.java, Intent())
        awaitAnswer(screen)
        val pager = screen.findViewById<CustomViewPager>(R.id.vertical_view_pager)
        assertEquals(2, pager.adapter!!.count)
        layout(screen)
        assertTrue(pager.findViewById<TextView>(R.id.row_title).text.startsWith("Fact"))
        assertEquals(View.GONE, view(screen, R.id.retry_button).visibility)
    }

    @Test
    fun offlineOffersRetryWhichLoadsOnceOnline() {
        val online = connectivity.activeNetworkInfo
        // The active network is saved first so it can be restored later in the same test.
        network.setActiveNetworkInfo(null)
        val screen = start(FactsActivity::class.java, Intent())
        assertEquals(View.VISIBLE, view(screen, R.id.retry_message).visibility)
        view(screen, R.id.retry_button).performClick()
        assertTrue(logged("FirebaseAnalytics", "Network Failed"))
        assertEquals(View.VISIBLE, view(screen, R.id.retry_button).visibility)

        network.setActiveNetworkInfo(online)
        view(screen, R.id.retry_button).performClick()
        assertEquals(View.GONE, view(screen, R.id.retry_button).visibility)
        awaitAnswer(screen)
        assertEquals(2, screen.findViewById<CustomViewPager>(R.id.vertical_view_pager).adapter!!.count)
    }

    @Test
    fun aServerErrorOrABodyThatIsNoJsonArrayOffersRetry() {
        // Each lambda sets the server's answer before a fresh screen starts: first a 500 status,
        // then a 200 status with an HTML body that cannot parse as a JSON array.
        for (answer in listOf({ status = 500 }, { status = 200; facts = "<html>Not here</html>" })) {
            answer()
            val screen = start(FactsActivity::class.java, Intent())
            awaitAnswer(screen)
            assertEquals(View.VISIBLE, view(screen, R.id.retry_button).visibility)
            assertEquals(app.getString(R.string.something_went_wrong), screen.findViewById<TextView>(R.id.retry_message).text)
        }
    }
}
