/*
 * Takes a deep link, forwards it to HomeScreenTabActivity, saves it as a notification and closes
 * without showing any screen. The link comes from the intent's data URI, or from the "deep_link"
 * extra when the URI is absent or empty. The title, text and image extras are saved along with it
 * through NotificationStore.
 */
package all.messenger.video;

import all.messenger.video.activities.HomeScreenTabActivity;
import all.messenger.video.room.noti_db.NotiEntity;
import all.messenger.video.util.AnalyticsLogger;
import all.messenger.video.util.NotificationStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public final class DeeplinkActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate((Bundle) null);
		AnalyticsLogger.setCurrentActivity(this);
		Intent intent = this.getIntent();
		Bundle extras = intent.getExtras();
		String deepLink;
		intent.getDataString();
		int flags;
		Intent homeIntent = new Intent(this, HomeScreenTabActivity.class);
		Uri data = intent.getData();
		String dataString;
		if (data != null) {
			dataString = data.toString();
		} else {
			dataString = null;
		}
		// Example: no data URI and extra "deep_link" = "x" gives "x". With neither present,
		// deepLink is null and is still forwarded and saved.
		dataString = dataString == null || dataString.length() == 0 ? (extras != null ? extras.getString("deep_link") : null) : dataString;
		deepLink = dataString;
		Context currentContext = AnalyticsLogger.getCurrentActivity();
		// The flags depend on whether AnalyticsLogger's current activity is a
		// HomeScreenTabActivity. If it is, CLEAR_TOP with SINGLE_TOP reuses that instance.
		// Otherwise NEW_TASK with SINGLE_TOP is used.
		if (currentContext != null && currentContext instanceof HomeScreenTabActivity) {
			homeIntent.setAction("android.intent.action.MAIN");
			homeIntent.addCategory("android.intent.category.LAUNCHER");
			flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		} else {
			homeIntent.setAction("android.intent.action.MAIN");
			homeIntent.addCategory("android.intent.category.LAUNCHER");
			flags = Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
		}

		homeIntent.setFlags(flags);
		homeIntent.putExtra("deep_link", deepLink);
		this.startActivity(homeIntent);
		String tempTitle = intent.getStringExtra("title");
		if (tempTitle == null) {
			tempTitle = "";
		}
		String tempContent = intent.getStringExtra("text");
		if (tempContent == null) {
			tempContent = "";
		}
		// Title and text fall back to "" so they are never null. The image and link may be null,
		// and the timestamp is the moment of saving.
		NotiEntity notiEntity = new NotiEntity(tempTitle, tempContent, "noti", intent.getStringExtra("image"),deepLink,System.currentTimeMillis());
		Log.e("save", (new com.google.gson.Gson()).toJson(notiEntity));
		NotificationStore.saveNotification(this, notiEntity);
		this.finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsLogger.setCurrentActivity(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
