/*
 * Lists other apps by letting SimpleAdapter bind the text columns of each row, then binding the
 * row's icon again from the same entry. The icon binding runs after the default binding, so it
 * always has the last word on R.id.icon.
 */
package com.norlaRex.islamicStoryFree;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.List;

/**
 * The list of other apps: the given keys are bound as SimpleAdapter does, and each row's icon,
 * stored under KEY_ICON as a drawable id turned into a string, is parsed back into R.id.icon.
 */
public class AppListAdapter extends SimpleAdapter {

	public AppListAdapter(Context context, List<Apps> apps, int resource, String[] from, int[] to) {
		super(context, apps, resource, from, to);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// With a string argument, setViewImage parses it as a resource id and uses it as a URI if
		// it is not a number. The row layout must hold R.id.icon, or a null view reaches
		// setViewImage.
		setViewImage((ImageView) view.findViewById(R.id.icon),
				((Apps) getItem(position)).get(Apps.KEY_ICON));
		return view;
	}
}
