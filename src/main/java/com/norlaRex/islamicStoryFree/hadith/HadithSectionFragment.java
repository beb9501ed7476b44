/*
 * Shows one story as a pager page: the row whose _id comes from the STORY argument is read into a
 * cursor kept open while the view exists, and its name, HTML content and bookmark star are
 * displayed. Hadith reads the title, content and id through the getters to share or favorite the
 * story, and updateFavoriteIcon writes the bookmark and requeries, so the cursor tracks the stored
 * value.
 */
package com.norlaRex.islamicStoryFree.hadith;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaRex.islamicStoryFree.DatabaseHelper;
import com.norlaRex.islamicStoryFree.R;
import com.norlaRex.islamicStoryFree.SoundManager;

public class HadithSectionFragment extends Fragment {
	int storyId;
	private SQLiteDatabase db = null;
	private Cursor cursor;
	private ImageView iconView;
	/**
	 * Column order fixes the cursor indices used below: 1 is the name, 2 the content, 3 the
	 * bookmark.
	 */
	private static String[] FROM = { "_id", "story_name","content" ,"bookmark"};

	private TextView storyName;
	private TextView storyContent;
	/**
	 * Shared by every page and set by Hadith before pages are built; a page reads it only in
	 * onCreateView.
	 */
	static int textSize;

	@Override 
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Plays the page sound only when the page becomes visible, is attached to Hadith, and both
		// sound switches are on; the pager hints the first page before it is attached.
		if (isVisibleToUser && getActivity() != null) {
			if(SoundManager.buttonSounds && ((Hadith)getActivity()).soundOn) ((Hadith)getActivity()).soundManager.playSound(201);
		} 
	} 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.hadith_fragment, container,
				false);

		iconView = (ImageView) rootView.findViewById(R.id.fav_icon);
		storyName = (TextView) rootView.findViewById(R.id.hadithnumber);
		storyContent = (TextView) rootView.findViewById(R.id.hadithContent);
		storyContent.setTextSize(textSize);

		// A missing argument yields 0 from getInt.
		storyId = getArguments().getInt("STORY");
		setHasOptionsMenu(true);

		try {
			if (db == null || !db.isOpen()) {
				db = new DatabaseHelper(getActivity()).getReadableDatabase();
			}
		} catch (Exception e) {
			Log.e("storyapp", e.getMessage());
		}

		getEvents();
		showEvents();

		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the bookmark read from the cursor: 1 gives 0, any other value gives 1.
				int fav = cursor.getInt(3)==1?0:1;
				updateFavoriteIcon(fav);
			}
		});

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView opens the database and queries the story again.
		cursor.close();
		db.close();
	}



	/** Get story from database */
	private void getEvents() {
		// Closes any previous cursor so requerying after a bookmark change keeps only one open.
		if (cursor != null) cursor.close();
		cursor = db.query("story", FROM , "_id=" + storyId, null, null,
				null, null);
	}

	/** Show story on screen */
	private void showEvents() {
		// Positions on the single matching row; the getters and the click handler rely on this
		// position.
		cursor.moveToFirst();
		storyName.setText(cursor.getString(1));
		storyContent.setText(Html.fromHtml(cursor.getString(2)));
		setFavoriteIcon(cursor.getInt(3));
	}


	public String getHadithTitle(){
		return cursor.getString(1);
	}

	public String getHadithContent(){
		return cursor==null?null:cursor.getString(2)+"\n\nhttps://play.google.com/store/apps/details?id=com.norlaRex.islamicStoryFree";
	}

	void setFavoriteIcon(int fav) {

		if (fav == 0) {
			iconView.setImageResource(R.drawable.nonstar2);
		} else {
			iconView.setImageResource(R.drawable.star);
		}
	}


	public void updateFavoriteIcon(int fav) {
		if (fav == 0) {
			iconView.setImageResource(R.drawable.nonstar2);
			((Hadith) getActivity()).showSnackBar("This story has been removed from your favorite list.");
		} else {
			iconView.setImageResource(R.drawable.star);
			((Hadith)getActivity()).showSnackBar("This story has been added to your favorite list.");
		}
		
		// After writing, the story is queried again and moved to its row so the next click and the
		// getters see the new bookmark.
		db.execSQL("update story set bookmark="+fav+" where _id="+storyId);
		getEvents();
		cursor.moveToFirst();
	}

	public int getHadithId(){
		return storyId;
	}



}
