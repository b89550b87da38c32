/*
 * Supplies the repayment journal as four fixed columns: date, action, cause and source, read from
 * VatRepaymentJournalItem rows. The helper fetches the rows by repayment id, and they are handed
 * with a comparator to the inherited SortedTableModel. Column headers come from the constants
 * class, and the Date column class selects the page's date renderer.
 */
package com.epam.sono.desktop.ui.ni.vat.repayment.result.journal;

import com.epam.sono.app.helper.vat.VatRepaymentHelper;
import com.epam.sono.business.entity.registration.vat.repayment.journal.VatRepaymentJournalItem;
import com.epam.sono.desktop.ui.ni.vat.SortedTableModel;

import java.util.Date;
import java.util.NoSuchElementException;

public class VatRepaymentProcessJournalTableModel extends SortedTableModel<VatRepaymentJournalItem> {

	private static final long serialVersionUID = -2613400924074981491L;

	/**
	 * Must match the four index constants below and the cases in each switch.
	 */
	private static final int COLUMN_COUNT = 4;
	
	public static final int DATE = 0;
	
	public static final int ACTION = 1;
	
	public static final int CAUSE = 2;
	
	public static final int SOURCE = 3;
	
	private VatRepaymentHelper helper;
	
	private Long repaymentId;
	
	public VatRepaymentProcessJournalTableModel(VatRepaymentHelper helper, Long repaymentId) {
		// Rows are fetched here in the constructor, so the table is filled before the page first
		// shows it.
		super(helper.findVatRepaymentJournalActions(repaymentId), new VatRepaymentJournalItemComparator());
		
		this.helper = helper;
		this.repaymentId = repaymentId;
	}

	
	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	
	public int getRowCount() {
		// A null data list counts as zero rows.
		if (data == null) {
			return 0;
		}
		
		return data.size();
	}

	
	public Object getValueAt(int rowIndex, int columnIndex) {
		VatRepaymentJournalItem item = data.get(rowIndex);
		
		switch (columnIndex) {
			case DATE: 
				return item.getActionDate();
			case ACTION:
				return item.getAction();
			case CAUSE:
				return item.getCause();
			case SOURCE:
				return item.getSource();
			default:
				// Any index outside 0 to 3 throws NoSuchElementException, the same in all three
				// switches.
				throw new NoSuchElementException("Illegal column index: " + columnIndex);
		}
	}

	
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
			case DATE: 
				return VatRepaymentProcessJournalPageConst.COLUMN_ACTION_DATE;
			case ACTION:
				return VatRepaymentProcessJournalPageConst.COLUMN_ACTION;
			case CAUSE:
				return VatRepaymentProcessJournalPageConst.COLUMN_CAUSE;
			case SOURCE:
				return VatRepaymentProcessJournalPageConst.COLUMN_SOURCE;
			default:
				throw new NoSuchElementException("Illegal column index: " + columnIndex);
		}
	}


	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
			case DATE: 
				// Reporting Date here lets the page's DateCellRenderer draw column 0; the String
				// columns use the Object renderer.
				return Date.class;
			case ACTION:
				return String.class;
			case CAUSE:
				return String.class;
			case SOURCE:
				return String.class;
			default:
				throw new NoSuchElementException("Illegal column index: " + columnIndex);
		}
	}
	
	
	public void updateData() {
		// A null repayment id skips the reload and leaves the current rows in place; otherwise
		// setData replaces them with a fresh fetch.
		if (repaymentId != null) {
			setData(helper.findVatRepaymentJournalActions(repaymentId));
		}
	}
}
