package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/** Stand-in for Firebase Analytics, which needs Google's servers: what it would send goes to the log. */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    /**
     * A new object each call, unlike the SDK's single shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        Log.i(TAG, "screen: " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event: " + name + " " + params);
    }
}
