/*
 * A runnable Robolectric test that starts the launcher activity and prints the texts it shows and
 * the visible items of its options and drawer menus.
 */
package all.messenger.video

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import messenger.chats.social.messenger.lite.apps.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The README's start command: opens the launcher activity and prints what the home screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val home = launchHome()
        println("Started ${home.javaClass.simpleName}. On screen:")
        printTexts(home.window.decorView)
        val menu = optionsMenu(home)
        println("Options menu: " + (0 until menu.size()).map { menu.getItem(it) }.filter { it.isVisible }.joinToString { it.title })
        val drawer = home.findViewById<NavigationView>(R.id.nav_view).menu
        println("Drawer menu (the home screen keeps its drawer locked closed): " + (0 until drawer.size()).map { drawer.getItem(it) }.filter { it.isVisible }.joinToString { it.title })
    }

    /**
     * Walks the view tree depth first. isShown is false when the view or any ancestor is hidden,
     * so the whole subtree of a hidden group is skipped.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
