/*
 * Drives the app through Robolectric the way a user would: it starts the launcher, taps list rows,
 * picks menu items and builds each activity from the intent that was actually started. AsyncTasks
 * go to a paused executor, so a test can look at the loading state before any background work
 * runs. Every helper that acts on the UI then idles the main looper, so posted work such as
 * snackbars and page changes has finished before a test asserts.
 */
package com.norlaRex.islamicStoryFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.islamicStoryFree.hadith.Hadith;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/** Starts the app from its launcher and follows the intents it sends, as Android would. */
public abstract class AppTest {
	/**
	 * These are the expected story names in list order, so NAMES[i] is list row i, pager page i
	 * and story id i + 1.
	 */
	static final String[] NAMES = { "The Shared Loaf", "The Honest Scale", "The Well by the Road",
			"The Kept Promise" };
	PausedExecutorService background;

	@Before
	public void resetApp() throws Exception {
		// Static, so an earlier test in the same run may have loaded the sounds already.
		SoundManager.buttonSounds = false;
		background = new PausedExecutorService();
		// This must come before launch, so the activity's loading task queues here instead of
		// running at once.
		ShadowPausedAsyncTask.overrideExecutor(background);
		sounds().clearPlayed();
	}

	/** The launcher activity, just created: its loading task has not run yet. */
	Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Asks the package manager for the launch intent, so the test starts whatever the manifest
		// marks as the launcher.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	/** The launcher activity once its database and sounds have loaded. */
	StoryList start() throws Exception {
		Activity activity = launch();
		// runAll does the background work. idle then runs the results that work posted to the main
		// thread.
		background.runAll();
		idle();
		// This cast holds only while the launcher activity is StoryList.
		return (StoryList) activity;
	}

	/** Taps a row of the story list and starts the reader with the intent that sends. */
	ActivityController<Hadith> open(StoryList storyList, int row) {
		ListView list = storyList.findViewById(R.id.list);
		// getChildAt(row) needs the row to be laid out on screen, and child index equals position
		// only while the list is scrolled to the top.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		ActivityController<Hadith> reader = Robolectric.buildActivity(Hadith.class,
				shadowOf(storyList).getNextStartedActivityForResult().intent).setup();
		idle();
		return reader;
	}

	/** Selects an item of the activity's options menu: the toolbar's in the reader. */
	static void menu(Activity activity, int id) {
		// The reader's menu lives on its Toolbar, so its items are run through that Menu. Other
		// activities use the window's options panel.
		if (activity instanceof Hadith) {
			((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
		} else {
			activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
		}
		idle();
	}

	/** Taps the toolbar's up arrow. */
	static void up(Activity activity) {
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		// Every ImageButton child is clicked, on the assumption that the navigation button is the
		// toolbar's only one.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		idle();
	}

	static ViewPager pager(Hadith reader) {
		return reader.findViewById(R.id.hadithPager);
	}

	/** The view of the reader's page on screen. */
	static View page(Hadith reader) {
		ViewPager pager = pager(reader);
		// For a position it already holds, FragmentStatePagerAdapter.instantiateItem returns the
		// existing fragment, so this gives the page on screen rather than a new one.
		return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager,
				pager.getCurrentItem())).getView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static int bookmark(int storyId) {
		// A fresh helper opens the same database file and reads the values the app wrote. An
		// unknown id leaves the cursor empty, and getInt then throws.
		Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("select bookmark from story where _id=?", new String[] { "" + storyId });
		cursor.moveToFirst();
		return cursor.getInt(0);
	}

	static ShadowSoundPool sounds() throws Exception {
		// The field is private and static, so it is read by reflection, with a null instance.
		Field pool = SoundManager.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}

	static void idle() {
		// Runs only the messages due now, not ones posted with a delay.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
