/*
 * Shows a list screen in one of two modes picked by the launching intent: a list of stored
 * notifications, or a category built from a JSON string. createNotiIntent and createCatIntent
 * build those intents, and onCreate reads the same extras back to pick the mode. onCreate then
 * fills the UniversalRecyclerView with JSONObject items and chooses its layout manager. onCreate
 * also sets the notiMode field, which onPrepareOptionsMenu reads later so the delete action shows
 * only in notification mode. That action clears the store through a confirmation dialog, which
 * uses the adController created in onCreate.
 */
package all.messenger.video;

import all.messenger.video.ads.AdCallback;
import all.messenger.video.ads.AdController;
import all.messenger.video.ads.AdControllerFactory;
import all.messenger.video.config.AppConfig;
import all.messenger.video.models.CatResponse;
import all.messenger.video.room.noti_db.NotiEntity;
import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.AnalyticsLogger;
import all.messenger.video.util.AppConstants;
import all.messenger.video.util.NotificationStore;
import all.messenger.video.util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import messenger.chats.social.messenger.lite.apps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Extra key written by createNotiIntent and read by onCreate, so the two must stay in step.
     */
    public static String showNotiExtra = "show_noti";
    /**
     * Extra key written by createCatIntent and read by onCreate.
     */
    public static String catResponseExtra = "CAT_RESPONSE";
    /**
     * True only when the intent carried showNotiExtra. onPrepareOptionsMenu reads it to decide
     * whether the delete action is visible.
     */
    boolean notiMode;
    /**
     * Passed to the confirmation dialog in onOptionsItemSelected.
     */
    RelativeLayout splashLayout;
    /**
     * Created in onCreate and handed to the confirmation dialog. The dialog's "No" callback
     * dismisses it if it is showing.
     */
    AdController adController;

    public static Intent createNotiIntent(Context context) {
        Intent intent = new Intent(context, CustomActivity.class);
        intent.putExtra(showNotiExtra, true);
        return intent;
    }

    /**
     * catResponse is raw JSON text. onCreate parses it twice: as a JSONObject for "data",
     * "spanCount" and "type", and with Gson into CatResponse for the title.
     */
    public static Intent createCatIntent(Context context, String catResponse) {
        Intent intent = new Intent(context, CustomActivity.class);
        intent.putExtra(catResponseExtra, catResponse);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom2);
        AnalyticsLogger.setCurrentActivity(this);

        getIntent().getIntExtra("type",0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        splashLayout=findViewById(R.id.splash_relative);

        FirebaseInAppMessaging firebaseInAppMessaging = FirebaseInAppMessaging.getInstance();
        firebaseInAppMessaging.setMessagesSuppressed(false);

        // Defaults to false, so an intent without the extra opens in category mode.
        notiMode = getIntent().getBooleanExtra(showNotiExtra, false);
        adController = AdControllerFactory.create(true);
        StringUtils.styleToolbar(this, toolbar);

        UniversalRecyclerView recyclerView = findViewById(R.id.start_rv);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        ArrayList<JSONObject> jsonObjects = new ArrayList<>();

        if (notiMode) {
            List<NotiEntity> notiEntities = NotificationStore.getNotifications(this);
            // A null or empty list takes the else branch, which logs "Empty", closes the screen
            // and shows a toast.
            if (notiEntities != null && notiEntities.size() > 0) {
                AnalyticsLogger.logEvent(AppConstants.NOTIFICATION_EVENT, "" + notiEntities.size());
                toolbar.setTitle("Notifications");

                Log.e("noti", "Count " + notiEntities.size());
                for (int i = 0; i < notiEntities.size(); i++) {
                    try {
                        NotiEntity notiEntity = notiEntities.get(i);
                        // Each entity goes through Gson to JSON text and back into a JSONObject,
                        // then gets "ty" set to "noti". An entity whose text fails to parse is
                        // skipped and the rest still load.
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String s = gson.toJson(notiEntity);
                        JSONObject datum = new JSONObject(s);
                        datum.put("ty", "noti");

                        jsonObjects.add(datum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                recyclerView.setItems(jsonObjects);
                recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            } else {
                AnalyticsLogger.logEvent(AppConstants.NOTIFICATION_EVENT, "Empty");
                // finish() does not end this method, so the log and toast below still run before
                // the return.
                finish();
                Log.e("noti", "Count 0 notifications");
                AnalyticsLogger.showToast("No Notifications Found");
            }
            // Returning here means the delayed scroll at the end of onCreate runs only in category
            // mode.
            return;
        } else {
            // The value must be a colour string that Color.parseColor accepts, such as "#RRGGBB".
            // It tints the toolbar and, on API 21 and up, the status bar.
            String value = AppConfig.getInstance(this).getString("toolbar_color");
            if (StringUtils.isNotEmpty(value)) {
                toolbar.setBackgroundColor(Color.parseColor(value));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    // setStatusBarColor only takes effect when the window draws the system bar
                    // backgrounds, so this flag is added first.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.parseColor(value));
                }
            }

            String catResponseStr = getIntent().getStringExtra(catResponseExtra);
            // With no category extra, only a toast is shown and the screen stays open with an
            // empty list.
            if (catResponseStr != null) {
                try {
                    JSONObject object = new JSONObject(catResponseStr);
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    CatResponse catResponse = gson.fromJson(catResponseStr, CatResponse.class);
                    // The toolbar title starts as the category name and is replaced by
                    // toolbarTitle when that is not empty.
                    if (catResponse != null) {
                        toolbar.setTitle(catResponse.getName());
                        if (StringUtils.isNotEmpty(catResponse.getToolbarTitle()))
                            toolbar.setTitle(catResponse.getToolbarTitle());
                    }

                    // getJSONArray throws when "data" is absent, which lands in the catch: a
                    // toast, then finish(). A missing "spanCount" defaults to 3.
                    JSONArray data = object.getJSONArray("data");
                    int spanCount = object.optInt("spanCount", 3);
                    recyclerView.setItems(StringUtils.toJsonObjectList(data));

                    // The checks run in order on substrings. "h" gives a horizontal list, "g" a
                    // grid of spanCount columns, "v" a single column, and anything else a
                    // spanCount grid. So "hg" is horizontal, and the default "g" with no spanCount
                    // gives three columns.
                    String type1 = object.optString("type", "g");
                    if (type1.contains("h"))
                        recyclerView.setLayoutManager(new LinearLayoutManager(AnalyticsLogger.context, RecyclerView.HORIZONTAL, false));
                    else if (type1.contains("g"))
                        recyclerView.setLayoutManager(new GridLayoutManager(AnalyticsLogger.context, spanCount));
                    else if (type1.contains("v"))
                        recyclerView.setLayoutManager(new GridLayoutManager(AnalyticsLogger.context, 1));
                    else
                        recyclerView.setLayoutManager(new GridLayoutManager(AnalyticsLogger.context, spanCount));

                } catch (JSONException e) {
                    e.printStackTrace();
                    AnalyticsLogger.showToast("Something went wrong !!");
                    finish();
                }

            } else {
                AnalyticsLogger.showToast("Something went wrong !!");
            }
        }
        // Two seconds after creation the list scrolls back to its first item. This is also reached
        // after the catch above has called finish().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(0);
            }
        },2000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_custom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_rateus:
                AnalyticsLogger.rateApp();
                return true;

            case R.id.action_share:
                AnalyticsLogger.shareApp(AnalyticsLogger.context);
                return true;
            case R.id.action_delete:
                // "Yes" clears the stored notifications, closes the screen and refreshes the menu.
                // "No" only dismisses the ad if it is showing. Both callbacks return null as their
                // Kotlin Unit result.
                StringUtils.showConfirmDialog(splashLayout,this,adController, "Do you want to clear all notifications?", "Yes",
                        "No", new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                            @Override
                            public kotlin.Unit invoke() {
                                NotificationStore.clearNotifications(CustomActivity.this);
                                finish();
                                AnalyticsLogger.showToast("Notification Cleared");
                                invalidateOptionsMenu();
                                return null;
                            }
                        }, new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                            @Override
                            public kotlin.Unit invoke() {
                                if (adController != null && adController.isShowing())
                                    adController.dismiss((AdCallback) null);
                                return null;
                            }
                        });
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the delete item outside notification mode. findItem expects menu_custom to contain
        // action_delete.
        MenuItem item = menu.findItem(R.id.action_delete);
        item.setVisible(notiMode);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity again on return from another screen, so AnalyticsLogger's
        // current activity points back here.
        AnalyticsLogger.setCurrentActivity(this);
    }
}
