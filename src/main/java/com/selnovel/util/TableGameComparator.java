/*
 * Sorts TableGame objects by getMark in descending order, so the highest mark comes first and
 * equal marks tie.
 */
package com.selnovel.util;

import com.selnovel.logic.TableGame;

import java.util.Comparator;

public class TableGameComparator implements Comparator<TableGame> {

	@Override
	public int compare(TableGame lhs, TableGame rhs) {
		int l = lhs.getMark();
		int r = rhs.getMark();
		if (l > r) {
			return -1;// sap xep lon truoc
		} else if (l == r) {
			return 0;
		}
		return 1;
	}
}
