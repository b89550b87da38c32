package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;

import java.util.List;
import java.util.Set;

/**
 * Instances of this interface build lists of RowData objects, given some
 * initial data. The initial data will vary between various implementations of
 * this interface.
 */
public interface RowListBuilder {

	/**
	 * Set the SheetDataProxy for which the rows are built. SheetDataProxy
	 * should be set and row list built by the same thread to prevent conflicts.
	 * 
	 * @param sdp
	 *            SheetDataProxy for which the rows are to be built.
	 */
	public void setSheetData(SheetDataProxy sdp);
	
	/**
	 * This is the counterpart of setSheetData for the delegate sheet. Both, along with the row
	 * field names, must be supplied before build is called.
	 */
	public void setDelegateSheetData(SheetData sd);

	/**
	 * This method is used to set the row fields declared by the sheet that this
	 * row list builder is responsible for.
	 * 
	 * @param rowFieldNames
	 */
	public void setRowFieldNames(Set<String> rowFieldNames);

	/**
	 * Returns the total row count for the delegate list, opposed to the one of
	 * the considered sheet.
	 * 
	 * @return total row count of the delegate list
	 */
	public int getTotalRowCount();

	/**
	 * Build a list of RowData objects, using the information already supplied
	 * to this object.
	 * 
	 * @return built list of RowData objects for the sheet set (see #setSheetData)
	 */
	public List<RowData> build();
}
