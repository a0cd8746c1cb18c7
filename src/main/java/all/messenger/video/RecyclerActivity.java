/*
 * Shows a titled list built from a JSON object in the "data" extra, reusing CustomActivity's
 * layout. The object's "data" array becomes the UniversalRecyclerView items and "header" the
 * toolbar title, while "inside_type" and "inside_span_count" choose the layout manager. Any
 * JSONException while reading is rethrown unchecked.
 */
package all.messenger.video;

import all.messenger.video.universalRecycler.UniversalRecyclerView;
import all.messenger.video.util.AnalyticsLogger;
import all.messenger.video.util.StringUtils;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import messenger.chats.social.messenger.lite.apps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RecyclerActivity extends androidx.appcompat.app.AppCompatActivity {
	public UniversalRecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.activity_custom2);
			AnalyticsLogger.setCurrentActivity(this);
			this.recyclerView = this.findViewById(R.id.start_rv);
			String data = this.getIntent().getStringExtra("data");
			JSONObject jsonOBJ = new JSONObject(data);
			// optJSONArray gives null rather than throwing when "data" is absent or is not an
			// array.
			JSONArray dataArray = jsonOBJ.optJSONArray("data");
			ArrayList<JSONObject> jsonObjects = StringUtils.toJsonObjectList(dataArray);

			this.recyclerView.setItems(jsonObjects);
			Toolbar toolbar = this.findViewById(R.id.toolbar);
			this.setSupportActionBar(toolbar);
			androidx.appcompat.app.ActionBar actionBar = this.getSupportActionBar();

			// getSupportActionBar is non-null here because setSupportActionBar was just given the
			// toolbar.
			actionBar.setDisplayShowTitleEnabled(false);
			// "header" is required: getString throws JSONException when it is missing.
			toolbar.setTitle(jsonOBJ.getString("header"));

			// Declared as LinearLayoutManager because GridLayoutManager extends it, so one
			// variable can hold the result of any branch.
			LinearLayoutManager layoutManager;
			// The default type "v" gives a single column. For example, "g" with inside_span_count
			// 2 gives two columns, and because "h" is checked first, "hg" is horizontal.
			int inside_column_no_new_row = jsonOBJ.optInt("inside_span_count", 1);
			String type = jsonOBJ.optString("inside_type", "v");
			StringUtils.styleToolbar(this, toolbar);

			if (type.contains("h")) {
				layoutManager = new LinearLayoutManager(AnalyticsLogger.context, RecyclerView.HORIZONTAL, false);
			} else if (type.contains("g")) {
				layoutManager = new GridLayoutManager(AnalyticsLogger.context, inside_column_no_new_row);
			} else if (type.contains("v")) {
				layoutManager = new GridLayoutManager(AnalyticsLogger.context, 1);
			} else {
				layoutManager = new GridLayoutManager(AnalyticsLogger.context, inside_column_no_new_row);
			}

			this.recyclerView.setLayoutManager(layoutManager);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity again on return, so AnalyticsLogger's current activity points
		// back here.
		AnalyticsLogger.setCurrentActivity(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

}
