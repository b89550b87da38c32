/*
 * Sorts history items in ascending order of getDate(), using that value's natural ordering.
 */
package com.epam.sono.app.model.registration.history;

import java.util.Comparator;

public class IdHistoryComparator implements Comparator<HistoryItem> {

	@Override
	public int compare(HistoryItem o1, HistoryItem o2) {
		return o1.getDate().compareTo(o2.getDate());
	}

}
