/*
 * Main story list screen. onCreate locks the current orientation, shows a progress dialog and
 * starts LoadSound. That task opens the database, queries the story table and loads the button
 * sounds once per process. Afterwards it binds the cursor to the list and restores the
 * orientation. A tap plays the click sound when it is loaded and enabled, then opens Hadith with
 * the position and row count. The menu offers rating, sharing and the other-apps screen.
 */
package com.norlaRex.islamicStoryFree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.norlaRex.islamicStoryFree.hadith.Hadith;

public class StoryList extends Activity implements CommonVariables {

	/**
	 * All three columns are queried, but only story_name is bound to a view, via SHOW_FROM and TO.
	 */
	private static String[] FROM = { "_id", "story_name", "bookmark" };
	private static String[] SHOW_FROM = { "story_name" };
	private static int[] TO = { R.id.content };
	private ListView list;
	/**
	 * These are registered under indexes 200 and 201 in array order, so 200 is the btn click
	 * played on a tap.
	 */
	private Integer[] sounds = { R.raw.btn, R.raw.pageflip };
	private SoundManager soundManager;
	private SQLiteDatabase db;
	private Cursor cursor;
	protected ListAdapter adapter;
	private ProgressDialog progDailog;
	private int prevOrientation;
	private SharedPreferences sharedPrefs;
	private boolean soundOn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View parent,
					int pos, long id) {

				// buttonSounds becomes true only after the load task has registered the sounds, so
				// no tap tries to play an index that was never added.
				if (soundManager.buttonSounds && soundOn)
					soundManager.playSound(200);
				Intent intent = new Intent(StoryList.this, Hadith.class);
				intent.putExtra("POSITION", pos);
				// The cursor is set by the load task before the adapter exists, so by the time any
				// row can be tapped the count is available.
				intent.putExtra("ROW_COUNT", cursor.getCount());
				startActivityForResult(intent, 0);

			}
		});

		// Pinning the current orientation keeps a rotation from recreating the activity while the
		// dialog and the background load are running; onPostExecute restores the saved value.
		prevOrientation = getRequestedOrientation();
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Defaults to on when the preference has never been stored.
		soundOn = sharedPrefs.getBoolean("SOUNDS", true);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Load the sound
		soundManager = new SoundManager();
		soundManager.initSounds(getBaseContext());

		LoadSound task = new LoadSound();
		task.execute("");

		progDailog = ProgressDialog.show(StoryList.this, "Loading Database",
				"Loading database and sounds, please wait...", true);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Re-read each time a started activity returns, so the next tap uses the currently stored
		// setting.
		soundOn = sharedPrefs.getBoolean("SOUNDS", true);

	}

	private Cursor getEvents() {

		// Queries every row of the table with no filter or ordering. Managing the cursor ties its
		// lifetime to the activity, which closes it during onDestroy.
		cursor = db.query(STORY_TABLE, FROM, null, null, null, null, null);

		startManagingCursor(cursor);

		Log.d("storylist", "" + cursor.getCount());
		return cursor;
	}

	private void showEvents() {

		adapter = new MySimpleCursorAdapter(this, R.layout.list_item, cursor,
				SHOW_FROM, TO);

		Log.d("storylist", "show: " + cursor.getCount());
		list.setAdapter(adapter);
	}

	private class LoadSound extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... urls) {
			try {
			
				// Reuses the existing handle when it is still open and only creates a new helper
				// otherwise.
				if (db == null || db.isOpen() == false)
					db = (new DatabaseHelper(StoryList.this))
							.getWritableDatabase();

				cursor = getEvents();

				// The flag is static, like SoundManager's pool, so a recreated activity does not
				// load the same sounds again.
				if (soundManager.buttonSounds == false) {
					for (int i = 0; i < sounds.length; i++) {
						soundManager.addSound(200 + i, sounds[i]);
					}
					soundManager.buttonSounds = true;
				}

			} catch (Exception e) {

			}

			return "";
		}

		protected void onPostExecute(String result) {
			// Runs on the UI thread after doInBackground, which is required before touching the
			// dialog and the list.
			progDailog.dismiss();

			showEvents();
			setRequestedOrientation(prevOrientation);
		}
	}

	@Override
	protected void onDestroy() {
		// super closes the managed cursor first.
		super.onDestroy();
		if (db != null)
			db.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		// Opens the THIS_VERSION store link for rating.
		case R.id.action_rating:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(THIS_VERSION));
			startActivity(intent);

			break;
		case R.id.action_share:
			shareIt();
			break;

		case R.id.action_more_apps:
			Intent i = new Intent(this, ListOfApp.class);
			startActivity(i);
			break;
		}
		// Every case, handled or not, also delegates to super and returns its result.
		return super.onOptionsItemSelected(item);
	}

	private void shareIt() {

		// Sends plain text with the store link and a subject through a chooser, so the user picks
		// the target app.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBodyText = "https://play.google.com/store/apps/details?id=com.norlaRex.islamicStoryFree"
				+ " \n\n by Example Studio";
		sharingIntent
				.putExtra(Intent.EXTRA_SUBJECT, "The stories of the Prophets");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

}
