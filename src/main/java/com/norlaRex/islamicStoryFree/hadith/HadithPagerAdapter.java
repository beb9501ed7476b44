/*
 * Supplies the reader's pages. Each page is a new HadithSectionFragment that learns its story id
 * from its arguments, and those arguments survive the fragment being recreated.
 * FragmentStatePagerAdapter keeps only the pages near the current one and saves the state of the
 * rest.
 */
package com.norlaRex.islamicStoryFree.hadith;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page a story: page i is the list's row i, the story whose _id is i + 1. Pages are made anew
 * for a new pager, as Hadith sets after a turn of the device.
 */
public class HadithPagerAdapter extends FragmentStatePagerAdapter {

	/**
	 * Set only in the constructor, so the number of pages stays fixed for the adapter's life.
	 */
	private int count;

	public HadithPagerAdapter(FragmentManager fm, int count) {
		super(fm);
		this.count = count;
	}

	@Override
	public Fragment getItem(int position) {
		HadithSectionFragment fragment = new HadithSectionFragment();
		Bundle args = new Bundle();
		// Ids are 1-based: position 0 gets story 1, and position 2 gets story 3.
		args.putInt("STORY", position + 1);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return count;
	}
}
