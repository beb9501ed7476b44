/*
 * Holds one app's name, icon and link as fields and exposes them as map lookups through the three
 * key constants.
 */
package com.norlaRex.islamicStoryFree;

import java.util.HashMap;

public class Apps extends HashMap<String, String> {

	private static final long serialVersionUID = 12872473L;

	public static String KEY_NAME = "name";
	public static String KEY_ICON = "icon";
	public static String KEY_URL = "url";

	public String name;
	public String icon;

	public String url;

	public Apps(String name, String icon, String url) {

		this.name = name;
		this.icon = icon;
		this.url = url;
	}

	@Override
	public String get(Object key) {
		// Only the three known keys are answered from the fields; any other key returns null, and
		// values put into the map are never returned.
		return KEY_NAME.equals(key) ? name : KEY_ICON.equals(key) ? icon
				: KEY_URL.equals(key) ? url : null;
	}
}
