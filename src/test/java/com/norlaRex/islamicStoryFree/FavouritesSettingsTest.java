/*
 * Checks that favourites and settings act on the story shown and survive the trips between
 * activities. Each test opens the reader from a real tap, changes something through its menu, star
 * or the settings screen, and then reads the database, page views or played sounds. The settings
 * screen is built from the intent the reader started and is finished by hand, with the result
 * handed back as the platform would.
 */
package com.norlaRex.islamicStoryFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlaRex.islamicStoryFree.hadith.Hadith;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FavouritesSettingsTest extends AppTest {

	@Test
	public void theMenuAndTheStarEachFlipTheStoryOnScreen() throws Exception {
		// Row 1 is story id 2, which is why the assertions check bookmark(2).
		Hadith reader = open(start(), 1).get();

		menu(reader, R.id.favorite);
		assertEquals(1, bookmark(2));
		assertFavourite(reader, R.drawable.star, "added to your favorite list");

		// The star on the page flips the same flag back. idle lets the click's posted work finish.
		page(reader).findViewById(R.id.fav_icon).performClick();
		idle();
		assertEquals(0, bookmark(2));
		assertFavourite(reader, R.drawable.nonstar2, "removed from your favorite list");
		// Both neighbours stay at 0, so only the story on screen was changed.
		assertEquals(0, bookmark(1) + bookmark(3));
	}

	private static void assertFavourite(Hadith reader, int drawable, String snackbar) {
		ImageView star = page(reader).findViewById(R.id.fav_icon);
		// getCreatedFromResId tells which drawable resource the star now shows.
		assertEquals(drawable, shadowOf(star.getDrawable()).getCreatedFromResId());
		ArrayList<View> found = new ArrayList<>();
		// The snackbar is looked for inside the coordinator by its text.
		reader.findViewById(R.id.coordinator).findViewsWithText(found, snackbar,
				View.FIND_VIEWS_WITH_TEXT);
		assertFalse(found.isEmpty());
	}

	@Test
	public void settingsReachThePagesOnTheSamePage() throws Exception {
		Hadith reader = open(start(), 1).get();

		settings(reader, 24, false);
		assertEquals(1, pager(reader).getCurrentItem());
		assertEquals(NAMES[1], text(page(reader), R.id.hadithnumber));
		// 24 sp is converted to pixels with the reader's display metrics, then compared with a
		// 0.01 tolerance.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
				reader.getResources().getDisplayMetrics()),
				((TextView) page(reader).findViewById(R.id.hadithContent)).getTextSize(), 0.01);
		// The log is cleared, so only a sound from this page turn could count.
		sounds().clearPlayed();
		pager(reader).setCurrentItem(2);
		idle();
		assertFalse(sounds().wasResourcePlayed(R.raw.pageflip));
	}

	@Test
	public void theListHoldsTheSoundSettingFromTheReader() throws Exception {
		// Sounds are switched off in one reader, and a second tap from the same list must then be
		// silent. Sounds are switched on again, and a third tap must play, so the list follows the
		// setting each time.
		StoryList storyList = start();
		Hadith reader = open(storyList, 0).get();
		settings(reader, 17, false);
		back(storyList, reader);
		// Cleared after coming back, so only the next tap's sound is checked.
		sounds().clearPlayed();
		reader = open(storyList, 1).get();
		assertFalse(sounds().wasResourcePlayed(R.raw.btn));

		settings(reader, 17, true);
		back(storyList, reader);
		open(storyList, 2);
		assertTrue(sounds().wasResourcePlayed(R.raw.btn));
	}

	/** Opens the settings from the reader's menu, sets them, and goes back. */
	private static void settings(Hadith reader, int fontSize, boolean soundsOn) {
		menu(reader, R.id.action_settings);
		Intent intent = shadowOf(reader).getNextStartedActivityForResult().intent;
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, intent).setup().get();
		((SeekBar) prefs.findViewById(R.id.font_size)).setProgress(fontSize - 10);
		((CheckBox) prefs.findViewById(R.id.sounds)).setChecked(soundsOn);
		prefs.finish();
		// The settings screen sets no result, so the reader gets RESULT_CANCELED, as it would
		// after a real back.
		shadowOf(reader).receiveResult(intent, Activity.RESULT_CANCELED, null);
		idle();
	}

	private static void back(StoryList storyList, Hadith reader) {
		up(reader);
		// receiveResult finds the request code from the reader's own intent, so the list gets the
		// result as if the reader had returned normally.
		shadowOf(storyList).receiveResult(reader.getIntent(), shadowOf(reader).getResultCode(), null);
	}
}
