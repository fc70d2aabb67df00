/*
 * Filename filter that selects files by an "ok_" prefix and an extension taken from the suffix
 * given at construction. An empty filter and ".txt" select preset sets.
 */
package com.selnovel.util;

import java.io.File;
import java.io.FilenameFilter;

class OnlyPtracker implements FilenameFilter {

	private String _filter = "";

	public OnlyPtracker(String filter) {
		this._filter = filter;
	}

	@Override
	public boolean accept(File dir, String name) {
		// With an empty filter, it accepts names with a case-sensitive "ok_" prefix and a .jpg or
		// .3gp ending in any case, plus every .txt file in any case. With ".txt", it accepts only
		// a lowercase .txt ending. Otherwise the prefix check ignores case, but the filter is
		// compared with the lowercased name, so ".jpg" accepts "OK_a.JPG" while ".JPG" matches
		// nothing.
		if (_filter.equals(""))
			return (name.startsWith("ok_") && name.toLowerCase().endsWith(".jpg")) || (name.startsWith("ok_") && name.toLowerCase().endsWith(".3gp"))
					|| name.toLowerCase().endsWith(".txt");
		else if (_filter.equals(".txt"))
			return (name.endsWith(".txt"));
		else
			return (name.toLowerCase().startsWith("ok_") && name.toLowerCase().endsWith(_filter));
	}

}
