/*
 * Checks the outgoing intents for rating, sharing and the other apps' store pages, and checks that
 * ad banners become visible. Share intents arrive wrapped in a chooser, and shared() unwraps them.
 * The other-apps screen is reached through the list's menu, and its rows are tapped like the story
 * list's.
 */
package com.norlaRex.islamicStoryFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.norlaRex.islamicStoryFree.hadith.Hadith;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareAppsTest extends AppTest {

	@Test
	public void sharesTheStoryOnScreen() throws Exception {
		Hadith reader = open(start(), 0).get();
		// Moving away from the opened page checks that sharing uses the page on screen, not the
		// row that was tapped.
		pager(reader).setCurrentItem(2);
		idle();

		menu(reader, R.id.action_share);
		Intent shared = shared(shadowOf(reader).getNextStartedActivity());
		assertEquals(NAMES[2], shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(shared.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
				.startsWith("An old woman drew water"));
	}

	@Test
	public void ratesAndSharesTheApp() throws Exception {
		StoryList storyList = start();
		// The list uses the platform action bar, unlike the reader's Toolbar.
		assertNotNull(storyList.getActionBar());

		menu(storyList, R.id.action_rating);
		Intent rate = shadowOf(storyList).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(CommonVariables.THIS_VERSION, rate.getDataString());

		menu(storyList, R.id.action_share);
		Intent shared = shared(shadowOf(storyList).getNextStartedActivity());
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)
				.contains("details?id=com.norlaRex.islamicStoryFree"));
	}

	@Test
	public void listsTheOtherAppsWithNamesIconsAndAddresses() throws Exception {
		ListOfApp apps = moreApps(start());
		// ListOfApp has a support action bar, so it is an AppCompat activity.
		assertEquals("List of Islamic Apps", apps.getSupportActionBar().getTitle().toString());
		ListView list = apps.findViewById(R.id.list);
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("Sahih Muslim", text(list.getChildAt(2), R.id.title));
		// This checks the icon that AppListAdapter parsed back from the entry's string.
		assertEquals(R.drawable.muslim_icon, shadowOf(
				((ImageView) list.getChildAt(2).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

		// Each tap must start a view intent for that row's own market address.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("market://details?id=com.norlarex.sahihmuslimPro",
				shadowOf(apps).getNextStartedActivity().getDataString());
		list.performItemClick(list.getChildAt(3), 3, 3);
		assertEquals("market://details?id=com.norlarex.sahihmuslim",
				shadowOf(apps).getNextStartedActivity().getDataString());
		list.performItemClick(list.getChildAt(4), 4, 4);
		assertEquals("market://details?id=com.norlaRex.prophetStories",
				shadowOf(apps).getNextStartedActivity().getDataString());

		up(apps);
		assertTrue(apps.isFinishing());
	}

	@Test
	public void theBannerShowsOnceLoaded() throws Exception {
		StoryList storyList = start();
		// The banner loads during setup, so it must already be visible when setup returns, both on
		// the other-apps screen and in the reader.
		assertEquals(View.VISIBLE, moreApps(storyList).findViewById(R.id.adView).getVisibility());
		assertEquals(View.VISIBLE, open(storyList, 0).get().findViewById(R.id.adView).getVisibility());
	}

	private static ListOfApp moreApps(StoryList storyList) {
		menu(storyList, R.id.action_more_apps);
		return Robolectric.buildActivity(ListOfApp.class, shadowOf(storyList).getNextStartedActivity())
				.setup().get();
	}

	/** The intent inside a chooser. */
	private static Intent shared(Intent chooser) {
		// A chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, shared.getAction());
		return shared;
	}
}
