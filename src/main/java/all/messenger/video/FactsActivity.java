/*
 * Shows a swipeable pager of facts, fetched as a JSON array from the "facts_url" config value,
 * with retry views for when the device is offline or the request fails. onCreate builds one
 * ResponseListener that the first request and the retry button both reuse. It also loads an
 * interstitial ad, which onBackPressed shows before leaving.
 */
package all.messenger.video;

import all.messenger.video.config.AppConfig;
import all.messenger.video.network.HttpTask;
import all.messenger.video.network.ResponseListener;
import all.messenger.video.universalRecycler.FactsPagerAdapter;
import all.messenger.video.util.AnalyticsLogger;
import all.messenger.video.util.CustomViewPager;
import all.messenger.video.util.NetworkUtils;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import messenger.chats.social.messenger.lite.apps.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class FactsActivity extends androidx.appcompat.app.AppCompatActivity {

	/**
	 * Loaded in onCreate. While it is null or not yet loaded, back exits at once.
	 */
	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	/**
	 * Back navigation is deferred only when isLoaded() returns true. Then show() is called, and the
	 * listener's onAdClosed() callback calls super.onBackPressed(). Otherwise back proceeds at once.
	 */
	@Override
	public void onBackPressed() {
		if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
			com.google.android.gms.ads.InterstitialAd ad = this.interstitialAd;
			if (ad != null) {
				ad.show();
			}

			ad = this.interstitialAd;
			if (ad != null) {
				ad.setAdListener(new com.google.android.gms.ads.AdListener() {
					@Override
					public void onAdClosed() {
						super.onAdClosed();
						// FactsActivity.super calls the inherited onBackPressed rather than this
						// override, so closing the ad does not start the ad check again.
						FactsActivity.super.onBackPressed();
					}
				});
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full-screen flags hide the status bar for the pager.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.facts_activity);
		AnalyticsLogger.setCurrentActivity(this);
		AnalyticsLogger.logEvent("Facts", "Facts Opened");
		AnalyticsLogger.showToast("Swipe left/right to read more.");
		this.interstitialAd = AnalyticsLogger.loadInterstitialAd(this.getString(R.string.fact_back_inter));
		final ProgressBar progressBar = this.findViewById(R.id.progress_bar);
		final CustomViewPager viewPager = this.findViewById(R.id.vertical_view_pager);
		final Button retryButton = this.findViewById(R.id.retry_button);
		final TextView retryMessage = this.findViewById(R.id.retry_message);
		// Shared by the first request and every retry. errorCode 0 means success, and the result
		// text must be a JSON array. Malformed JSON shows the retry views, as an error code does.
		final ResponseListener responseListener = new ResponseListener() {
			@Override
			public final void onResponse(int errorCode, Object result) {
				try {
					if (errorCode == 0) {
						progressBar.setVisibility(View.GONE);
						// The result text must be a JSON array. An object or other text throws
						// JSONException and shows the retry views from the catch.
						JSONArray jsonArray = new JSONArray(result.toString());
						viewPager.setAdapter(new FactsPagerAdapter(FactsActivity.this, jsonArray));
					} else {
						progressBar.setVisibility(View.GONE);
						retryButton.setVisibility(View.VISIBLE);
						retryMessage.setVisibility(View.VISIBLE);
						retryMessage.setText(FactsActivity.this.getString(R.string.something_went_wrong));
					}
				} catch (JSONException e) {
					retryButton.setVisibility(View.VISIBLE);
					retryMessage.setVisibility(View.VISIBLE);
					retryMessage.setText(FactsActivity.this.getString(R.string.something_went_wrong));
				}
			}

		};
		// Read once and captured by both the first request and the retry listener.
		final String factsUrl = AppConfig.getConfigJson(AnalyticsLogger.context).optString("facts_url");
		if (NetworkUtils.isNetworkAvailable(this)) {
			(new HttpTask(responseListener, factsUrl)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			// While a request is pending, the spinner shows and the retry views stay hidden until
			// the listener answers.
			progressBar.setVisibility(View.VISIBLE);
			retryMessage.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
		} else {
			// When offline at start, no request is made until the retry button is pressed.
			retryButton.setVisibility(View.VISIBLE);
			retryMessage.setVisibility(View.VISIBLE);
		}

		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View it) {
				if (NetworkUtils.isNetworkAvailable(FactsActivity.this)) {
					(new HttpTask(responseListener, factsUrl)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					progressBar.setVisibility(View.VISIBLE);
					retryMessage.setVisibility(View.GONE);
					retryButton.setVisibility(View.GONE);
				} else {
					retryButton.setVisibility(View.VISIBLE);
					retryMessage.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					// This event is logged only for a failed retry, not for the first offline
					// check.
					AnalyticsLogger.logEvent("Facts", "Network Failed");
				}
			}

		});
	}



	@Override
	protected void onStop() {
		super.onStop();
	}

}
