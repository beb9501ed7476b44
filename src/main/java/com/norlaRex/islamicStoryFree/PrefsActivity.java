/*
 * Restores the two settings into a seek bar and a check box, then writes every change straight
 * back to the default shared preferences. Nothing is saved on leaving, and the activity sets no
 * result, so callers see only what was already written.
 */
package com.norlaRex.islamicStoryFree;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

/**
 * Settings, kept in the default shared preferences: FONT_SIZE, the story text size (an int,
 * default 17), and SOUNDS, the button and page sounds (default on).
 */
public class PrefsActivity extends Activity {

	/**
	 * Progress 0 maps to size 10, so the stored size is always 10 + progress. For example,
	 * progress 14 stores 24.
	 */
	private static final int MIN_FONT_SIZE = 10;
	private SharedPreferences sharedPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefs);
		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		SeekBar fontSize = (SeekBar) findViewById(R.id.font_size);
		// With the default 17, the restored progress is 7.
		fontSize.setProgress(sharedPrefs.getInt("FONT_SIZE", 17) - MIN_FONT_SIZE);
		// The listener is attached after the restore, so setting the starting progress writes
		// nothing back.
		fontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Each step of a drag writes a new value. apply() updates the in-memory
				// preferences at once and saves to disk later.
				sharedPrefs.edit().putInt("FONT_SIZE", MIN_FONT_SIZE + progress).apply();
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		CheckBox sounds = (CheckBox) findViewById(R.id.sounds);
		sounds.setChecked(sharedPrefs.getBoolean("SOUNDS", true));
		// As with the seek bar, the listener comes after setChecked, so the restore does not
		// write.
		sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				sharedPrefs.edit().putBoolean("SOUNDS", isChecked).apply();
			}
		});
	}
}
