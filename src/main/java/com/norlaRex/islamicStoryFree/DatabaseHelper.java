/*
 * SQLiteOpenHelper calls onCreate only when no database file exists yet, so the JSON load runs
 * once per install. Later opens reuse the stored rows, including any bookmark values already
 * written.
 */
package com.norlaRex.islamicStoryFree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the stories database. On first open it creates the story table and fills it from
 * res/raw/stories, a JSON array of {name, content} in list order, so _id runs 1, 2, 3... as the
 * pages expect.
 */
public class DatabaseHelper extends SQLiteOpenHelper implements CommonVariables {

	private static final String DATABASE_NAME = "stories.db";
	/**
	 * onCreate runs only for a missing database, so editing the raw stories alone does not reach
	 * existing installs; this version number must also be raised, and onUpgrade must handle the
	 * change.
	 */
	private static final int DATABASE_VERSION = 1;
	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// An INTEGER PRIMARY KEY is the rowid. Inserts that leave it out on an empty table get 1,
		// 2, 3 in insertion order, and every story starts with bookmark 0.
		db.execSQL("CREATE TABLE " + STORY_TABLE + " (_id INTEGER PRIMARY KEY, story_name TEXT,"
				+ " content TEXT, bookmark INTEGER DEFAULT 0)");
		try (InputStream in = context.getResources().openRawResource(R.raw.stories)) {
			// The "\\A" delimiter (start of input) makes the whole resource a single token, so
			// next() returns the entire file as one string.
			JSONArray stories = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < stories.length(); i++) {
				JSONObject story = stories.getJSONObject(i);
				// The values are bound as arguments, not spliced into the SQL, so quotes in a
				// story need no escaping. A missing "name" or "content" makes getString throw
				// JSONException, which is caught below.
				db.execSQL("INSERT INTO " + STORY_TABLE + " (story_name, content) VALUES (?, ?)",
						new Object[] { story.getString("name"), story.getString("content") });
			}
		} catch (IOException | JSONException e) {
			// Thrown out of onCreate, it rolls the new database back, so the next open tries again.
			throw new SQLiteException("Cannot read the stories", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists.
	}
}
