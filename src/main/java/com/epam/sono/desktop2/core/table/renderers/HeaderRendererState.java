package com.epam.sono.desktop2.core.table.renderers;

import com.epam.sono.desktop.ui.ni.vat.repayment.result.report.renderers.SortableRenderer;

import java.util.Hashtable;

/**
 * This class keeps state of all columns in table.
 *
 *
 */
public class HeaderRendererState implements SortableRenderer {

	/** Undefined state - neither ascending nor descending */
	private static final int UNCERTAIN_VALUE = -1;

	/** Table column that pressed */
	private int pushedColumn = UNCERTAIN_VALUE;

	/**
	 * State of sortable columns <br>
	 * key is column index <br>
	 * values are 0 - ascending and 1 - descending
	 */
	private Hashtable<Integer, Integer> state = new Hashtable<Integer, Integer>();

	public int getPressedColumn() {
		return this.pushedColumn;
	}

	/**
	 * The pressed column is kept apart from sort state and is not reset by clearState().
	 */
	public void setPressedColumn(int newPressed) {
		this.pushedColumn = newPressed;
	}

	/**
	 * Set column index and its ascending or descending state. <br>
	 * The state of all other columns is cleared
	 *
	 * @param columnIndex
	 *            column index
	 * @param isAscent
	 *            true - if ascending, false - if descending
	 */
	public void setSelectedColumn(int columnIndex, boolean isAscent) {

		// Negative indices are ignored and leave the current state unchanged.
		if (columnIndex < 0) {
			return;
		}

		Integer value = isAscent ? new Integer(0) : new Integer(1);

		// Only one column holds a sort direction at a time.
		state.clear();
		state.put(new Integer(columnIndex), value);
	}

	/**
	 * @param columnIndex
	 *            column index
	 * @return
	 * 	0 - if column is ascending<br>
	 * 	1 - if column is descending<br>
	 * 	-1 - if this column is undefined
	 */
	public int getState(int columnIndex) {
		// Stored values are only 0 or 1, as put by setSelectedColumn; a missing key gives -1.
		Object obj = state.get(new Integer(columnIndex));
		int retValue;
		if (obj == null) {
			retValue = -1;
		} else {
			if (((Integer) obj).intValue() == 0) {
				retValue = 0;
			} else {
				retValue = 1;
			}
		}
		return retValue;
	}

	public void clearState() {
		state.clear();
	}
}
