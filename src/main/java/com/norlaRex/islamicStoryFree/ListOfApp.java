/*
 * Shows a toolbar screen listing other apps, with a banner ad, and opens a tapped app's store
 * link. onCreate fills the apps list through getData before building the adapter, and the click
 * listener indexes that same list. The list position therefore maps straight to an Apps entry,
 * whose URL is read through its map-style get. The toolbar's up arrow is routed back through
 * onOptionsItemSelected.
 */
package com.norlaRex.islamicStoryFree;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class ListOfApp extends AppCompatActivity {
	private ListView list;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The up arrow arrives as android.R.id.home in onOptionsItemSelected, which turns it into
		// a back press.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);


		final AdView mAdView = (AdView) findViewById(R.id.adView);

		// The banner is made visible only from onAdLoaded, so it is shown only after an ad has
		// actually arrived.
		mAdView.setAdListener(new AdListener() {

			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		getSupportActionBar().setTitle("List of Islamic Apps");

		// This must run before the adapter is built, because the adapter receives the apps list
		// and shows its entries in the order they were added.
		getData();

		// The single from-key, Apps.KEY_NAME, is paired with the single view id R.id.title, so
		// each row binds the app name to the title view.
		ListAdapter adapter = new AppListAdapter(this, apps, R.layout.appitem,
				new String[] { Apps.KEY_NAME }, new int[] { R.id.title });

		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View parent,
					int pos, long id) {

				// pos indexes apps directly because the adapter holds the same list in the same
				// order. For example, tapping row 0 opens the first entry's market URI with
				// ACTION_VIEW.
				Uri marketUri = Uri
						.parse(apps.get(pos).get(Apps.KEY_URL));
				Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
				startActivity(marketIntent);

			}
		});

		list.setAdapter(adapter);

	}

	/**
	 * The field initializer runs when the activity object is constructed, before onCreate, so
	 * getData always appends to an existing empty list.
	 */
	List<Apps> apps = new ArrayList<Apps>();

	/**
	 * Icons are stored as drawable resource ids turned into decimal strings, because Apps holds
	 * only strings. Each paid and free pair shares one icon. The order of the add calls is the
	 * order shown on screen and the index used by the click listener.
	 */
	private void getData() {


		apps.add(new Apps("Sahih Al Bukhari", Integer
				.toString(R.drawable.bukhari_icon),
				"market://details?id=com.norlarex.sahihbukhariPro"));
		apps.add(new Apps("Sahih Al Bukhari (Free)", Integer
				.toString(R.drawable.bukhari_icon),
				"market://details?id=com.norlarex.sahihbukhari"));

		apps.add(new Apps("Sahih Muslim", Integer
				.toString(R.drawable.muslim_icon),
				"market://details?id=com.norlarex.sahihmuslimPro"));

		apps.add(new Apps("Sahih Muslim (Free)", Integer
				.toString(R.drawable.muslim_icon),
				"market://details?id=com.norlarex.sahihmuslim"));

		apps.add(new Apps("Stories of the Prophets", Integer
				.toString(R.drawable.prophet_story),
				"market://details?id=com.norlaRex.prophetStories"));

		apps.add(new Apps("Stories of the Prophets (Free)", Integer
				.toString(R.drawable.prophet_story),
				"market://details?id=com.norlaRex.prophetStoriesFree"));

		apps.add(new Apps("Islamic Short Stories", Integer
				.toString(R.drawable.story),
				"market://details?id=com.norlaRex.islamicStory"));
		apps.add(new Apps("Islamic Short Stories (Free)", Integer
				.toString(R.drawable.story),
				"market://details?id=com.norlaRex.islamicStoryFree"));
		apps.add(new Apps("Muhammad's(pbuh) wives story", Integer
				.toString(R.drawable.wives),
				"market://details?id=com.norlaRex.prophetWivesStories"));
		apps.add(new Apps("Muhammad's(pbuh) wives story (Free)", Integer
				.toString(R.drawable.wives),
				"market://details?id=com.norlaRex.prophetWivesStoriesFree"));
		apps.add(new Apps("Battles of Mohammad (pbuh)", Integer
				.toString(R.drawable.battle),
				"market://details?id=com.norlaRex.prophetbattle"));
		apps.add(new Apps("Battles of Mohammad (pbuh) Free", Integer
				.toString(R.drawable.battle),
				"market://details?id=com.norlaRex.prophetbattlefree"));
		apps.add(new Apps("Quran Stories", Integer
				.toString(R.drawable.quran_story),
				"market://details?id=com.norlaRex.quranStory"));
		apps.add(new Apps("Quran Stories (Free)", Integer
				.toString(R.drawable.quran_story),
				"market://details?id=com.norlaRex.quranStoryFree"));
		apps.add(new Apps("Riyad us Saliheen", Integer
				.toString(R.drawable.ryadh),
				"market://details?id=com.norlaRex.ryadusSalehin"));
		
		apps.add(new Apps("Riyadh us Saliheen (Free)", Integer
				.toString(R.drawable.ryadh),
				"market://details?id=com.norlaRex.ryadusSalehinFree"));

		apps.add(new Apps("Hadith Collection", Integer
				.toString(R.drawable.hadithcoll),
				"market://details?id=com.norlaRex.hadithSupplicationFree"));

		apps.add(new Apps("Authentic Hadith Collection", Integer
				.toString(R.drawable.hadithcoll),
				"market://details?id=com.norlaRex.hadithSupplication"));

		apps.add(new Apps("100 Hadith on Life Style", Integer
				.toString(R.drawable.hadith100),
				"market://details?id=com.norlaRex.hadith100"));

		apps.add(new Apps("40 Hadith Qudsi", Integer
				.toString(R.drawable.qudsi),
				"market://details?id=com.norlaRex.hadithQudsi"));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// The up arrow becomes a back press; every item, handled or not, then falls through to
		// super, whose result is returned.
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
