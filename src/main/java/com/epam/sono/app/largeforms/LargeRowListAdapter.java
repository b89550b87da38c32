/*
 * Presents a list of stored large-form rows as RowData for a sheet. The base class handles
 * iteration and index mapping, while this subclass supplies the raw iterator, wraps each row in a
 * LargeRowDataProxy on creation and unwraps proxies on set.
 */
package com.epam.sono.app.largeforms;

import com.epam.sono.app.delegate.FnoDataDelegate;
import com.epam.sono.business.common.largesupport.AbstractRowDataList;
import com.epam.sono.business.common.largesupport.SheetDataProxy;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.RowDataLarge;

import java.util.List;
import java.util.ListIterator;

public class LargeRowListAdapter extends AbstractRowDataList<RowDataLarge> {

	private FnoDataDelegate fnoDataDelegate;
	
	private LargeLocalDB largeDB;
	
	public LargeRowListAdapter(List<RowDataLarge> adaptee, SheetDataProxy sheetDataProxy,
			FnoDataDelegate fnoDataDelegate, LargeLocalDB largeDB,
			boolean hasPageBreaks) {
		super(sheetDataProxy, adaptee, hasPageBreaks);
		this.fnoDataDelegate = fnoDataDelegate;
		this.largeDB = largeDB;
	}

	@Override
	protected ListIterator<RowDataLarge> getActualListIterator(int index) {
		// The index goes to the underlying list unchanged, unlike set, which maps it through
		// transformIndex first.
		return list.listIterator(index);
	}

	@Override
	protected RowData create(RowDataLarge rowToBeWrapped, int index) {
		return new LargeRowDataProxy(rowToBeWrapped, sheetDataProxy, index, fnoDataDelegate, largeDB);
	}

	@Override
	public RowData set(int index, RowData element) {
		// The element is cast to LargeRowDataProxy, so any other RowData kind throws
		// ClassCastException. The method returns the element it was given, not the row it
		// replaced.
		list.set(transformIndex(index), ((LargeRowDataProxy)element).getDelegate());
		return element;
	}
	
	

}
