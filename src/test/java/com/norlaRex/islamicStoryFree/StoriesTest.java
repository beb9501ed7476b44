/*
 * Follows the story path from start-up to reading. It covers the launch with its loading dialog,
 * the filled list, tapping a row into the reader, turning pages with their sound, rotating the
 * reader, and going back up. The assertions read the intent extras the list sent, the pager's
 * current page, page text and size, and the sounds that were played.
 */
package com.norlaRex.islamicStoryFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.islamicStoryFree.hadith.Hadith;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends AppTest {

	@Test
	public void startsFromTheLauncherAndListsEveryStory() throws Exception {
		// launch alone leaves the background work queued, so the loading dialog is still up.
		Activity activity = launch();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("Loading Database", shadowOf(loading).getTitle());

		// Once the background work and the main looper have run, the dialog is gone and the list
		// is filled.
		background.runAll();
		idle();
		assertFalse(loading.isShowing());
		ListView list = activity.findViewById(R.id.list);
		// The child count equals the number of stories only while every row fits on screen.
		assertEquals(NAMES.length, list.getChildCount());
		for (int i = 0; i < NAMES.length; i++) {
			assertEquals(NAMES[i], ((TextView) list.getChildAt(i)).getText().toString());
		}
	}

	/** The sounds are loaded by the start, so the first page's visible hint comes with them on. */
	@Test
	public void tappingARowPlaysTheButtonAndOpensThatStory() throws Exception {
		StoryList storyList = start();
		Hadith reader = open(storyList, 2).get();

		assertTrue(sounds().wasResourcePlayed(R.raw.btn));
		Intent sent = reader.getIntent();
		// POSITION carries the tapped row, and ROW_COUNT carries the number of stories in the
		// list.
		assertEquals(2, sent.getIntExtra("POSITION", -1));
		assertEquals(NAMES.length, sent.getIntExtra("ROW_COUNT", -1));
		assertEquals(2, pager(reader).getCurrentItem());
		assertEquals(NAMES[2], text(page(reader), R.id.hadithnumber));
		TextView content = page(reader).findViewById(R.id.hadithContent);
		assertTrue(content.getText().toString().startsWith("An old woman drew water"));
		// 17 sp is the text size the settings screen uses when nothing is stored.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
				reader.getResources().getDisplayMetrics()), content.getTextSize(), 0.01);
	}

	@Test
	public void turningThePagePlaysThePageSoundAndShowsTheNextStory() throws Exception {
		Hadith reader = open(start(), 1).get();
		// The tap's button sound is cleared, so only the page turn can count.
		sounds().clearPlayed();

		pager(reader).setCurrentItem(2);
		idle();
		assertTrue(sounds().wasResourcePlayed(R.raw.pageflip));
		assertEquals(NAMES[2], text(page(reader), R.id.hadithnumber));
		assertTrue(text(page(reader), R.id.hadithContent).startsWith("An old woman drew water"));
	}

	@Test
	public void turningTheDeviceKeepsThePageTitleUpArrowMenuSnackbarAndBanner() throws Exception {
		ActivityController<Hadith> controller = open(start(), 2);
		Hadith reader = controller.get();

		RuntimeEnvironment.setQualifiers("+land");
		// Robolectric keeps the same instance only when the manifest declares that the activity
		// handles this change itself; otherwise it recreates the activity, and assertSame would
		// fail.
		controller.configurationChange();
		idle();
		assertSame(reader, controller.get());
		assertEquals(2, pager(reader).getCurrentItem());
		assertEquals(NAMES[2], text(page(reader), R.id.hadithnumber));
		Toolbar toolbar = reader.findViewById(R.id.toolbar);
		assertEquals(reader.getString(R.string.app_name), toolbar.getTitle().toString());
		assertNotNull(toolbar.getNavigationIcon());
		assertEquals(View.VISIBLE, reader.findViewById(R.id.adView).getVisibility());

		menu(reader, R.id.favorite);
		ArrayList<View> found = new ArrayList<>();
		reader.findViewById(R.id.coordinator).findViewsWithText(found, "added to your favorite list",
				View.FIND_VIEWS_WITH_TEXT);
		// Exactly one match means a single snackbar after the rotation.
		assertEquals(1, found.size());
	}

	@Test
	public void theUpArrowGoesBackToTheList() throws Exception {
		Hadith reader = open(start(), 0).get();
		up(reader);
		assertTrue(reader.isFinishing());
		// Going up finishes the reader with RESULT_OK for the list.
		assertEquals(Activity.RESULT_OK, shadowOf(reader).getResultCode());
	}
}
