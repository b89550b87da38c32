/*
 * Wraps one FieldData so that it reports a given sheet and row, normally proxies of the enclosing
 * structure, as its parents, while its name and value are read from the delegate. Writing the
 * value passes through to the delegate; the other setters, clone and getId throw.
 */
package com.epam.sono.business.common.largesupport;

import com.epam.sono.business.entity.fnodata.FieldData;
import com.epam.sono.business.entity.fnodata.RowData;
import com.epam.sono.business.entity.fnodata.SheetData;

/**
 * Wrapper (with some fields being proxies) for original FieldData
 * object. Only the data value can be changed; it is passed to the delegate.
 */
public class FieldDataProxy extends FieldData {

	/**
	 * The source of name and value, and the one target of writes.
	 */
	private FieldData delegate;

	private SheetData parentSheetData;

	protected RowData parentRowData;

	/**
	 * Leaves the delegate unset, while getData, getName, setData and toString all dereference it.
	 */
	protected FieldDataProxy(SheetData parentSheetData, RowData parentRowData) {
		this.parentSheetData = parentSheetData;
		this.parentRowData = parentRowData;
	}

	public FieldDataProxy(FieldData delegate, SheetData parentSheetData,
			RowData parentRow) {
		this(parentSheetData, parentRow);
		this.delegate = delegate;
	}

	@Override
	public String getData() {
		return delegate.getData();
	}

	@Override
	public String getName() {
		return delegate.getName();
	}

	@Override
	public RowData getParentRowData() {
		return this.parentRowData;
	}

	@Override
	public SheetData getParentSheetData() {
		return parentSheetData;
	}

	@Override
	public String toString() {
		return "Proxy object for the following object: \n" + delegate.toString();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	/**
	 * The id is not read from the delegate; calling this throws.
	 */
	public Long getId() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setData(String data) {
		// The only state change allowed, and it lands in the wrapped object, so it is also visible
		// through the delegate.
		delegate.setData(data);
	}

	public void setId(Long id) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	public void setName(String name) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public void setParentRowData(RowData parentRowData) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

	@Override
	public void setParentSheetData(SheetData parentSheetData) {
		throw new UnsupportedOperationException(
				"Calling methods that changes object state is not supported for this class");
	}

}
