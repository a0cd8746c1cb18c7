/*
 * Logs the Firebase instance ID token at info level when the instance ID task succeeds; one shared
 * instance serves as the success listener.
 */
package all.messenger.video.activities

import android.util.Log

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

class TokenLogger : OnSuccessListener<InstanceIdResult> {

    override fun onSuccess(instanceIdResult: InstanceIdResult) {
        val newToken = instanceIdResult.token
        Log.i("Messenger", "GCM ID : \n$newToken")
    }

    companion object {
        val instance = TokenLogger()
    }

}
