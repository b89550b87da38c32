/*
 * Table model for the sync log. Each row is a five-cell array built from a SyncLogItem: name,
 * status text, end time, spent time and processed-count text. Rows are keyed by the item name in
 * cell 0. insertRow appends a row only for a new name, and updateRow rewrites the matching row in
 * place, each firing a full data-changed event. clear and addRow change the data without firing
 * events, so callers call fireTableDataChanged afterwards.
 */
package com.epam.sono.desktop2.modules.settings.sync;

import com.epam.sono.app.util.sync.SyncLogItem;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop2.api.table.ZAbstractTableModel;
import com.epam.sono.desktop2.modules.settings.SyncKeyHolder;

import java.text.SimpleDateFormat;

public class SyncPageModel extends ZAbstractTableModel<Object>{
	private static final long serialVersionUID = 1L;
	private static final SimpleDateFormat DF_FULL = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
	private static final String DEFAULT_VALUE = "";

	public void addRow(SyncLogItem val) {
		// A fresh array with one cell for each of the five columns SyncPage sets.
		Object[] objs = fillRow(new Object[5], val);
		addRow(objs);
	}

	@Override
	public void clear() {
		data.clear();
	}

	@Override
	public void addRow(Object[] vals) {
		data.add(vals);
	}

	public void insertRow(SyncLogItem val) {
		Object[] oldRow = getRowByName(val.getName());
		if (oldRow == null) {
			addRow(val);
			fireTableDataChanged();
		}
	}

	public void updateRow(SyncLogItem val) {
		Object[] oldRow = getRowByName(val.getName());
		if (oldRow != null) {
			fillRow(oldRow, val);
			fireTableDataChanged();
		}
	}

	/**
	 * Writes into the given array and returns it, so updateRow can refresh a stored row in place.
	 * A null status leaves cell 1 as it was, while the other cells fall back to an empty string.
	 */
	private Object[] fillRow(Object[] objs, SyncLogItem val) {
		objs[0] = val.getName();
		if (val.getStatus() != null) {
			objs[1] = val.getStatus().getName();
		}
		if (val.getEndDate() != null) {
			objs[2] = DF_FULL.format(val.getEndDate());
		}
		else {
			objs[2] = DEFAULT_VALUE;
		}
		if (val.getSpentTime() != null) {
			// Spent time is in milliseconds. Example: 3725000 ms gives 3725 s, shown as 01:02:05.
			// Hours are not capped at 24.
			long secs = val.getSpentTime() / 1000;
			objs[3] = String.format("%02d:%02d:%02d", secs / 3600, (secs % 3600) / 60 , (secs % 60));
		}
		else {
			objs[3] = DEFAULT_VALUE;
		}
		
		StringBuffer res = new StringBuffer();
		if (val.getProcessedCount() != null) {
			// With a count, the cell reads the localized caption, a space, then the count.
			res.append(GuiBundleHolder.getMessage(SyncKeyHolder.SYNCPAGEMODEL_TITLE) + " "
					+ val.getProcessedCount());
		}else {
			res.append(DEFAULT_VALUE);
		}
		objs[4] = res.toString();

		return objs;
	}

	private Object[] getRowByName(String name) {
		for(Object[] obj : data) {
			// Returns the first row whose name cell matches. A null name matches no row, and every
			// stored row needs a non-null cell 0.
			if(obj[0].toString().equals(name)) {
				return obj;
			}
		}
		return null;
	}

}
