/*
 * A list of large-form rows that can also reload the data of a single row, given its number.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.business.entity.fnodata.RowDataLarge;

import java.util.List;

public interface CachedRowList extends List<RowDataLarge> {

	public void reloadRowData(int rowNumber);
	
}
