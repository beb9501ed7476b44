/*
 * Shows stories one per page in a swipeable pager, starting at the position passed in the
 * launching intent, with a toolbar, a banner ad and a snackbar host. Text size and the sound
 * switch come from default shared preferences, and the text size is copied into the static
 * HadithSectionFragment.textSize before pages are built, since each page reads it when its view is
 * created. Share and favorite actions reach the current page through the adapter and use its
 * getters. Returning from settings rereads the preferences and rebuilds the pages.
 */
package com.norlaRex.islamicStoryFree.hadith;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.norlaRex.islamicStoryFree.DatabaseHelper;
import com.norlaRex.islamicStoryFree.PrefsActivity;
import com.norlaRex.islamicStoryFree.R;
import com.norlaRex.islamicStoryFree.SoundManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Hadith extends AppCompatActivity {

	private ViewPager pagerLayout;
	private HadithPagerAdapter mSectionsPagerAdapter;
	private int count;
	private int textSize;
	/**
	 * Opened only by makeFavorite and closed in onDestroy; it stays null until the first favorite
	 * toggle.
	 */
	private SQLiteDatabase db = null;
	private CoordinatorLayout coordinator;
	private SharedPreferences sharedPrefs;
    public SoundManager soundManager;
    public boolean soundOn;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadith);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		final AdView mAdView = (AdView) findViewById(R.id.adView);

		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show/view the ad only when it is available i.e. loaded
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		mAdView.loadAd(new AdRequest.Builder().build());
		
		coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
		
		
		sharedPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		textSize = sharedPrefs.getInt("FONT_SIZE", 17);
        soundOn = sharedPrefs.getBoolean("SOUNDS", true);
		// Must run before loadUI so that pages created by the adapter pick up the stored size.
		HadithSectionFragment.textSize = textSize;
		
		// Both extras default to 1 when missing; the position is applied only after loadUI has set
		// the adapter.
		int position = getIntent().getIntExtra("POSITION", 1); 
		count = getIntent().getIntExtra("ROW_COUNT", 1);  // get number of story sections ( ID)

        soundManager = new SoundManager();
        soundManager.initSounds(getBaseContext());

		loadUI();
		pagerLayout.setCurrentItem(position);
	}
	
	private void loadUI(){
		pagerLayout = (ViewPager) findViewById(R.id.hadithPager); 
		mSectionsPagerAdapter = new HadithPagerAdapter(getSupportFragmentManager(), count);
		pagerLayout.setAdapter(mSectionsPagerAdapter);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.hadith, menu);
		return true;
	}

	
	public void showSnackBar(String msg){
		Snackbar snackbar = Snackbar.make(coordinator,msg,Snackbar.LENGTH_LONG);
		snackbar.show();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){ 
		case R.id.action_settings:
			Intent SettingIntent = new Intent(this,PrefsActivity.class);
			startActivityForResult(SettingIntent, 0);
			break;
			
		case android.R.id.home:
			setResult(Activity.RESULT_OK);
			onBackPressed();
			break;
			
		case R.id.favorite:
			makeFavorite();
			break;
		case R.id.action_share:
			shareIt();
			break;
		default:
			break;
		}
		return  super.onOptionsItemSelected(item);
	}
	

	
	private void shareIt() {
		// The cast assumes the adapter hands back HadithSectionFragment pages, whose cursor must
		// already hold the story row for the getters below.
		HadithSectionFragment fragment = (HadithSectionFragment) mSectionsPagerAdapter.instantiateItem(pagerLayout, pagerLayout.getCurrentItem());
		if(fragment!=null){
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, fragment.getHadithTitle());
		    // The stored content is HTML, which fromHtml turns into styled text; getHadithContent
		    // has already appended a store link after a blank line.
		    sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(fragment.getHadithContent()));
		    startActivity(Intent.createChooser(sharingIntent, "Share via"));
		}
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
			
        // Preferences are reread whatever the request or result code, since the settings screen
        // may have changed them.
        textSize = sharedPrefs.getInt("FONT_SIZE", 17);
        HadithSectionFragment.textSize = textSize;
        soundOn = sharedPrefs.getBoolean("SOUNDS", true);
        int currentItem = pagerLayout.getCurrentItem();

        // Setting the same adapter again makes the pager drop and rebuild its pages so they read
        // the new textSize; the saved position is then restored.
        pagerLayout.setAdapter(mSectionsPagerAdapter);
        pagerLayout.setCurrentItem(currentItem);
	} 
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int currentItem = pagerLayout.getCurrentItem();
		setContentView(R.layout.hadith);
		// The new layout's toolbar, banner and coordinator replace the old ones.
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		final AdView mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
			}
		});
		mAdView.loadAd(new AdRequest.Builder().build());
		coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
		loadUI(); 
		pagerLayout.setCurrentItem(currentItem);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (db != null)
			db.close();
	}

	private void makeFavorite() {
		HadithSectionFragment fragment = (HadithSectionFragment) mSectionsPagerAdapter.instantiateItem(pagerLayout, pagerLayout.getCurrentItem());
		if(fragment!=null){
			try{
				// The writable connection is opened on first use and kept for later toggles until
				// onDestroy.
				if (db == null || !db.isOpen()) {
					db = new DatabaseHelper(this).getWritableDatabase();
					}

					Cursor cursor = db.rawQuery("select bookmark from story where _id=?",
							new String[] {"" + fragment.getHadithId()});
					// Assumes the story row exists; on an empty result getInt throws and the catch
					// below logs it.
					cursor.moveToFirst();
					int fav = cursor.getInt(0);
					cursor.close();

					// Flips the bookmark, so 0 becomes 1 with the filled star and an added
					// message, and any other value becomes 0; updateFavoriteIcon then writes the
					// same value through the page's own connection and requeries its cursor.
					if (fav == 0){
						db.execSQL("UPDATE story SET bookmark=1 WHERE _id=" +fragment.getHadithId());
						fragment.updateFavoriteIcon(1);
					}
					else{
						db.execSQL("UPDATE story SET bookmark=0 WHERE _id=" +fragment.getHadithId());
						fragment.updateFavoriteIcon(0);
					}
			}catch (Exception e) {
				Log.e("storyapp", e.getMessage());
			}
		}
	}
		
	
}
