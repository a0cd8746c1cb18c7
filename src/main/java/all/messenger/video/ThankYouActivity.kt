/*
 * A static screen that only inflates thank_you_activity; it keeps no state and reads no extras.
 */
package all.messenger.video

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import messenger.chats.social.messenger.lite.apps.R

/** Shown once the exit ad closes, as the home screen finishes. */
class ThankYouActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thank_you_activity)
    }
}
