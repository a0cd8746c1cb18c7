/*
 * Shows a swipeable pager of news items, passed in as JSON array text in the "data" extra, opening
 * at the page index in "pos". An interstitial ad loaded here is shown on back before leaving.
 */
package all.messenger.video;

import all.messenger.video.universalRecycler.NewsPagerAdapter;
import all.messenger.video.util.AnalyticsLogger;
import all.messenger.video.util.CustomViewPager;

import android.os.Bundle;

import messenger.chats.social.messenger.lite.apps.R;

import org.json.JSONArray;
import org.json.JSONException;

public final class NewsActivity extends androidx.appcompat.app.AppCompatActivity {
	/**
	 * Holds the pager built in onCreate, which is assigned before its adapter is set.
	 */
	public CustomViewPager viewPager;

	private com.google.android.gms.ads.InterstitialAd interstitialAd;

	/**
	 * Same deferred back handling as FactsActivity: leaving waits for the listener's onAdClosed()
	 * when isLoaded() returns true.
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
						// NewsActivity.super calls the inherited onBackPressed, so closing the ad
						// does not re-enter this override.
						NewsActivity.super.onBackPressed();
					}
				});
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.news_activity);
			AnalyticsLogger.setCurrentActivity(this);
			AnalyticsLogger.logEvent("News", "News Open");

			String data = this.getIntent().getStringExtra("data");
			int pos = this.getIntent().getIntExtra("pos", 0);
			// Malformed "data" text throws JSONException, which is rethrown unchecked so the
			// activity fails to create.
			JSONArray dataArray = new JSONArray(data);
			this.viewPager = this.findViewById(R.id.vertical_view_pager);

			this.viewPager.setAdapter(new NewsPagerAdapter(AnalyticsLogger.context, dataArray));

			// Set after the adapter so the index applies to the loaded pages. A missing "pos"
			// opens the first page.
			this.viewPager.setCurrentItem(pos);
			AnalyticsLogger.showToast("Swipe left/right to read more.");
			// Loaded last, so a parse failure above means no ad is ever loaded.
			this.interstitialAd = AnalyticsLogger.loadInterstitialAd(this.getString(R.string.news_back_inter));
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsLogger.setCurrentActivity(this);
	}



	@Override
	protected void onStop() {
		super.onStop();
	}

}
