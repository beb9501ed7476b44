/*
 * Shows the story list's rows from a cursor, binding the given columns to the given view ids.
 */
package com.norlaRex.islamicStoryFree;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * The story list's adapter: each row shows its story's name. StoryList manages the cursor, so
 * the adapter asks for no requery of its own.
 */
public class MySimpleCursorAdapter extends SimpleCursorAdapter {

	public MySimpleCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
		// Flags 0 registers no content observer and asks for no automatic requery.
		super(context, layout, c, from, to, 0);
	}
}
